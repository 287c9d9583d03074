package app.gallery;

/**
 * Posted once, 1000 ms after DeleteVideoClickListener deletes at least one video.
 */
public final class RefreshListTask implements Runnable {
    public final FolderMenuItemListener owner;
    
    @Override
    public void run() {
        f1.a_2.a(owner.adapter.fragment).e(1, null, owner.adapter.fragment);
        owner.adapter.fragment.folderAdapter.d();
    }
    
    public RefreshListTask(FolderMenuItemListener listener) {
        this.owner = listener;
    }
}
