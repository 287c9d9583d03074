/*
 * Reaches AllSongsFragment through the ReloadCallback and passes its refreshTarget to b on its
 * refresher.
 */
package app.media2;

public final class ReloadDataTask implements Runnable {
    public final AllSongsFragment.ReloadCallback owner;

    public ReloadDataTask(final AllSongsFragment.ReloadCallback callback) {
        this.owner = callback;
    }

    @Override
    public final void run() {
        final AllSongsFragment fragment = this.owner.outer;
        fragment.refresher.b(fragment.refreshTarget);
    }
}
