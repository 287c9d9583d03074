/*
 * Reaches FolderSongsFragment through the PlaylistRefreshCallback and passes its refreshTarget to
 * b on its refresher, the same steps as RefreshAudioTask.
 */
package app.media2;

public final class RefreshPlaylistTask implements Runnable {
    public final FolderSongsFragment.PlaylistRefreshCallback owner;

    public RefreshPlaylistTask(final FolderSongsFragment.PlaylistRefreshCallback callback) {
        this.owner = callback;
    }

    @Override
    public final void run() {
        final FolderSongsFragment fragment = this.owner.outer;
        fragment.refresher.b(fragment.refreshTarget);
    }
}
