/*
 * Handles one player control, chosen by kind at construction, by acting on the activity's video
 * view, media player, window or audio manager and swapping the views that show the result.
 * Brightness, volume and speed step through fixed values on each tap and wrap from the top back to
 * the bottom. The brightness and volume steps show a bar and text, then post DelayedHideRunnable
 * to hide them 1.5 s later.
 */
package videoconvert.convert.videoconvert.Player_activities;

import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import videoconvert.convert.videoconvert.R;

/**
 * The player's controls: 0 main play, 1 night mode, 2 mute, 3 brightness, 4 volume, 5 speed,
 * 6 show the tools menu, 7 hide it, 8 pause, 9 play, 10 forward, 11 rewind, 12 portrait,
 * 13 landscape.
 */
public final class ControlsClickListener implements View.OnClickListener {
    /** Forward and rewind step, in milliseconds. */
    static final int SEEK_STEP = 10000;
    /**
     * The speed cycle in order; index 2 is normal speed, and the last entry wraps back to the
     * first.
     */
    static final float[] SPEEDS = {0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f};

    private final int kind;
    private final Max_Player_VideoViewActivity activity;

    public ControlsClickListener(int kind, Max_Player_VideoViewActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                activity.startPlayback();
                break;
            case 1: {
                View overlay = activity.findViewById(R.id.night_overlay);
                // Toggles on the overlay's current visibility, and the button's selected state
                // follows it.
                boolean on = overlay.getVisibility() != View.VISIBLE;
                overlay.setVisibility(on ? View.VISIBLE : View.GONE);
                activity.getNightModeButton().setSelected(on);
                break;
            }
            case 2:
                // A non-zero volume state means sound is on, so the tap mutes; zero unmutes.
                ButtonClickListener.setMuted(activity, activity.getVolumeState() != 0);
                break;
            case 3: {
                // Steps the window brightness up by a fifth, from full back to a fifth.
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                // A negative brightness means the window follows the system setting; it is treated
                // as 0.6 to start stepping.
                float current = params.screenBrightness < 0 ? 0.6f : params.screenBrightness;
                // Rounds to the nearest fifth before adding one: 0.6 gives 0.8, 0.45 gives 0.6,
                // 0.8 gives 1.0, and 1.0 wraps to 0.2.
                float next = current >= 0.99f ? 0.2f : Math.min(1f, Math.round(current * 5 + 1) / 5f);
                params.screenBrightness = next;
                activity.getWindow().setAttributes(params);
                int percent = Math.round(next * 100);
                activity.getBrightnessSeekBar().setProgress(percent);
                activity.getBrightnessSeekBar().setVisibility(View.VISIBLE);
                activity.getBrightnessText().setText("Brightness " + percent + "%");
                activity.getBrightnessText().setVisibility(View.VISIBLE);
                activity.getBrightnessSeekBar().postDelayed(new DelayedHideRunnable(1, activity), 1500);
                activity.getBrightnessText().postDelayed(new DelayedHideRunnable(2, activity), 1500);
                break;
            }
            case 4: {
                // Steps the music volume up by one, from the top back to silence.
                AudioManager audioManager = activity.getAudioManager();
                int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // E.g. with max 15: 7 gives 8, shown as 8*100/15 = 53 on the bar, and 15 wraps to
                // 0.
                int next = current >= max ? 0 : current + 1;
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, next, 0);
                // The volume bar is null-checked here and in DelayedHideRunnable; the icon and
                // text show either way.
                if (activity.getVolumeSeekBar() != null) {
                    activity.getVolumeSeekBar().setProgress(max > 0 ? next * 100 / max : 0);
                    activity.getVolumeSeekBar().setVisibility(View.VISIBLE);
                }
                activity.getVolumeIcon().setVisibility(View.VISIBLE);
                activity.getVolumeText().setText("Volume " + next);
                activity.getVolumeText().setVisibility(View.VISIBLE);
                activity.getVolumeIcon().postDelayed(new DelayedHideRunnable(0, activity), 1500);
                break;
            }
            case 5: {
                MediaPlayer mp;
                try {
                    // Before the player is ready the getter throws, and the tap does nothing.
                    mp = activity.getMediaPlayer();
                } catch (RuntimeException notPreparedYet) {
                    break;
                }
                float speed = SPEEDS[2];
                try {
                    speed = mp.getPlaybackParams().getSpeed();
                } catch (RuntimeException e) {
                    // No speed set yet: normal speed.
                }
                // A speed not in SPEEDS, and the last entry 2x, fall through to 0.5x; a match
                // moves to the next entry, e.g. 1x to 1.25x.
                float next = SPEEDS[0];
                for (int i = 0; i < SPEEDS.length - 1; i++) {
                    // Compared with a tolerance because the speed read back is a float.
                    if (Math.abs(SPEEDS[i] - speed) < 0.01f) {
                        next = SPEEDS[i + 1];
                    }
                }
                mp.setPlaybackParams(new PlaybackParams().setSpeed(next));
                // The button stays selected at any speed other than normal.
                v.setSelected(next != 1f);
                Toast.makeText(activity, "Speed " + next + "x", Toast.LENGTH_SHORT).show();
                break;
            }
            case 6:
                activity.getMenuScrollView().setVisibility(View.VISIBLE);
                activity.getMenuVisibleButton().setVisibility(View.GONE);
                activity.getMenuGoneButton().setVisibility(View.VISIBLE);
                break;
            case 7:
                activity.getMenuScrollView().setVisibility(View.GONE);
                activity.getMenuGoneButton().setVisibility(View.GONE);
                activity.getMenuVisibleButton().setVisibility(View.VISIBLE);
                break;
            case 8:
                activity.getVideoView().pause();
                // INVISIBLE keeps the buttons' space, so the swapped button appears in the same
                // place.
                activity.getPauseButton().setVisibility(View.INVISIBLE);
                activity.getPlayButton().setVisibility(View.VISIBLE);
                break;
            case 9:
                activity.getVideoView().start();
                activity.getPlayButton().setVisibility(View.INVISIBLE);
                activity.getPauseButton().setVisibility(View.VISIBLE);
                break;
            case 10:
                activity.getVideoView().seekTo(activity.getVideoView().getCurrentPosition() + SEEK_STEP);
                break;
            case 11:
                // Rewind clamps at 0, so 4000 ms becomes 0 rather than a negative position.
                activity.getVideoView().seekTo(Math.max(0, activity.getVideoView().getCurrentPosition() - SEEK_STEP));
                break;
            case 12:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                activity.getPortraitButton().setVisibility(View.GONE);
                activity.getLandscapeButton().setVisibility(View.VISIBLE);
                break;
            case 13:
                // Sensor landscape lets the video follow the device to either landscape side.
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                activity.getLandscapeButton().setVisibility(View.GONE);
                activity.getPortraitButton().setVisibility(View.VISIBLE);
                break;
        }
    }
}
