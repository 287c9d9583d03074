/*
 * Works on AllSongsFragment. It calls e(5, null, fragment) on what f1.a_2.a returns for it, then
 * calls i() on songAdapter. Last, it switches selection mode off on the host from x().
 */
package app.media2;

import videoconvert.convert.videoconvert.MusicPlayer.MaxVideoMusicTabActivity;

public final class StopAndResetTask implements Runnable {
    public final AllSongsFragment.ResetCallback owner;

    public StopAndResetTask(final AllSongsFragment.ResetCallback callback) {
        this.owner = callback;
    }

    @Override
    public final void run() {
        final AllSongsFragment fragment = this.owner.outer;
        f1.a_2.a(fragment).e(5, null, this.owner.outer);
        this.owner.outer.songAdapter.i();
        // Only this step is guarded, so an exception from either earlier call leaves run and
        // selection mode stays on.
        try {
            ((MaxVideoMusicTabActivity)this.owner.outer.x()).setSelectionMode(false);
        }
        catch (Exception obj) {
            obj.printStackTrace();
        }
    }
}
