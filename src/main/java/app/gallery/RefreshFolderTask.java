/*
 * Restarts loader 1 of the fragment reached through owner.adapter and redraws folderAdapter.
 * RenameFolderClickListener posts it once per moved file.
 */
package app.gallery;

import androidx.loader.app.LoaderManager;

public final class RefreshFolderTask implements Runnable {
    public final FolderMenuItemListener owner;
    
    @Override
    public void run() {
        LoaderManager.getInstance(owner.adapter.fragment).restartLoader(1, null, owner.adapter.fragment);
        owner.adapter.fragment.folderAdapter.notifyDataSetChanged();
    }
    
    public RefreshFolderTask(FolderMenuItemListener listener) {
        this.owner = listener;
    }
}
