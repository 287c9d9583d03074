/*
 * Hides one group of the player's short-lived views, chosen by kind, when ControlsClickListener
 * posts it after a volume or brightness step; any other kind hides nothing.
 */
package videoconvert.convert.videoconvert.Player_activities;

import android.view.View;

/** The player's delayed hides: 0 the volume icon and bar, 1 the brightness bar, 2 the brightness text. */
public final class DelayedHideRunnable implements Runnable {
    private final int kind;
    private final Max_Player_VideoViewActivity activity;

    public DelayedHideRunnable(int kind, Max_Player_VideoViewActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                activity.getVolumeIcon().setVisibility(View.GONE);
                // Null-checked as in the volume step, which shows the bar only when it is present.
                if (activity.getVolumeSeekBar() != null) {
                    activity.getVolumeSeekBar().setVisibility(View.GONE);
                }
                activity.getVolumeText().setVisibility(View.GONE);
                break;
            case 1:
                activity.getBrightnessSeekBar().setVisibility(View.GONE);
                break;
            case 2:
                activity.getBrightnessText().setVisibility(View.GONE);
                break;
        }
    }
}
