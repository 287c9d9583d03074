/*
 * Handles the delete dialog for a track inside one folder of AudioFolderFragment. Confirm deletes
 * the file at the track's path and re-scans it. On success it schedules ReloadTask2 for one second
 * later. It then shows a toast with the result and closes the dialog. Cancel only closes the
 * dialog.
 */
package app.media2;

import fragments.AudioFolderFragment;
import android.app.Dialog;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import java.io.File;

import app.ui.dialog.DeleteDialog;

public final class PlaylistSongDeleteListener implements DeleteDialog.DeleteListener {
    public final AudioFolderFragment.TrackAdapter.MoreClickListener.MenuActionListener holder;

    public PlaylistSongDeleteListener(final AudioFolderFragment.TrackAdapter.MoreClickListener.MenuActionListener holder) {
        this.holder = holder;
    }

    @Override
    public final void onDeleteCancelled(final Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public final void onDeleteConfirmed(final Dialog dialog) {
        final AudioFolderFragment fragment = this.holder.outer.outer.outer;
        // The track is found in two steps, first the folder at selectedFolderIndex and then the
        // track at the menu's position; both indexes must still be valid on confirm.
        final File file = new File(fragment.folders.get(fragment.selectedFolderIndex).tracks.get(this.holder.outer.position).path);
        if (file.exists()) {
            FragmentActivity outer;
            String s;
            if (file.delete()) {
                MediaScannerConnection.scanFile(this.holder.outer.outer.outer.getActivity(), new String[] { file.getAbsolutePath() }, new String[] { "audio/*" }, new ScanUpdateLogger());
                // Only a successful delete schedules the reload; the tracks list itself is not
                // edited here.
                new Handler().postDelayed(new ReloadTask2(this), 1000L);
                outer = this.holder.outer.outer.outer.getActivity();
                s = "Delete Sucessfully";
            }
            else {
                outer = this.holder.outer.outer.outer.getActivity();
                s = "Delete unsucess";
            }
            // When the file was already missing, this toast is skipped and only the dialog closes.
            Toast.makeText(outer, s, Toast.LENGTH_LONG).show();
        }
        dialog.dismiss();
    }
}
