/*
 * Deletes a batch of files by path after the user confirms and tells the media scanner about each
 * file that was actually removed. A single reload of the fragment is posted a second later, but
 * only if at least one deletion succeeded. The toast, the clearing of the selection and the
 * dismissal happen every time.
 */
package app.gallery;

import android.app.Dialog;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

public final class DeleteFilesClickListener implements View.OnClickListener {
   public final VideoFolderFragment fragment;
   public final ArrayList paths;
   public final Dialog dialog;

   public final void onClick(View view) {
      VideoFolderFragment fragment = this.fragment;
      ArrayList paths = this.paths;
      Dialog dialog = this.dialog;
      int count = VideoFolderFragment.initialCount;
      boolean deleted = false;

      try {
         int i = 0;

         while(true) {
            if (i >= paths.size()) {
               break;
            }

            // Null entries are skipped, and each file has its own try blocks, so a failure on one
            // path is logged and the loop moves on to the next.
            if (paths.get(i) != null) {
               try {
                  File file = new File((String)paths.get(i));
                  if (file.exists()) {
                     try {
                        if (file.delete()) {
                           deleted = true;
                           MediaScannerConnection.scanFile(fragment.getActivity(), new String[]{(String)paths.get(i)}, new String[]{"video/*"}, new IgnoringScanListener());
                        }
                     } catch (Exception e) {
                        e.printStackTrace();
                     }
                  }
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }

            ++i;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      if (deleted) {
         (new Handler()).postDelayed(new ReloadGalleryTask(fragment), 1000L);
      }

      // The toast says "Delete" even when nothing was removed, for example when every path was
      // missing.
      Toast.makeText(fragment.getActivity(), "Delete", 1).show();
      fragment.clearSelection();
      dialog.dismiss();
   }

   public DeleteFilesClickListener(VideoFolderFragment fragment, ArrayList paths, Dialog dialog) {
      this.fragment = fragment;
      this.paths = paths;
      this.dialog = dialog;
   }
}
