/*
 * Removes every existing file named in paths once the confirm button is clicked and passes each
 * removed path to the media scanner. If any removal succeeded, a ReloadFolderTask for the fragment
 * is posted with a one-second delay. Then, whatever the outcome, a long toast is shown, the
 * fragment's selection is cleared and the dialog is dismissed.
 */
package app.gallery;

import android.app.Dialog;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

public final class DeletePathsClickListener implements View.OnClickListener {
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

            // A null path, or a path with no file behind it, is passed over, and exceptions are
            // caught per entry so the rest of the list is still processed.
            if (paths.get(i) != null) {
               try {
                  File file = new File((String)paths.get(i));
                  if (file.exists()) {
                     try {
                        if (file.delete()) {
                           deleted = true;
                           MediaScannerConnection.scanFile(fragment.getActivity(), new String[]{(String)paths.get(i)}, new String[]{"video/*"}, new SilentScanListener());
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

      // deleted stays false when no file was removed, and in that case no reload is scheduled.
      if (deleted) {
         (new Handler()).postDelayed(new ReloadFolderTask(fragment), 1000L);
      }

      Toast.makeText(fragment.getActivity(), "Delete", 1).show();
      fragment.clearSelection();
      dialog.dismiss();
   }

   public DeletePathsClickListener(VideoFolderFragment fragment, ArrayList paths, Dialog dialog) {
      this.fragment = fragment;
      this.paths = paths;
      this.dialog = dialog;
   }
}
