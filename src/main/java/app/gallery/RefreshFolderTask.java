package app.gallery;

/**
 * Posted 1000 ms after each successful file move in RenameFolderClickListener.
 */
public final class RefreshFolderTask implements Runnable {
    public final FolderMenuItemListener owner;
    
    @Override
    public void run() {
        f1.a_2.a(owner.adapter.fragment).e(1, null, owner.adapter.fragment);
        owner.adapter.fragment.folderAdapter.d();
    }
    
    public RefreshFolderTask(FolderMenuItemListener listener) {
        this.owner = listener;
    }
}
