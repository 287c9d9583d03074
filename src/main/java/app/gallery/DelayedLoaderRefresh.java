package app.gallery;

import app.gallery.VideoFolderFragment.ScanGroup.ScanTask.ScanStep;

/**
 * Same body as LoaderRefreshTask; both act on the fragment reached through the ScanStep.
 */
public final class DelayedLoaderRefresh implements Runnable {
    public final ScanStep owner;
    
    @Override
    public void run() {
        f1.a_2.a(owner.parent.group.fragment).e(1, null, owner.parent.group.fragment);
        owner.parent.group.fragment.videoAdapter.d();
    }
    
    public DelayedLoaderRefresh(ScanStep step) {
        this.owner = step;
    }
}
