package app.gallery;

import androidx.loader.app.LoaderManager;

import app.gallery.VideoFolderFragment.VideoAdapter.VideoViewHolder.ItemMenu;

/**
 * Runnable owned by an ItemMenu; it reaches the fragment through owner.holder.adapter.
 */
public final class LoaderRefreshTask implements Runnable {
    public final ItemMenu owner;
    
    @Override
    public void run() {
        // restartLoader discards any existing loader 1 and starts a fresh load with the fragment
        // as its callbacks. The adapter is then told that its whole data set changed.
        LoaderManager.getInstance(owner.holder.adapter.fragment).restartLoader(1, null, owner.holder.adapter.fragment);
        owner.holder.adapter.fragment.videoAdapter.notifyDataSetChanged();
    }
    
    public LoaderRefreshTask(ItemMenu step) {
        this.owner = step;
    }
}
