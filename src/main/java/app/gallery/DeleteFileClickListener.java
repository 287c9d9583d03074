/*
 * Deletes one video file after the user confirms in a dialog and reports the result with a long
 * toast. Whatever happens, it then clears the fragment's selection, refreshes the adapter and
 * closes the dialog. The file is found through the owning menu's holder, adapter and fragment, in
 * the fragment's currently selected folder.
 */
package app.gallery;

import android.app.Dialog;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import java.io.File;

public final class DeleteFileClickListener implements View.OnClickListener {
   public final VideoFolderFragment.VideoAdapter.VideoViewHolder.ItemMenu owner;
   public final int position;
   public final Dialog dialog;

   public final void onClick(View view) {
      VideoFolderFragment.VideoAdapter.VideoViewHolder.ItemMenu owner = this.owner;
      int position = this.position;
      Dialog dialog = this.dialog;

      try {
         // position indexes the videos of the folder at selectedFolderIndex, and both indexes are
         // read at click time, not when the listener was built.
         File file = new File(owner.holder.adapter.fragment.folders.get(owner.holder.adapter.fragment.selectedFolderIndex).videos.get(position).path);
         // A missing file shows no toast, and the cleanup below still runs.
         if (file.exists()) {
            boolean deleted = file.delete();
            androidx.fragment.app.FragmentActivity activity;
            if (deleted) {
               // After a successful delete the path goes to the media scanner, and a
               // DelayedLoaderRefresh for the owning menu is posted one second later on a Handler
               // of the calling thread.
               MediaScannerConnection.scanFile(owner.holder.adapter.fragment.getActivity(), new String[]{file.getAbsolutePath()}, new String[]{"video/*"}, new UpdateScanLogListener());
               (new Handler()).postDelayed(new DelayedLoaderRefresh(owner), 1000L);
               activity = owner.holder.adapter.fragment.getActivity();
               String message = "Delete Sucessfully";
               Toast.makeText(activity, message, 1).show();
            } else {
               activity = owner.holder.adapter.fragment.getActivity();
               String message = "Delete unsucess";
               Toast.makeText(activity, message, 1).show();
            }
         }
      } catch (Exception e) {
         // Any exception is only logged, so the selection is still cleared and the dialog still
         // closed.
         e.printStackTrace();
      }

      owner.holder.adapter.fragment.clearSelection();
      owner.holder.adapter.notifyDataSetChanged();
      dialog.dismiss();
   }

   public DeleteFileClickListener(VideoFolderFragment.VideoAdapter.VideoViewHolder.ItemMenu owner, int position, Dialog dialog) {
      this.owner = owner;
      this.position = position;
      this.dialog = dialog;
   }
}
