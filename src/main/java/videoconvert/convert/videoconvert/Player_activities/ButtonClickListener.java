/*
 * Handles one of the player's round buttons, chosen by kind, by changing the activity's state and
 * which views are shown. Lock and unlock swap the two padlock buttons, set the activity's locked
 * flag and controls switch, and then call updateControlsVisibility. setMuted is also used by the
 * controls' mute button to toggle sound.
 */
package videoconvert.convert.videoconvert.Player_activities;

import android.view.View;

import videoconvert.convert.videoconvert.R;

/**
 * The player's round buttons: 0 screenshot, 1 unmute, 2 mute, 3 lock (the open padlock shown
 * while unlocked), 4 unlock (the closed padlock shown while locked).
 */
public final class ButtonClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; a kind outside 0..4 makes onClick do nothing.
     */
    private final int kind;
    private final Max_Player_VideoViewActivity activity;

    public ButtonClickListener(int kind, Max_Player_VideoViewActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                activity.takeScreenshot();
                break;
            case 1:
                setMuted(activity, false);
                break;
            case 2:
                setMuted(activity, true);
                break;
            case 3:
                // While locked, the menu, the portrait layout and the mute views are hidden, so
                // only the padlock stays usable.
                activity.setLocked(true);
                activity.setControlsEnabled(false);
                activity.getUnlockButton().setVisibility(View.GONE);
                activity.getLockButton().setVisibility(View.VISIBLE);
                activity.updateControlsVisibility();
                activity.getMenuVisibleButton().setVisibility(View.GONE);
                activity.getMenuScrollView().setVisibility(View.GONE);
                if (activity.getPortraitLayout() != null) {
                    activity.getPortraitLayout().setVisibility(View.GONE);
                }
                activity.getMutedIcon().setVisibility(View.GONE);
                activity.getUnmuteButton().setVisibility(View.GONE);
                break;
            case 4:
                activity.setLocked(false);
                activity.setControlsEnabled(true);
                activity.getLockButton().setVisibility(View.GONE);
                activity.getUnlockButton().setVisibility(View.VISIBLE);
                activity.updateControlsVisibility();
                // Unlocking shows the music controls and header by id, then the portrait layout
                // when the activity has one, and then the menu button.
                activity.findViewById(R.id.music_controls).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.video_header).setVisibility(View.VISIBLE);
                if (activity.getPortraitLayout() != null) {
                    activity.getPortraitLayout().setVisibility(View.VISIBLE);
                }
                activity.getMenuVisibleButton().setVisibility(View.VISIBLE);
                break;
        }
    }

    /** Mutes or unmutes the playing video, and shows the button that undoes it. */
    static void setMuted(Max_Player_VideoViewActivity activity, boolean muted) {
        // Volume state 0 means muted and 1 means sound on; ControlsClickListener's mute case reads
        // it to decide the next toggle.
        activity.setVolumeState(muted ? 0 : 1);
        try {
            float volume = muted ? 0f : 1f;
            activity.getMediaPlayer().setVolume(volume, volume);
        } catch (RuntimeException notPreparedYet) {
            // The prepared listener applies the volume state once the player is there.
        }
        // Muting hides the muted icon and shows the unmute button; unmuting does the reverse.
        activity.getMutedIcon().setVisibility(muted ? View.GONE : View.VISIBLE);
        activity.getUnmuteButton().setVisibility(muted ? View.VISIBLE : View.GONE);
        activity.getMuteButton().setSelected(muted);
    }
}
