/*
 * Works on AllSongsFragment. It calls e(5, null, fragment) on what f1.a_2.a returns for the
 * fragment, then calls i() on songAdapter. Last, it switches selection mode off on the host
 * obtained from x().
 */
package app.media2;

import videoconvert.convert.videoconvert.MusicPlayer.MaxVideoMusicTabActivity;

public final class ReleasePlayerTask implements Runnable {
    public final AllSongsFragment owner;

    public ReleasePlayerTask(final AllSongsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        final AllSongsFragment fragment = this.owner;
        f1.a_2.a(fragment).e(5, null, this.owner);
        final AllSongsFragment fragment2 = this.owner;
        // Only the adapter step and the host step are guarded; an exception from the first call
        // ends run before either of them.
        try {
            fragment2.songAdapter.i();
        }
        catch (Exception cause) {
            cause.printStackTrace();
        }
        // A failed cast or a missing host only prints a stack trace.
        try {
            ((MaxVideoMusicTabActivity)this.owner.x()).setSelectionMode(false);
        }
        catch (Exception obj) {
            obj.printStackTrace();
        }
    }
}
