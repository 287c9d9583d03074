/*
 * Runnable that asks the owner fragment's folder loader to load pendingPath, which is read when
 * the task runs rather than when it is built.
 */
package app.media2;

public final class DeferredRefreshTask implements Runnable {
    public final MusicBrowserFragment.RefreshTask owner;

    public DeferredRefreshTask(MusicBrowserFragment.RefreshTask owner) { this.owner = owner; }

    @Override
    public void run() {
        final MusicBrowserFragment frag = this.owner.fragment;
        frag.folderLoader.loadFolder(frag.pendingPath);
    }
}
