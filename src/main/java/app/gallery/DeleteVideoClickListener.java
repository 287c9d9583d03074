package app.gallery;

import android.app.Dialog;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import java.io.File;

public final class DeleteVideoClickListener implements View.OnClickListener {
    public final FolderMenuItemListener owner;
    public final int position;
    public final Dialog dialog;
    
    @Override
    public void onClick(View v) {
        FolderMenuItemListener listener = owner;
        int pos = position;
        Dialog dial = dialog;
        
        // Perform deletion
        boolean flag = false;
        for (int i = 0; ; i++) {
            try {
                // If pos is outside the folder list, this lookup throws, the outer catch prints
                // the error and the loop ends with nothing deleted.
                if (i >= listener.adapter.fragment.folders.get(pos).videos.size()) {
                    break;
                }
                try {
                    if (listener.adapter.fragment.folders.get(pos).videos.get(i) != null) {
                        try {
                            File file = new File(listener.adapter.fragment.folders.get(pos).videos.get(i).path);
                            if (file.exists()) {
                                try {
                                    if (file.delete()) {
                                        try {
                                            MediaScannerConnection.scanFile(listener.adapter.fragment.getActivity(), new String[]{listener.adapter.fragment.folders.get(pos).videos.get(i).path}, new String[]{"video/*"}, new EmptyScanCallback());
                                            flag = true;
                                        } catch (Exception e) {
                                            flag = true;
                                            e.printStackTrace();
                                        }
                                    }
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            }
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }
                    }
                } catch (Exception e4) {
                    // An error fetching video i is printed and the loop goes on with i + 1, unlike
                    // the outer catch, which stops the loop.
                    e4.printStackTrace();
                }
            } catch (Exception e5) {
                e5.printStackTrace();
                break;
            }
        }
        
        if (flag) {
            new Handler().postDelayed(new RefreshListTask(listener), 1000);
        }
        
        Toast.makeText(listener.adapter.fragment.getActivity(), "Delete", Toast.LENGTH_LONG).show();
        listener.adapter.fragment.clearSelection();
        dial.dismiss();
    }
    
    public DeleteVideoClickListener(FolderMenuItemListener owner, int position, Dialog dialog) {
        this.owner = owner;
        this.position = position;
        this.dialog = dialog;
    }
}
