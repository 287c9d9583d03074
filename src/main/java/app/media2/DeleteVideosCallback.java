/*
 * Delete-dialog listener for a whole video folder. On confirm it walks the folder's items, deletes
 * each file that exists and asks the media scanner to rescan its path with the video MIME type.
 * Each item sits in its own try, so a failure skips only that item. If any file was reached, a
 * refresh of the folder list is posted one second later.
 */
package app.media2;

import android.app.Dialog;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.widget.Toast;

import java.io.File;

import app.ui.dialog.DeleteDialog;

public final class DeleteVideosCallback implements DeleteDialog.DeleteListener {
    public final VideoBrowserFragment.FolderListAdapter.FolderMoreClickListener holder;
    public final int position;

    public DeleteVideosCallback(VideoBrowserFragment.FolderListAdapter.FolderMoreClickListener holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onDeleteConfirmed(Dialog dialog) {
        // This is set once any existing file gets through the delete calls without throwing.
        boolean anyDeleted = false;
        try {
            for (int i = 0; i < this.holder.adapter.fragment.folders.get(this.position).items.size(); i++) {
                try {
                    // Null items are skipped, with no scan and no change to the flag.
                    if (this.holder.adapter.fragment.folders.get(this.position).items.get(i) != null) {
                        File f = new File(this.holder.adapter.fragment.folders.get(this.position).items.get(i).path);
                        if (f.exists()) {
                            try {
                                f.delete();
                                f.deleteOnExit();
                                anyDeleted = true;
                                MediaScannerConnection.scanFile(this.holder.adapter.fragment.getActivity(),
                                        new String[]{ this.holder.adapter.fragment.folders.get(this.position).items.get(i).path },
                                        new String[]{ "video/*" }, new QuietScanListener());
                            } catch (Exception e) { e.printStackTrace(); }
                        }
                    }
                } catch (Exception ex) { ex.printStackTrace(); }
            }
        } catch (Exception e) { e.printStackTrace(); }
        if (anyDeleted) {
            // The refresh waits 1000 ms on a Handler bound to this thread's looper. When nothing
            // was deleted, no refresh is posted and the list stays as it was.
            new Handler().postDelayed(new DelayedAdapterRefresh(this), 1000);
        }
        // The toast is shown in every case, including when no file was deleted.
        Toast.makeText(this.holder.adapter.fragment.getActivity(), "Delete", Toast.LENGTH_LONG).show();
        dialog.dismiss();
    }

    @Override
    public void onDeleteCancelled(Dialog dialog) {
        dialog.dismiss();
    }
}
