/*
 * Runnable that, when run, applies a fixed set of system UI visibility flags to the activity's
 * video player view.
 */
package app.player;

import videoconvert.convert.videoconvert.Home.videoplayer.view.ZoomablePlayerScreenActivity;

public final class HideUiRunnable implements Runnable {
    public final ZoomablePlayerScreenActivity activity;

    public HideUiRunnable(ZoomablePlayerScreenActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        this.activity.videoPlayer.setSystemUiVisibility(4871);
    }
}
