/*
 * Handles the delete dialog for a song in AudioFragment's list. Confirm deletes the file at the
 * selected position. On success it re-scans the path and removes the entry from audioSongs, and
 * PlaylistReloadTask redraws the adapter one second later. A toast reports the outcome and the
 * dialog is then dismissed. Cancel only closes the dialog.
 */
package app.media2;

import fragments.AudioFragment;
import android.app.Dialog;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import java.io.File;

import app.ui.dialog.DeleteDialog;

public final class DeleteFileDialogListener implements DeleteDialog.DeleteListener {
    public final AudioFragment.AudioAdapter.MoreClickListener.MenuActionListener holder;

    public DeleteFileDialogListener(final AudioFragment.AudioAdapter.MoreClickListener.MenuActionListener holder) {
        this.holder = holder;
    }

    @Override
    public final void onDeleteCancelled(final Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public final void onDeleteConfirmed(final Dialog dialog) {
        // position is taken from the menu's click listener, so it has to still point at the same
        // song in audioSongs when the user confirms.
        final File file = new File(this.holder.outer.outer.outer.audioSongs.get(this.holder.outer.position).path);
        // When no file exists, the list is left unchanged, no toast is shown and only the dialog
        // closes.
        if (file.exists()) {
            FragmentActivity outer;
            String s;
            if (file.delete()) {
                MediaScannerConnection.scanFile(this.holder.outer.outer.outer.getActivity(), new String[] { file.getAbsolutePath() }, new String[] { "audio/*" }, new UpdateScanLogger());
                final AudioFragment.AudioAdapter.MoreClickListener.MenuActionListener a2 = this.holder;
                // The entry leaves the list at once, but the adapter is only notified a second
                // later by the posted task.
                a2.outer.outer.outer.audioSongs.remove(a2.outer.position);
                new Handler().postDelayed(new PlaylistReloadTask(this), 1000L);
                outer = this.holder.outer.outer.outer.getActivity();
                s = "Delete Sucessfully";
            }
            else {
                // A failed delete leaves audioSongs as it was and schedules no redraw.
                outer = this.holder.outer.outer.outer.getActivity();
                s = "Delete unsucess";
            }
            Toast.makeText(outer, s, Toast.LENGTH_LONG).show();
        }
        dialog.dismiss();
    }
}
