package dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import videoconvert.convert.videoconvert.R;

/** The music screen's tint dialog: a plain message with an OK button. */
public class TintDialog extends DialogFragment {
    /** The caller's hook; the dialog hands nothing back. */
    public interface TintListener {
    }

    public final TintListener listener;

    public TintDialog(TintListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.music_tint_title)
                .setMessage(R.string.music_tint_message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
