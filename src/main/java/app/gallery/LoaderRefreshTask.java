package app.gallery;

import app.gallery.VideoFolderFragment.ScanGroup.ScanTask.ScanStep;

/**
 * Runnable owned by a ScanStep; it reaches the fragment through owner.parent.group.
 */
public final class LoaderRefreshTask implements Runnable {
    public final ScanStep owner;
    
    @Override
    public void run() {
        f1.a_2.a(owner.parent.group.fragment).e(1, null, owner.parent.group.fragment);
        owner.parent.group.fragment.videoAdapter.d();
    }
    
    public LoaderRefreshTask(ScanStep step) {
        this.owner = step;
    }
}
