/*
 * Restarts VideoBrowserFragment's loader 1 with the fragment as callbacks, then notifies
 * folderListAdapter, the same steps LoaderRestartTask2 takes through a click handler.
 */
package app.media2;

import androidx.loader.app.LoaderManager;

public final class ReloadPlaylistTask implements Runnable {
    public final VideoBrowserFragment owner;

    public ReloadPlaylistTask(final VideoBrowserFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        final VideoBrowserFragment outer = this.owner;
        LoaderManager.getInstance(outer).restartLoader(1, null, this.owner);
        this.owner.folderListAdapter.notifyDataSetChanged();
    }
}
