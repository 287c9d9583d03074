/*
 * Builds and at once shows an AlertDialog when constructed, so creating the object is enough to
 * display it; the dialog field lets the caller dismiss it later.
 */
package player.media.core.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import player.media.core.data.VideoInfo;

/** Shows a video's properties: name, path, resolution, duration and size. */
public class VideoInfoDialog {
    public final AlertDialog dialog;

    public VideoInfoDialog(Activity activity, VideoInfo info) {
        // A field that is null prints as "null" through string concatenation.
        String message = "Name: " + info.getName()
                + "\nPath: " + info.getPath()
                + "\nResolution: " + info.getResolution()
                + "\nDuration: " + info.getDuration()
                + "\nSize: " + info.getSize();
        dialog = new AlertDialog.Builder(activity)
                .setTitle("Properties")
                .setMessage(message)
                .setPositiveButton("OK", (d, which) -> d.dismiss())
                .create();
        dialog.show();
    }
}
