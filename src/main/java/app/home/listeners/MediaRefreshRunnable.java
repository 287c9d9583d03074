package app.home.listeners;

import androidx.loader.app.LoaderManager;
import videoconvert.convert.videoconvert.Home.SwipeActivity;

/**
 * Reloads the swipe activity's images through LoaderManager with id 3 and no arguments; failures are
 * only logged.
 */
public final class MediaRefreshRunnable implements Runnable {
    public final SwipeActivity activity;

    public MediaRefreshRunnable(SwipeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            SwipeActivity swipeActivity = this.activity;
            LoaderManager.getInstance(swipeActivity).restartLoader(3, null, this.activity);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
