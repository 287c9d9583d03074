package controls;

import android.view.View;

import videoconvert.convert.videoconvert.Home.videoplayer.view.ZoomablePlayerScreenActivity;

/**
 * The player's "previous" button: plays the playlist entry before the current one; on the first
 * entry it does nothing.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final ZoomablePlayerScreenActivity activity;

    public ButtonClickListener(int kind, ZoomablePlayerScreenActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.playlistIndex > 0) {
            activity.playPlaylistItem(activity.playlistIndex - 1);
        }
    }
}
