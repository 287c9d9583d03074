package actions;

import videoconvert.convert.videoconvert.Home.videoplayer.view.ZoomablePlayerScreenActivity;

/**
 * Posted by the player screen 100 ms after onPostCreate: hides the system UI once the window is up.
 */
public final class DelayedTask implements Runnable {
    public final int kind;
    public final ZoomablePlayerScreenActivity activity;

    public DelayedTask(int kind, ZoomablePlayerScreenActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.hideSystemUi();
    }
}
