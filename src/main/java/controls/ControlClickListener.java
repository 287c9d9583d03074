package controls;

import android.view.View;

import videoconvert.convert.videoconvert.Home.videoplayer.view.ZoomablePlayerScreenActivity;

/**
 * The player's "next" button: plays the playlist entry after the current one; on the last entry
 * it does nothing.
 */
public final class ControlClickListener implements View.OnClickListener {
    public final ZoomablePlayerScreenActivity activity;
    public final int kind;

    public ControlClickListener(ZoomablePlayerScreenActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (activity.playlistIndex < activity.playlist.size() - 1) {
            activity.playPlaylistItem(activity.playlistIndex + 1);
        }
    }
}
