/*
 * Handles the delete dialog for a song in AlbumFragment's list. Cancel only closes the dialog.
 * Confirm deletes the file at the selected song's path, asks the media scanner to re-index that
 * path and shows a toast with the result. One second later it runs ReloadPlaylistDelayedTask,
 * which refreshes the fragment and its adapter.
 */
package app.media2;

import fragments.AlbumFragment;
import android.app.Dialog;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import java.io.File;

import app.ui.dialog.DeleteDialog;

public final class DeleteAudioDialogListener implements DeleteDialog.DeleteListener {
    public final AlbumFragment.AlbumAdapter.MoreClickListener.MenuActionListener holder;

    public DeleteAudioDialogListener(final AlbumFragment.AlbumAdapter.MoreClickListener.MenuActionListener holder) {
        this.holder = holder;
    }

    @Override
    public final void onDeleteCancelled(final Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public final void onDeleteConfirmed(final Dialog dialog) {
        // The path comes from albumSongs at the position the menu was opened for; the list is not
        // edited here, and the fragment's refresh runs later from the delayed task.
        final File file = new File(this.holder.outer.outer.outer.albumSongs.get(this.holder.outer.position).path);
        // When no file exists at the path there is no toast and no reload, only the dialog closes.
        if (file.exists()) {
            FragmentActivity outer;
            String s;
            if (file.delete()) {
                // Scanning the deleted path lets the media store drop its entry; the outcome is
                // only logged.
                MediaScannerConnection.scanFile(this.holder.outer.outer.outer.getActivity(), new String[] { file.getAbsolutePath() }, new String[] { "audio/*" }, new UpdateScanNotifier());
                outer = this.holder.outer.outer.outer.getActivity();
                s = "Delete Sucessfully";
            }
            else {
                outer = this.holder.outer.outer.outer.getActivity();
                s = "Delete unsucess";
            }
            Toast.makeText(outer, s, Toast.LENGTH_LONG).show();
            // The reload is scheduled after failed deletes as well, 1000 ms later, on the looper
            // of the thread that built the Handler.
            new Handler().postDelayed(new ReloadPlaylistDelayedTask(this), 1000L);
        }
        dialog.dismiss();
    }
}
