package app.gallery;

import android.app.Dialog;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

/**
 * Same flow as DeleteSelectedFoldersClickListener; only the scan callback and the delayed task differ.
 */
public final class DeleteSelectedClickListener implements View.OnClickListener {
    public final GalleryFragment fragment;
    /**
     * Paths to delete. Null entries are skipped, and a null list ends the loop at once through the
     * outer catch.
     */
    public final ArrayList<String> paths;
    public final Dialog dialog;
    
    @Override
    public void onClick(View v) {
        GalleryFragment fragment = this.fragment;
        ArrayList<String> paths = this.paths;
        Dialog dialog = this.dialog;
        // Set only after file.delete() returns true, even if the scan request then throws, so the
        // reload is posted only when at least one file was removed.
        boolean flag = false;

            // An error on one path is printed and the loop moves on; only an error reading the
            // list itself stops it.
            for (int i = 0; ; i++) {
                try {
                    if (i >= paths.size()) {
                        break;
                    }
                    if (paths.get(i) != null) {
                        try {
                            File file = new File(paths.get(i));
                            if (file.exists()) {
                                try {
                                    if (file.delete()) {
                                        try {
                                            MediaScannerConnection.scanFile(fragment.getActivity(), new String[]{paths.get(i)}, new String[]{"video/*"}, new NullScanListener());
                                            flag=true;
                                        } catch (Exception e) {
                                            flag=true;
                                            e.printStackTrace();
                                        }
                                    }
                                } catch (Exception e3) {
                                    e3.printStackTrace();
                                }
                            }

                        } catch (Exception e4) {
                            e4.printStackTrace();
                        }
                    }

                } catch (Exception e5) {
                    e5.printStackTrace();
                    break;
                }
            }
        
        if (flag) {
            // The one-second delay is fixed. The scans run asynchronously and their callbacks do
            // nothing, so the reload does not wait for them.
            new Handler().postDelayed(new NotifyGalleryTask(fragment), 1000);
        }
        Toast.makeText(fragment.getActivity(), "Delete", Toast.LENGTH_LONG).show();
        fragment.clearSelections();
        dialog.dismiss();
    }
    
    public DeleteSelectedClickListener(GalleryFragment fragment, ArrayList<String> paths, Dialog dialog) {
        this.fragment = fragment;
        this.paths = paths;
        this.dialog = dialog;
    }
}
