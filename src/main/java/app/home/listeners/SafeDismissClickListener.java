/*
 * Dismisses a dialog on tap, doing nothing for a null dialog and ignoring any exception thrown by
 * dismiss.
 */
package app.home.listeners;

import android.app.Dialog;
import android.view.View;

public final class SafeDismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public SafeDismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception ignored) {}
        }
    }
}
