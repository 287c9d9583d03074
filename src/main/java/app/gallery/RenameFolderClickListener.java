/*
 * Renames a video folder by moving its files into a sibling directory named after the text field,
 * then scans and refreshes. Each moved file is scanned at its new path and at its old path so the
 * media store can add one entry and drop the other. A RefreshFolderTask is posted one second later
 * for every moved file, so three moved files queue three reloads. The selection is cleared and the
 * dialog dismissed on every click, even after a failure.
 */
package app.gallery;

import android.app.Dialog;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.util.ArrayList;

public final class RenameFolderClickListener implements View.OnClickListener {
    public final FolderMenuItemListener owner;
    public final EditText nameField;
    public final int position;
    public final Dialog dialog;
    
    @Override
    public void onClick(View v) {
        FolderMenuItemListener listener = owner;
        EditText edit = nameField;
        int pos = position;
        Dialog dial = dialog;
        
        String newName = edit.getText().toString();
        
        try {
            ArrayList<String> newPaths = new ArrayList<>();
            ArrayList<String> oldPaths = new ArrayList<>();
            
            File oldDir = new File(listener.adapter.fragment.folders.get(pos).path);
            // The new folder is a sibling of the old one: renaming /sdcard/A to B gives /sdcard/B.
            File newDir = new File(oldDir.getParentFile(), newName);
            
            // A folder that already has this name is reused, and the moved files join whatever it
            // already holds.
            if (!newDir.exists()) {
                newDir.mkdirs();
                newDir.mkdir();
            }
            
            // Errors on a single file are printed and the loop continues. The old directory itself
            // is left in place.
            for (int i = 0; i < listener.adapter.fragment.folders.get(pos).videos.size(); i++) {
                try {
                    if (listener.adapter.fragment.folders.get(pos).videos.get(i) != null) {
                        try {
                            File oldFile = new File(listener.adapter.fragment.folders.get(pos).videos.get(i).path);
                            File newFile = new File(newDir, oldFile.getName());
                            
                            // A failed renameTo skips the file silently: it stays in the old
                            // folder and is not scanned.
                            if (oldFile.renameTo(newFile)) {
                                oldPaths.add(listener.adapter.fragment.folders.get(pos).videos.get(i).path);
                                newPaths.add(newFile.getAbsolutePath());
                                
                                MediaScannerConnection.scanFile(listener.adapter.fragment.getActivity(), new String[]{newFile.getAbsolutePath()}, new String[]{"video/*"}, new BlankScanListener());
                                MediaScannerConnection.scanFile(listener.adapter.fragment.getActivity(), new String[]{listener.adapter.fragment.folders.get(pos).videos.get(i).path}, new String[]{"video/*"}, new MutedScanListener());
                                new Handler().postDelayed(new RefreshFolderTask(listener), 1000);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        listener.adapter.fragment.clearSelection();
        dial.dismiss();
    }
    
    public RenameFolderClickListener(FolderMenuItemListener owner, EditText nameField, int position, Dialog dialog) {
        this.owner = owner;
        this.nameField = nameField;
        this.position = position;
        this.dialog = dialog;
    }
}
