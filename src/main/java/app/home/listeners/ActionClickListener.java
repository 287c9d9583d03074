/*
 * Handles a tap in one of two ways chosen by kind: kind 0 opens the text input dialog of a
 * GalaxyTextActivity, and any other value steps the video player back from the seek bar's
 * position. Each branch casts target to its own activity type, so a target that does not match its
 * kind throws ClassCastException.
 */
package app.home.listeners;

import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import videoconvert.convert.videoconvert.Home.GalaxyTextActivity;
import videoconvert.convert.videoconvert.Home.videoplayer.view.ZoomablePlayerScreenActivity;
import videoconvert.convert.videoconvert.Home.videoplayer.view.ZoomableVideoPlayer;

public final class ActionClickListener implements View.OnClickListener {
    public final AppCompatActivity target;
    public final int kind;

    public ActionClickListener(AppCompatActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        // Only kind 0 is tested explicitly; every other value falls through to the player rewind.
        switch (kind) {
            case 0: {
                GalaxyTextActivity activity = (GalaxyTextActivity) target;
                activity.showTextInputDialog();
                return;
            }
            default: {
                ZoomablePlayerScreenActivity activity = (ZoomablePlayerScreenActivity) target;
                int n = ZoomableVideoPlayer.seekBar.getProgress();
                Log.e("Tag", "Current--" + n);
                // The new position is the progress minus 11337; for example a progress of 20000
                // seeks to 8663, and a progress below 11337 gives a negative value that is passed
                // on unchanged.
                int n2 = n - 11337;
                Log.e("Tag", "After--" + n2);
                ZoomableVideoPlayer.mediaPlayer.seekTo(n2);
                ZoomableVideoPlayer player = activity.videoPlayer;
                // Removing and then reposting restarts the timeout, so it fires hideDelay
                // after this tap.
                player.handler.removeCallbacks(player.hideRunnable);
                player.handler.postDelayed(player.hideRunnable, (long) player.hideDelay);
                return;
            }
        }
    }
}
