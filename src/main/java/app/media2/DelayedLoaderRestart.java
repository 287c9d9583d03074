/*
 * Runnable, posted once for each file that RenameFilesCallback moves, that restarts the video
 * fragment's loader with id 1 and refreshes the folder list adapter.
 */
package app.media2;

import androidx.loader.app.LoaderManager;

public final class DelayedLoaderRestart implements Runnable {
    public final RenameFilesCallback owner;

    public DelayedLoaderRestart(RenameFilesCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        VideoBrowserFragment fragment = this.owner.holder.adapter.fragment;
        LoaderManager.getInstance(fragment).restartLoader(1, null, this.owner.holder.adapter.fragment);
        this.owner.holder.adapter.fragment.folderListAdapter.notifyDataSetChanged();
    }
}
