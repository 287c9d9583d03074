/*
 * Shows an edit field filled from the "filename" argument and passes the edited text to a
 * RenameListener when the rename button is pressed. The arguments must be set before the dialog is
 * shown. The listener can only be supplied through the constructor.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import videoconvert.convert.videoconvert.R;

/**
 * Asks for a new name for a video or a playlist, starting from the "filename" argument.
 */
@SuppressLint("ValidFragment")
public final class RenameItemDialog extends DialogFragment implements View.OnClickListener {
    public Button cancelButton;
    public Dialog dialog;
    public EditText nameEditText;
    public RenameListener listener;
    public Button renameButton;

    @SuppressLint("ValidFragment")
    public RenameItemDialog(RenameListener listener) {
        this.listener = listener;
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        this.dialog = new Dialog(getActivity());
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.dialog.setContentView(R.layout.max_hd_dialog_rename);

        this.nameEditText = (EditText) this.dialog.findViewById(R.id.editText);
        this.nameEditText.setText(getArguments().getString("filename"));

        this.renameButton = (Button) this.dialog.findViewById(R.id.btn_rename);
        this.cancelButton = (Button) this.dialog.findViewById(R.id.btn_cancle);
        this.renameButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);

        this.nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public final void afterTextChanged(Editable editable) {
            }

            @Override
            public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // An empty field disables the rename button, and any text turns it back on. The
                // button is only re-enabled when it is currently off.
                if (charSequence.toString().isEmpty()) {
                    renameButton.setEnabled(false);
                } else if (!renameButton.isEnabled()) {
                    renameButton.setEnabled(true);
                }
            }
        });
        return this.dialog;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.btn_cancle) {
            dismiss();
        } else if (view.getId() == R.id.btn_rename) {
            try {
                // The listener gets the dialog and the raw text, not trimmed, and does the
                // renaming itself. The dialog closes only after the listener returns, so if the
                // listener throws, the exception is logged and the dialog stays open.
                this.listener.onRename(this.dialog, this.nameEditText.getText().toString());
                this.dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public interface RenameListener {
        /**
         * Called on the UI thread from the rename click. newName can be the same as the starting
         * name, because nothing compares the two.
         */
        void onRename(Dialog dialog, String newName);
    }
}
