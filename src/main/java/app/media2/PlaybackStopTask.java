/*
 * Calls refresh on the AlbumFragment behind the callback, then switches selection mode off on the
 * host MaxVideoMusicTabActivity.
 */
package app.media2;

import fragments.AlbumFragment;
import videoconvert.convert.videoconvert.MusicPlayer.MaxVideoMusicTabActivity;

public final class PlaybackStopTask implements Runnable {
    public final AlbumFragment.PlaybackStopCallback owner;

    public PlaybackStopTask(final AlbumFragment.PlaybackStopCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.outer.refresh();
        // The cast and call are guarded, so a missing or different host only prints a stack trace;
        // the refresh has already run by then.
        try {
            ((MaxVideoMusicTabActivity)this.owner.outer.getActivity()).setSelectionMode(false);
        }
        catch (Exception obj) {
            obj.printStackTrace();
        }
    }
}
