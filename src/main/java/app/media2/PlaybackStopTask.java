package app.media2;

import videoconvert.convert.videoconvert.MusicPlayer.MaxVideoMusicTabActivity;

public final class PlaybackStopTask implements Runnable {
    public final MusicListFragment.PlaybackStopCallback owner;

    public PlaybackStopTask(final MusicListFragment.PlaybackStopCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.outer.refreshList();
        // The cast throws if the host activity is another type; the catch keeps the task from
        // crashing.
        try {
            ((MaxVideoMusicTabActivity)this.owner.outer.x()).setSelectionMode(false);
        }
        catch (Exception obj) {
            obj.printStackTrace();
        }
    }
}
