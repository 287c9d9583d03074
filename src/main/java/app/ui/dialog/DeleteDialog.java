/*
 * Shows a delete confirmation whose wording is picked by the "type" argument, and hands both
 * button choices to a DeleteListener together with the dialog. The dialog never closes itself from
 * a button, so the listener decides when to dismiss it.
 */
package app.ui.dialog;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import videoconvert.convert.videoconvert.R;

@SuppressLint("ValidFragment")
public final class DeleteDialog extends DialogFragment {
    public Dialog dialog;

    public TextView titleText;
    public TextView subtitleText;

    public Button cancelButton;
    public Button deleteButton;

    public DeleteListener listener;

    /**
     * Each callback receives the dialog so the caller can dismiss it after acting.
     */
    public interface DeleteListener {
        public void onDeleteConfirmed(Dialog dialog);

        public void onDeleteCancelled(Dialog dialog);
    }


    public DeleteDialog() {
    }

    public DeleteDialog(DeleteListener listener) {
        this.listener = listener;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        // A dialog the framework restores after a rotation or a restart has lost the listener of
        // the screen that showed it, so it closes.
        if (listener == null) {
            dismiss();
        }
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.max_hd_dialog_delete);
        // The width is set after setContentView so that the content fills the screen's width.
        dialog.getWindow().setLayout(MATCH_PARENT, WRAP_CONTENT);
        titleText = dialog.findViewById(R.id.tv_title);
        subtitleText = dialog.findViewById(R.id.tv_subtext);
        deleteButton = dialog.findViewById(R.id.btn_delete);
        cancelButton = dialog.findViewById(R.id.btn_cancle);

        // Arguments must have been set, since getArguments() is used directly. The "type" values
        // are 0 video, 1 photo, 2 music, 3 vault media and 4 playlist. Any other value leaves the
        // layout's default texts.
        if (getArguments().getInt("type", 0) == 0) {
            titleText.setText("Delete this Video?");
            subtitleText.setText("You'll lose Video in storage");
        } else if (getArguments().getInt("type", 0) == 1) {
            titleText.setText("Delete this Photo?");
            subtitleText.setText("You'll lose Photo in storage");
        } else if (getArguments().getInt("type", 0) == 2) {
            titleText.setText("Delete this Music?");
            subtitleText.setText("You'll lose Audio in storage");
        } else if (getArguments().getInt("type", 0) == 3) {
            titleText.setText("Delete this Vault Media?");
            subtitleText.setText("You'll lose Media in storage");
        } else if (getArguments().getInt("type", 0) == 4) {
            titleText.setText("Remove Playlist?");
            subtitleText.setText("remove all song in this playlist");
        }

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming does not delete anything itself; the listener does the work and
                // closes the dialog.
                listener.onDeleteConfirmed(dialog);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDeleteCancelled(dialog);
            }
        });

        return dialog;
    }
}
