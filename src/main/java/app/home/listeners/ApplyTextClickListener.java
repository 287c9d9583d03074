/*
 * Copies the text typed into a dialog's EditText onto the GalaxyTextActivity preview, then
 * dismisses the dialog.
 */
package app.home.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import videoconvert.convert.videoconvert.Home.GalaxyTextActivity;

public final class ApplyTextClickListener implements View.OnClickListener {
    public final GalaxyTextActivity activity;
    public final EditText input;
    public final Dialog dialog;

    public ApplyTextClickListener(GalaxyTextActivity activity, EditText input, Dialog dialog) {
        this.activity = activity;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        GalaxyTextActivity activity = this.activity;
        // A failure while setting the text is swallowed, so the dismiss below still runs.
        try {
            activity.previewText.setText(this.input.getText().toString());
        } catch (Exception ignored) {
        }
        // A null dialog is allowed: only the text is applied, and errors from dismiss are ignored.
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception ignored) {}
        }
    }
}
