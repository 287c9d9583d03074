/*
 * Deletes the image currently shown in a SwipeActivity's pager when the user confirms in a dialog.
 * After a successful delete it rescans the path through MediaScannerConnection, reloads the image
 * list through MediaRefreshRunnable and closes the activity if no images remain. A toast reports
 * success or failure whenever the file existed. The dialog is dismissed last, whatever happened.
 */
package app.home.listeners;

import android.app.Dialog;
import android.media.MediaScannerConnection;
import android.view.View;
import android.widget.Toast;

import java.io.File;

import videoconvert.convert.videoconvert.Home.SwipeActivity;

public final class DeleteImageClickListener implements View.OnClickListener {
    public final SwipeActivity activity;
    public final Dialog dialog;

    public DeleteImageClickListener(SwipeActivity swipeActivity, Dialog dialog) {
        activity = swipeActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        boolean deleted = false;
        try {
            // The path is picked by the pager's current index into imagePaths, so the two must
            // stay in step; an index out of range throws, and the outer catch leaves only the
            // dismiss.
            File file = new File(activity.imagePaths.get(activity.photosPager.getCurrentItem()));
            if (file.exists()) {
                deleted = file.delete();
                try {
                    String message;
                    if (deleted) {
                        // Remembers the pager position. The reload keeps that page, as every load
                        // after the first does.
                        activity.DEFAULT_POSITION = activity.photosPager.getCurrentItem();
                        MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()},
                                new String[]{"image/*"}, new MediaScanLogger());
                        // onClick already runs on the UI thread, so runOnUiThread executes the
                        // refresh at once rather than queueing it.
                        activity.runOnUiThread(new MediaRefreshRunnable(activity));
                        try {
                            if (activity.imagePaths.size() == 0) {
                                try {
                                    activity.finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        message = "Delete Sucessfully";
                    } else {
                        message = "Delete unsucess";
                    }

                    // Duration 1 is Toast.LENGTH_LONG.
                    Toast.makeText(activity, message, 1).show();
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached after a missing file, a failed delete or a caught exception alike.
        dialog.dismiss();
    }
}
