/*
 * Asks for a folder name and creates that folder in the current folder of the file browser that
 * opened the dialog. The listener given to the constructor has to be a CreateFolderCallback,
 * because onClick casts it to reach that browser's currentPath and openDirectory. The OK button is
 * turned off while the name field is empty.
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

import java.io.File;

import app.ui.dialog.FileBrowserDialog.CreateFolderCallback;
import videoconvert.convert.videoconvert.R;

@SuppressLint("ValidFragment")
public final class NewFolderDialog extends DialogFragment implements View.OnClickListener {
    public Button cancelButton;
    /**
     * Null when the no-argument constructor is used, as when the framework restores the dialog;
     * onCreateDialog then dismisses it.
     */
    public NewFolderListener listener;
    public Button okButton;
    public EditText nameEditText;
    public Dialog dialog;

    public NewFolderDialog() {
    }

    @SuppressLint("ValidFragment")
    public NewFolderDialog(CreateFolderCallback listener) {
        this.listener = listener;
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        this.dialog = new Dialog(getActivity());
        // A dialog the framework restores after a rotation or a restart has lost the listener of
        // the screen that showed it, so it closes.
        if (this.listener == null) {
            dismiss();
        }
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.dialog.setContentView(R.layout.max_hd_dialog_newfolder);
        this.nameEditText = (EditText) this.dialog.findViewById(R.id.editText);
        this.okButton = (Button) this.dialog.findViewById(R.id.btn_ok);
        this.cancelButton = (Button) this.dialog.findViewById(R.id.btn_cancle);
        this.okButton.setOnClickListener(this);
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
                // Runs on each edit: clearing the field disables OK, and the first text typed
                // after that enables it again.
                if (charSequence.toString().isEmpty()) {
                    okButton.setEnabled(false);
                } else if (!okButton.isEnabled()) {
                    okButton.setEnabled(true);
                }
            }
        });
        return this.dialog;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.btn_cancle) {
            dismiss();
        } else if (view.getId() == R.id.btn_ok) {
            try {
                Dialog dialog = this.dialog;
                String name = this.nameEditText.getText().toString();
                CreateFolderCallback callback = (CreateFolderCallback) this.listener;
                // create the folder inside the browser's current folder, then reload it
                File folder = new File(callback.browser.currentPath, name);
                // A name that already exists skips creating the folder and reloading the browser,
                // but the dialog is still closed below.
                if (!folder.exists() && !folder.isDirectory()) {
                    folder.mkdirs();
                    folder.mkdir();
                    FileBrowserDialog browser = callback.browser;
                    browser.openDirectory(browser.currentPath);
                }
                dialog.dismiss();
                this.dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Declares no methods; it only gives the listener field a type, and onClick casts that field
     * to CreateFolderCallback.
     */
    public interface NewFolderListener {
    }
}
