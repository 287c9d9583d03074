/*
 * Handles a click on one folder row's popup menu. On each click it looks up the folder in the
 * fragment's folders list by the stored position. It then inflates one of three dialog layouts,
 * fills it from that folder and shows it. The dialog's buttons get listener objects that are
 * handed this listener, the position and the dialog, so those listeners do the actual work. Errors
 * while building a dialog are caught and printed, so no dialog appears.
 */
package app.gallery;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.io.File;
import java.util.Locale;

import app.model.FolderItem;
import util.SizeFormatter;
import videoconvert.convert.videoconvert.R;

/**
 * The folder row's popup menu (R.menu.particular_menu): rename1 renames the folder, delete1
 * deletes its videos after a confirmation, and share1 shows its details.
 */
public final class FolderMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final VideoFolderFragment.FolderAdapter adapter;
    public final int position;

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        VideoFolderFragment fragment = adapter.fragment;
        // The folder is read when the item is clicked, not when the menu was built. This lookup
        // sits outside the try blocks below, so an out-of-range position throws out of
        // onMenuItemClick.
        FolderItem folder = fragment.folders.get(position);

        if (item.getItemId() == R.id.rename1) {
            try {
                View dialogView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.dialog_rename_layout, null);
                EditText rename_file = dialogView.findViewById(R.id.rename_file);
                // The field starts with the folder's last path segment, so "/sdcard/Movies" shows
                // "Movies".
                rename_file.setText(new File(folder.path).getName());
                Button cancel = dialogView.findViewById(R.id.cancel1);
                Button rename = dialogView.findViewById(R.id.rename);

                Dialog dialog = new Dialog(fragment.getActivity());
                dialog.setContentView(dialogView);
                dialog.show();
                cancel.setOnClickListener(new DismissClickListener(dialog));
                // The rename listener gets the field itself rather than its text, so it reads
                // whatever the user has typed by the time OK is pressed.
                rename.setOnClickListener(new RenameFolderClickListener(this, rename_file, position, dialog));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (item.getItemId() == R.id.share1) {
            try {
                View dialogView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.dialog_box_details_folder, null);
                TextView folder_name = dialogView.findViewById(R.id.folder_name);
                TextView folder_path = dialogView.findViewById(R.id.folder_path);
                TextView total_videos = dialogView.findViewById(R.id.total_videos);
                TextView folder_size = dialogView.findViewById(R.id.HDvpSize);
                Button ok = dialogView.findViewById(R.id.btn_ok);

                folder_name.setText(new File(folder.path).getName());
                folder_path.setText(folder.path);
                // The shown total is folder.count, not the size of folder.videos. Locale.US keeps
                // the digits ASCII on every device locale.
                total_videos.setText(String.format(Locale.US, "%d", (long) folder.count));
                // The ad slot (null) adds nothing.
                long size = 0;
                // Each entry's size is taken from File.length at click time, and a missing file
                // counts as 0. Example: videos of 10485760 and 5242880 bytes give size 15728640.
                for (int i = 0; i < folder.videos.size(); i++) {
                    if (folder.videos.get(i) != null) {
                        size = size + new File(folder.videos.get(i).path).length();
                    }
                }
                folder_size.setText(SizeFormatter.formatSize(size));

                Dialog dialog = new Dialog(fragment.getActivity());
                dialog.setContentView(dialogView);
                dialog.show();
                ok.setOnClickListener(new CancelClickListener(dialog));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (item.getItemId() == R.id.delete1) {
            try {
                View dialogView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.dialog_box_delete, null);
                TextView message = dialogView.findViewById(R.id.message);
                TextView title = dialogView.findViewById(R.id.title_text);
                title.setText(fragment.getActivity().getResources().getString(R.string.delete_folder));
                message.setText(fragment.getActivity().getResources().getString(R.string.this_will_delete_folder));
                Button ok = dialogView.findViewById(R.id.btn_ok);
                Button cancel = dialogView.findViewById(R.id.btn_cancel);

                Dialog dialog = new Dialog(fragment.getActivity());
                dialog.setContentView(dialogView);
                dialog.show();
                // Deletion waits for OK, and the click listener gets this listener and the
                // position to find the folder. Cancel only closes the dialog.
                ok.setOnClickListener(new DeleteVideoClickListener(this, position, dialog));
                cancel.setOnClickListener(new DismissClickListener(dialog));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // true is returned for every item id, including ids none of the branches match, so the
        // menu treats each click as handled.
        return true;
    }

    public FolderMenuItemListener(VideoFolderFragment.FolderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
