/*
 * A Runnable that sets the volume bar and its icon to GONE when run, so neither is drawn nor takes
 * layout space; it keeps the two views it was given and changes nothing else.
 */
package videoconvert.convert.videoconvert.Player_activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

/** Hides the volume bar and its icon. */
public final class HideVolumeRunnable implements Runnable {
    private final ProgressBar volumeBar;
    private final ImageView volumeIcon;

    public HideVolumeRunnable(ProgressBar volumeBar, ImageView volumeIcon) {
        this.volumeBar = volumeBar;
        this.volumeIcon = volumeIcon;
    }

    @Override
    public void run() {
        volumeBar.setVisibility(View.GONE);
        volumeIcon.setVisibility(View.GONE);
    }
}
