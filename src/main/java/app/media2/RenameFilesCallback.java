/*
 * Rename-dialog listener for a video folder. It moves every file of the tapped folder into a
 * sibling folder with the user's name, creating that folder if it is absent. Each move that
 * succeeds is reported to the media scanner under both its new and its old path and posts a
 * delayed loader restart. A failure on one file skips that file, and the dialog closes in every
 * outcome.
 */
package app.media2;

import android.app.Dialog;
import android.media.MediaScannerConnection;
import android.os.Handler;

import java.io.File;
import java.util.ArrayList;

import app.ui.dialog.RenameItemDialog;

public final class RenameFilesCallback implements RenameItemDialog.RenameListener {
    public final VideoBrowserFragment.FolderListAdapter.FolderMoreClickListener holder;
    public final int position;

    public RenameFilesCallback(VideoBrowserFragment.FolderListAdapter.FolderMoreClickListener holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onRename(Dialog dialog, String newName) {
        try {
            ArrayList<String> newPaths = new ArrayList<>();
            ArrayList<String> oldPaths = new ArrayList<>();
            File dir = new File(this.holder.adapter.fragment.folders.get(this.position).path);
            // The target sits beside the source. For example, folder /x/Trip with the name Holiday
            // gives /x/Holiday, and item /x/Trip/a.mp4 moves to /x/Holiday/a.mp4.
            File target = new File(dir.getParentFile(), newName);
            if (!target.exists()) {
                target.mkdirs();
                target.mkdir();
            }
            for (int index = 0; index < this.holder.adapter.fragment.folders.get(this.position).items.size(); index++) {
                try {
                    File file = new File(this.holder.adapter.fragment.folders.get(this.position).items.get(index).path);
                    File out = new File(target, file.getName());
                    // renameTo returns false instead of throwing when a move fails, and such files
                    // stay where they were.
                    if (file.renameTo(out)) {
                        oldPaths.add(this.holder.adapter.fragment.folders.get(this.position).items.get(index).path);
                        newPaths.add(out.getAbsolutePath());
                        // The new path is scanned so the moved file gets indexed, and the old path
                        // so the media store can update its record for the path that is gone.
                        MediaScannerConnection.scanFile(this.holder.adapter.fragment.getActivity(),
                                new String[]{ out.getAbsolutePath() }, new String[]{ "video/*" }, new NoOpScanListener());
                        MediaScannerConnection.scanFile(this.holder.adapter.fragment.getActivity(),
                                new String[]{ this.holder.adapter.fragment.folders.get(this.position).items.get(index).path },
                                new String[]{ "video/*" }, new SilentScanListener());
                        // One restart is posted for each moved file, each 1000 ms out, so a folder
                        // of five files queues five restarts.
                        new Handler().postDelayed(new DelayedLoaderRestart(this), 1000L);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.dismiss();
    }
}
