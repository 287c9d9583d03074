/*
 * Builds a dialog with no title bar, a name field, and OK and cancel buttons; the fragment itself
 * handles both clicks by view id. A TextWatcher disables OK whenever the field becomes empty and
 * enables it again on the next non-empty text. OK creates a directory with the typed name and
 * reloads the browser listing so the new folder shows up.
 */
package app.gallery;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.io.File;

import androidx.fragment.app.DialogFragment;

import app.gallery.FileManagerDialogFragment.NewFolderListener;
import videoconvert.convert.videoconvert.R;

/**
 * Dialog that creates a folder in the folder picker's current directory. callback must be a
 * NewFolderListener, because onClick casts it.
 */
@SuppressLint("ValidFragment")
public class NewFolderDialogFragment extends DialogFragment implements View.OnClickListener {
    public Button cancelButton;
    public NewFolderDialogFragment.FolderNameCallback callback;
    public Dialog dialog;
    public EditText nameField;
    public Button okButton;

    /**
     * Empty marker type. The constructor can store a NewFolderListener in this field only because
     * that type implements it.
     */
    public interface FolderNameCallback {
    }

    @SuppressLint("ValidFragment")
    public NewFolderDialogFragment(NewFolderListener folderNameCallback) {
        this.callback = folderNameCallback;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        this.dialog = new Dialog(getActivity());
        // Feature 1 is Window.FEATURE_NO_TITLE, which must be requested before the setContentView
        // call below.
        this.dialog.requestWindowFeature(1);
        // A ColorDrawable of 0 is fully transparent, so only the layout's own background is drawn.
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.dialog.setContentView(R.layout.dialog_newfolder);
        this.nameField = (EditText) this.dialog.findViewById(R.id.editText);
        this.okButton = (Button) this.dialog.findViewById(R.id.btn_ok);
        this.cancelButton = (Button) this.dialog.findViewById(R.id.btn_cancle);
        this.okButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        this.nameField.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            // Runs on every change: typing "a" enables OK, and deleting back to "" disables it.
            // The layout sets the state before the first edit.
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if (charSequence.toString().isEmpty()) {
                    NewFolderDialogFragment.this.okButton.setEnabled(false);
                } else if (!NewFolderDialogFragment.this.okButton.isEnabled()) {
                    NewFolderDialogFragment.this.okButton.setEnabled(true);
                }
            }
        });
        return this.dialog;
    }

    public void onClick(View view) {
        if (view.getId() == R.id.btn_cancle) {
            dismiss();
        } else if (view.getId() == R.id.btn_ok) {
            try {
                Dialog dialog = this.dialog;
                String name = this.nameField.getText().toString();
                NewFolderListener listener = (NewFolderListener) this.callback;
                // create the folder inside the browser's current directory and reload it
                File folder = new File(listener.browser.currentPath, name);
                // Only runs when nothing exists at that path. If something does, the dialog still
                // closes without creating anything.
                if (!folder.exists() && !folder.isDirectory()) {
                    // mkdirs also creates any missing parents. Neither result is checked, so the
                    // listing reloads even if creation failed.
                    folder.mkdirs();
                    folder.mkdir();
                    FileManagerDialogFragment browser = listener.browser;
                    browser.loadDirectory(browser.currentPath);
                }
                dialog.dismiss();
                this.dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
