package player.media.core.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import java.text.DecimalFormat;

import videoconvert.convert.videoconvert.helpers.TimeFormatter;

/** Size and duration texts of the video list, and its rename dialog. */
public class MediaUtils {

    /** A byte count as "512 B", "1.5 KB", "12.3 MB" or "1.02 GB". */
    public static String format(long size) {
        if (size <= 0) {
            return "0 B";
        }
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int group = (int) (Math.log10(size) / Math.log10(1024));
        group = Math.min(group, units.length - 1);
        return new DecimalFormat("#,##0.##").format(size / Math.pow(1024, group)) + " " + units[group];
    }

    /** A duration in milliseconds as "mm:ss" or "hh:mm:ss". */
    public static String format(int duration) {
        return TimeFormatter.formatDuration(duration);
    }

    /**
     * The rename dialog: the edit text holds the current name; the "Rename" button's listener is
     * set by the caller after show(), so it can keep the dialog open on a bad name.
     */
    public AlertDialog createRenameDialog(Activity activity, String name, EditText input) {
        input.setText(name);
        input.setSingleLine(true);
        return new AlertDialog.Builder(activity)
                .setTitle("Rename to")
                .setView(input)
                .setPositiveButton("Rename", null)
                .setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss())
                .create();
    }
}
