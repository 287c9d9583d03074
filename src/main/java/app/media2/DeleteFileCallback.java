/*
 * Delete-dialog listener for a single song. On confirm it deletes the file at the tapped song's
 * path. If the delete succeeds, it asks the media scanner to rescan that path, removes the entry
 * from the fragment's list and refreshes the adapter. A toast reports success or failure, and the
 * dialog closes in every outcome.
 */
package app.media2;

import android.app.Dialog;
import android.media.MediaScannerConnection;
import android.widget.Toast;

import java.io.File;

import app.ui.dialog.DeleteDialog;
import fragments.FolderFragment.SongAdapter.MoreClickListener.DeleteClickListener;

public final class DeleteFileCallback implements DeleteDialog.DeleteListener {
    public final DeleteClickListener outer;

    public DeleteFileCallback(DeleteClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onDeleteConfirmed(Dialog dialog) {
        File file = new File(this.outer.listener.adapter.fragment.songs.get(this.outer.listener.position).path);
        // A path with no file behind it skips the delete and the toast, and the list stays
        // unchanged.
        if (file.exists()) {
            boolean deleted = file.delete();
            if (deleted) {
                MediaScannerConnection.scanFile(this.outer.listener.adapter.fragment.getActivity(), new String[]{file.getAbsolutePath()},
                        new String[]{"audio/*"}, new LoggingScanListener());
                // The entry is removed and the adapter hears of it at once, so no layout pass
                // reads the shorter list as the old one.
                this.outer.listener.adapter.fragment.songs.remove(this.outer.listener.position);
                // run() is called directly, not posted to a Handler, so it runs on the current
                // thread before the toast is shown.
                new AdapterRefreshTask(this).run();
                Toast.makeText(this.outer.listener.adapter.fragment.getActivity(), "Delete Sucessfully", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this.outer.listener.adapter.fragment.getActivity(), "Delete unsucess", Toast.LENGTH_LONG).show();
            }
        }
        dialog.dismiss();
    }

    @Override
    public void onDeleteCancelled(Dialog dialog) {
        dialog.dismiss();
    }
}
