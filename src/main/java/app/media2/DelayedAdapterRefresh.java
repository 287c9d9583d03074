/*
 * Runnable, posted after a folder delete, that restarts the video fragment's loader and refreshes
 * its folder list adapter.
 */
package app.media2;

import androidx.loader.app.LoaderManager;

public final class DelayedAdapterRefresh implements Runnable {
    public final DeleteVideosCallback holder;

    public DelayedAdapterRefresh(DeleteVideosCallback holder) { this.holder = holder; }

    @Override
    public void run() {
        VideoBrowserFragment fragment = this.holder.holder.adapter.fragment;
        // restartLoader with id 1 discards the existing loader and starts a new one, using the
        // fragment as its callbacks.
        LoaderManager.getInstance(fragment).restartLoader(1, null, this.holder.holder.adapter.fragment);
        this.holder.holder.adapter.fragment.folderListAdapter.notifyDataSetChanged();
    }
}
