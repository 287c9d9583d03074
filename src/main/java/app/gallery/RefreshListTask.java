/*
 * Reloads the folder list by restarting loader 1 and notifying folderAdapter.
 * DeleteVideoClickListener posts it one second after a delete.
 */
package app.gallery;

import androidx.loader.app.LoaderManager;

public final class RefreshListTask implements Runnable {
    public final FolderMenuItemListener owner;
    
    @Override
    public void run() {
        LoaderManager.getInstance(owner.adapter.fragment).restartLoader(1, null, owner.adapter.fragment);
        owner.adapter.fragment.folderAdapter.notifyDataSetChanged();
    }
    
    public RefreshListTask(FolderMenuItemListener listener) {
        this.owner = listener;
    }
}
