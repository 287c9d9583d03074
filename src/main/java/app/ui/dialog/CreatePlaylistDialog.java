/*
 * Builds a name-entry dialog on the shared rename layout and passes the typed name to a
 * NameCallback.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import fragments.ArtistFragment.NameCallback;
import videoconvert.convert.videoconvert.R;

/**
 * Asks for a new playlist name, titled "Create New Playlist". Both buttons are handled by onClick,
 * dispatched by view id.
 */
@SuppressLint("ValidFragment")
public final class CreatePlaylistDialog extends DialogFragment implements View.OnClickListener {
    public NameListener listener;
    public Dialog dialog;

    public EditText nameInput;

    public Button createButton;

    public Button cancelButton;


    @Override
    public void onClick(View view) {
        // Cancel closes the dialog without calling the callback.
        if (view.getId() == R.id.btn_cancle) {
            dismiss();
        } else if (view.getId() == R.id.btn_rename) {
            // The dialog is not dismissed here. The callback gets the dialog and the input field
            // so it can close it or keep it open. A thrown exception is printed and the dialog
            // stays up.
            try {
                ((NameCallback) this.listener).onNameEntered(this.dialog, nameInput.getText().toString(), nameInput);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public interface NameListener {
    }


    @SuppressLint("ValidFragment")
    public CreatePlaylistDialog(NameCallback listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This is a plain Dialog rather than the framework's. With no title and a transparent
        // window, only the layout's own background shows.
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.max_hd_dialog_rename);
        nameInput = dialog.findViewById(R.id.editText);
        nameInput.setText("");
        nameInput.setHint("PlayList Name");
        ((TextView) dialog.findViewById(R.id.tv_rename)).setText("Create New Playlist");
        // The layout's rename button is reused and relabelled as Create.
        createButton = dialog.findViewById(R.id.btn_rename);
        cancelButton = dialog.findViewById(R.id.btn_cancle);
        createButton.setText("Create");
        createButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        return dialog;
    }
}
