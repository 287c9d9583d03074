package app.media2;

import videoconvert.convert.videoconvert.MusicPlayer.MaxVideoMusicTabActivity;

public final class StopPlaybackTask implements Runnable {
    public final AllSongsFragment.StopCallback owner;

    public StopPlaybackTask(final AllSongsFragment.StopCallback callback) {
        this.owner = callback;
    }

    @Override
    public final void run() {
        final AllSongsFragment fragment = this.owner.outer;
        f1.a_2.a(fragment).e(5, null, this.owner.outer);
        // Differs from StopAndResetTask only here, calling d() where that task calls i().
        this.owner.outer.songAdapter.d();
        // The cast throws if the host activity is another type; the catch keeps the task running.
        try {
            ((MaxVideoMusicTabActivity)this.owner.outer.x()).setSelectionMode(false);
        }
        catch (Exception obj) {
            obj.printStackTrace();
        }
    }
}
