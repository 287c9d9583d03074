package app.gallery;

import android.app.Dialog;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

public final class DeleteSelectedFoldersClickListener implements View.OnClickListener {
    public final GalleryFragment fragment;
    /**
     * Paths to remove. Null elements are skipped, and files that do not exist are passed over
     * without a message.
     */
    public final ArrayList<String> paths;
    public final Dialog dialog;
    
    @Override
    public void onClick(View v) {
       
        GalleryFragment fragment = this.fragment;
        ArrayList<String> paths = this.paths;
        Dialog dialog = this.dialog;
        // Becomes true after any successful delete, including when the scan call that follows
        // throws.
        boolean flag = false;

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
                                            MediaScannerConnection.scanFile(fragment.getActivity(), new String[]{paths.get(i)}, new String[]{"video/*"}, new QuietScanListener());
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
                    // A failure reading the list, such as a null list, is printed and ends the
                    // loop. Failures on one file are caught deeper and only skip that path.
                    e5.printStackTrace();
                    break;
                }
            }
        
        if (flag) {
            new Handler().postDelayed(new NotifyFolderTask(fragment), 1000);
        }
        Toast.makeText(fragment.getActivity(), "Delete", Toast.LENGTH_LONG).show();
        fragment.clearSelections();
        dialog.dismiss();
    }
    
    public DeleteSelectedFoldersClickListener(GalleryFragment fragment, ArrayList<String> paths, Dialog dialog) {
        this.fragment = fragment;
        this.paths = paths;
        this.dialog = dialog;
    }
}
