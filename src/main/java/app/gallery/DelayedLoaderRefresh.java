package app.gallery;

import androidx.loader.app.LoaderManager;

import app.gallery.VideoFolderFragment.VideoAdapter.VideoViewHolder.ItemMenu;

/**
 * Same body as LoaderRefreshTask; both act on the fragment reached through the ItemMenu.
 */
public final class DelayedLoaderRefresh implements Runnable {
    public final ItemMenu owner;
    
    @Override
    public void run() {
        LoaderManager.getInstance(owner.holder.adapter.fragment).restartLoader(1, null, owner.holder.adapter.fragment);
        owner.holder.adapter.fragment.videoAdapter.notifyDataSetChanged();
    }
    
    public DelayedLoaderRefresh(ItemMenu step) {
        this.owner = step;
    }
}
