package app.media2;

public final class ReloadPlaylistTask implements Runnable {
    public final VideoBrowserFragment.FolderAdapter.MoreClickListener.MenuActionListener.DeleteCallback owner;

    public ReloadPlaylistTask(final VideoBrowserFragment.FolderAdapter.MoreClickListener.MenuActionListener.DeleteCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The fragment is reached through four outer links, resolved when the task runs.
        final VideoBrowserFragment outer = this.owner.outer.outer.outer.outer;
        f1.a_2.a(outer).e(1, null, this.owner.outer.outer.outer.outer);
        // After the same call with 1 as LoaderRestartTask2, this one goes to folderAdapter, not
        // songAdapter.
        this.owner.outer.outer.outer.outer.folderAdapter.d();
    }
}
