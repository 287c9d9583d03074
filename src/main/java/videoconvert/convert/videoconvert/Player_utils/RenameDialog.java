package videoconvert.convert.videoconvert.Player_utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListPopupWindow;

/** The folder list's long-press menu and its rename dialog. */
public class RenameDialog {

    /**
     * The rename dialog: the edit text holds the folder's name; the "Rename" button's listener is
     * set by the caller after show(), so it can keep the dialog open on a bad name.
     */
    public AlertDialog createRenameDialog(Activity activity, String name, EditText editText) {
        editText.setText(name);
        editText.setSingleLine(true);
        return new AlertDialog.Builder(activity)
                .setTitle("Rename folder")
                .setView(editText)
                .setPositiveButton("Rename", null)
                .setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss())
                .create();
    }

    /** Rows 0 Info, 1 Rename, 2 Delete, anchored to the pressed row. */
    public ListPopupWindow createPopupWindow(Activity activity, View anchor) {
        ListPopupWindow popupWindow = new ListPopupWindow(activity);
        popupWindow.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                new String[]{"Info", "Rename", "Delete"}));
        popupWindow.setAnchorView(anchor);
        int px = (int) (160 * activity.getResources().getDisplayMetrics().density + 0.5f);
        popupWindow.setWidth(px);
        popupWindow.setHorizontalOffset(anchor.getWidth() - px);
        popupWindow.setModal(true);
        return popupWindow;
    }
}
