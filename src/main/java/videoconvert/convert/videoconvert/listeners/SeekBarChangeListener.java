/*
 * Links the seek bar to the player screen: a change made by the user seeks the screen's video view
 * to that progress, in milliseconds, and shows it in the current-position text. Changes set from
 * code arrive with fromUser false and are ignored, so moving the bar programmatically does not
 * seek. The touch start and stop callbacks do nothing.
 */
package videoconvert.convert.videoconvert.listeners;

import android.widget.SeekBar;

import videoconvert.convert.videoconvert.Player_activities.Max_Player_VideoViewActivity;
import videoconvert.convert.videoconvert.helpers.TimeFormatter;

/** The player's seek bar: a move by the user seeks the video there. */
public final class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    private final Max_Player_VideoViewActivity activity;

    public SeekBarChangeListener(Max_Player_VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            activity.getVideoView().seekTo(progress);
            activity.getCurrentPositionText().setText(TimeFormatter.formatDuration(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
