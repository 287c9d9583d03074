/*
 * Reaches FolderSongsFragment through the AudioRefreshCallback and passes the fragment's
 * refreshTarget to b on its refresher.
 */
package app.media2;

public final class RefreshAudioTask implements Runnable {
    public final FolderSongsFragment.AudioRefreshCallback owner;

    public RefreshAudioTask(final FolderSongsFragment.AudioRefreshCallback callback) {
        this.owner = callback;
    }

    @Override
    public final void run() {
        final FolderSongsFragment fragment = this.owner.outer;
        fragment.refresher.b(fragment.refreshTarget);
    }
}
