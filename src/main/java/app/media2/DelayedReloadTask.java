/*
 * Reaches the owning MusicListFragment through the callback and passes its refreshTarget to b on
 * its refresher.
 */
package app.media2;

public final class DelayedReloadTask implements Runnable {
    public final MusicListFragment.ReloadCallback owner;

    public DelayedReloadTask(final MusicListFragment.ReloadCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        final MusicListFragment outer = this.owner.outer;
        outer.refresher.b(outer.refreshTarget);
    }
}
