package tasks;

import android.app.ActionBar;

import videoconvert.convert.videoconvert.Home.videoplayer.view.ZoomablePlayerScreenActivity;

/**
 * The player screen's counterpart of its bar hider: brings the action bar back. hideSystemUi
 * removes it from the handler before it posts the hider, so the two never race.
 */
public final class UiHideTask implements Runnable {
    public final int kind;
    public final ZoomablePlayerScreenActivity activity;

    public UiHideTask(int kind, ZoomablePlayerScreenActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
    }
}
