/*
 * Builds a five-line text from the folder's getters and shows it at once in an AlertDialog whose
 * single OK button dismisses it; constructing the object is what displays the dialog, and the
 * public field lets the caller dismiss it later.
 */
package videoconvert.convert.videoconvert.Player_dialogs;

import android.app.Activity;
import android.app.AlertDialog;

import player.media.core.util.MediaUtils;
import videoconvert.convert.videoconvert.Player_data.Max_Player_MediaFolder;
import videoconvert.convert.videoconvert.helpers.TimeFormatter;

/** Shows a folder's name, path, file count, total size and total duration. */
public class Max_Player_FolderInfoDialog {
    public final AlertDialog dialog;

    public Max_Player_FolderInfoDialog(Activity activity, Max_Player_MediaFolder folder) {
        // The total duration is a long but formatDuration takes an int, so it is capped at
        // Integer.MAX_VALUE milliseconds (about 596 hours) before the cast instead of wrapping to
        // a negative value.
        String message = "Name: " + folder.getName()
                + "\nPath: " + folder.getPath()
                + "\nFiles: " + folder.getCount()
                + "\nSize: " + MediaUtils.format(folder.getSize())
                + "\nDuration: " + TimeFormatter.formatDuration((int) Math.min(folder.getDuration(), Integer.MAX_VALUE));
        dialog = new AlertDialog.Builder(activity)
                .setTitle("Folder info")
                .setMessage(message)
                .setPositiveButton("OK", (d, which) -> d.dismiss())
                .create();
        dialog.show();
    }
}
