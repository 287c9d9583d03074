/*
 * Reaches FolderSongsFragment through the ListRefreshCallback and passes its refreshTarget to b on
 * its refresher, the same steps as RefreshAudioTask.
 */
package app.media2;

public final class RefreshListTask2 implements Runnable {
    public final FolderSongsFragment.ListRefreshCallback owner;

    public RefreshListTask2(final FolderSongsFragment.ListRefreshCallback callback) {
        this.owner = callback;
    }

    @Override
    public final void run() {
        final FolderSongsFragment fragment = this.owner.outer;
        fragment.refresher.b(fragment.refreshTarget);
    }
}
