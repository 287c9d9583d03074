package videoconvert.convert.videoconvert.listeners;

import android.view.View;

/** Takes a click and does nothing with it, so taps on the control bar don't reach the video. */
public final class NoOpListener implements View.OnClickListener {
    public static final NoOpListener INSTANCE = new NoOpListener();

    private NoOpListener() {
    }

    @Override
    public void onClick(View v) {
    }
}
