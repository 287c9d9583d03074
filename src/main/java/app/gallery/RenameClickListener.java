package app.gallery;

import android.app.Dialog;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

/**
 * OK button of the video-row rename dialog. Renames the video at position in the open folder to
 * the text of the field, keeping the file's extension, then rescans the old and new paths and
 * reloads the list.
 */
public final class RenameClickListener implements View.OnClickListener {
    public final VideoFolderFragment.VideoAdapter.VideoViewHolder.ItemMenu owner;
    public final int position;
    public final EditText nameField;
    public final Dialog dialog;

    @Override
    public void onClick(View v) {
        VideoFolderFragment fragment = owner.holder.adapter.fragment;
        String newName = nameField.getText().toString();

        try {
            File oldFile = new File(fragment.folders.get(fragment.selectedFolderIndex).videos.get(position).path);
            String name = oldFile.getName();
            // "clip.mp4" renamed to "trip" becomes "trip.mp4"; a name without a dot keeps none.
            String extension = name.lastIndexOf(".") == -1 ? "" : name.substring(name.lastIndexOf("."));
            File newFile = new File(oldFile.getParentFile(), newName + extension);

            if (oldFile.renameTo(newFile)) {
                // The old path drops out of the media index and the new one is added.
                MediaScannerConnection.scanFile(fragment.getActivity(), new String[]{oldFile.getAbsolutePath()}, new String[]{"video/*"}, new BlankScanListener());
                MediaScannerConnection.scanFile(fragment.getActivity(), new String[]{newFile.getAbsolutePath()}, new String[]{"video/*"}, new MutedScanListener());
                new Handler().postDelayed(new LoaderRefreshTask(owner), 1000);
            } else {
                Toast.makeText(fragment.getActivity(), "Rename unsucess", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        fragment.clearSelection();
        dialog.dismiss();
    }

    public RenameClickListener(VideoFolderFragment.VideoAdapter.VideoViewHolder.ItemMenu owner, int position, EditText nameField, Dialog dialog) {
        this.owner = owner;
        this.position = position;
        this.nameField = nameField;
        this.dialog = dialog;
    }
}
