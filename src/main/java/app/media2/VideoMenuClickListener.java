/*
 * Popup-menu handler for a video folder row, acting on the folder at the stored position. Share
 * sends every item's file in one multi-file intent, and hide and rename open dialogs wired to
 * callbacks that carry this listener and index. Info shows a dialog listing the items' paths, and
 * delete opens a non-cancelable confirm dialog backed by DeleteVideosCallback. Each branch catches
 * and prints its own exceptions, and the click is always reported as handled.
 */
package app.media2;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.core.content.FileProvider;

import app.ui.dialog.DeleteDialog;
import app.ui.dialog.MultiFileInfoDialog;
import app.ui.dialog.HideDialog;
import app.ui.dialog.RenameItemDialog;

import java.io.File;
import java.util.ArrayList;

import videoconvert.convert.videoconvert.R;

public final class VideoMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    public final VideoBrowserFragment.FolderListAdapter.FolderMoreClickListener holder;
    public final int position;

    public VideoMenuClickListener(VideoBrowserFragment.FolderListAdapter.FolderMoreClickListener holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        final VideoBrowserFragment.FolderListAdapter.FolderMoreClickListener outer = this.holder;
        final int folderIndex = this.position;
        switch (item.getItemId()) {
            case R.id.menu_share:
                try {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT,"Here are some files.");
                    shareIntent.setType("video/*");
                    // Items that are null or whose Uri cannot be built are skipped, so the intent
                    // may carry fewer Uris than the folder has items.
                    ArrayList<Uri> uriList = new ArrayList<>();
                    for (int v = 0; v < outer.adapter.fragment.folders.get(folderIndex).items.size(); v++) {
                        try {
                            if (outer.adapter.fragment.folders.get(folderIndex).items.get(v) != null) {
                                try {
                                    File lF = new File(outer.adapter.fragment.folders.get(folderIndex).items.get(v).path);
                                    // Below API level N a plain file Uri is used. From N on,
                                    // passing a file Uri to another app throws
                                    // FileUriExposedException, so a content Uri is taken from
                                    // FileProvider under this authority.
                                    Uri attachmentUri = Build.VERSION.SDK_INT < Build.VERSION_CODES.N
                                            ? Uri.fromFile(lF)
                                            : FileProvider.getUriForFile(outer.adapter.fragment.getActivity(), "videoconvert.convert.videoconvert.provider", lF);
                                    uriList.add(attachmentUri);
                                } catch (Exception ex) { ex.printStackTrace(); }
                            }
                        } catch (Exception e) { e.printStackTrace(); }
                    }
                    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
                    // No chooser is used, and if no app handles the intent the exception is caught
                    // by the outer try and printed.
                    outer.adapter.fragment.startActivity(shareIntent);
                } catch (Exception e) { e.printStackTrace(); }
                break;
            case R.id.menu_hide:
                try {
                    HideDialog hideDlg = new HideDialog(new IndexedClickHandler(outer, folderIndex));
                    hideDlg.show(outer.adapter.fragment.getFragmentManager(), "");
                } catch (Exception e) { e.printStackTrace(); }
                break;
            case R.id.menu_rename:
                try {
                    // The rename callback gets the same listener and index, so the rename acts on
                    // the folder picked in this menu.
                    RenameItemDialog rnDlg = new RenameItemDialog(new app.media2.RenameFilesCallback(outer, folderIndex));
                    Bundle rnArgs = new Bundle();
                    String baseName = new File(outer.adapter.fragment.folders.get(folderIndex).path).getName();
                    // Strip the extension from the folder name
                    if (baseName != null) {
                        // Only the text after the last dot is cut: "clips.old" becomes "clips",
                        // "a.b.c" becomes "a.b", and a name with no dot stays whole before it is
                        // passed to the dialog as "filename".
                        int extensionIndex = baseName.lastIndexOf(".");
                        if (extensionIndex != -1) {
                            baseName = baseName.substring(0, extensionIndex);
                        }
                    }
                    rnArgs.putString("filename", baseName);
                    rnDlg.setArguments(rnArgs);
                    rnDlg.show(outer.adapter.fragment.getFragmentManager(), "");
                } catch (Exception e) { e.printStackTrace(); }
                break;
            case R.id.menu_info:
                try {
                    ArrayList<String> pathsList = new ArrayList<>();
                    for (int v = 0; v < outer.adapter.fragment.folders.get(folderIndex).items.size(); v++) {
                        try {
                            // Items with a null path are left out of the list, and a null item
                            // throws inside the try and is skipped as well.
                            if (outer.adapter.fragment.folders.get(folderIndex).items.get(v).path != null) {
                                try {
                                    pathsList.add(outer.adapter.fragment.folders.get(folderIndex).items.get(v).path);
                                } catch (Exception ex) { ex.printStackTrace(); }
                            }
                        } catch (Exception e) { e.printStackTrace(); }
                    }
                    MultiFileInfoDialog infoDlg = new MultiFileInfoDialog(pathsList);
                    Bundle infoArgs = new Bundle();
                    infoArgs.putInt("id", 1);
                    infoDlg.setArguments(infoArgs);
                    infoDlg.show(outer.adapter.fragment.getFragmentManager(), "");
                } catch (Exception ex) { ex.printStackTrace(); }
                break;
            case R.id.menu_delete:
                try {
                    DeleteDialog delDlg = new DeleteDialog(new DeleteVideosCallback(outer, folderIndex));
                    Bundle delType = new Bundle();
                    delType.putInt("type", 0);
                    delDlg.setArguments(delType);
                    // setCancelable(false) stops back presses and outside taps from closing the
                    // dialog, so the user has to answer it.
                    delDlg.setCancelable(false);
                    delDlg.show(outer.adapter.fragment.getFragmentManager(), "");
                } catch (Exception e) { e.printStackTrace(); }
                break;
            default:
                break;
        }
        // Returning true marks every click as consumed, including ids that no case matches.
        return true;
    }
}
