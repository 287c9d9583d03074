/*
 * Reaches AllSongsFragment through the DelayedReloadCallback and passes its refreshTarget to b on
 * its refresher.
 */
package app.media2;

public final class ReloadDataDelayedTask implements Runnable {
    public final AllSongsFragment.DelayedReloadCallback owner;

    public ReloadDataDelayedTask(final AllSongsFragment.DelayedReloadCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        final AllSongsFragment fragment = this.owner.outer;
        fragment.refresher.b(fragment.refreshTarget);
    }
}
