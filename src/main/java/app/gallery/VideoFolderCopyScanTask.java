/*
 * Enqueues the fragment's pendingPaths on its mediaScanner, reaching the fragment through the
 * ScanRestarter that owns this task.
 */
package app.gallery;

import app.gallery.VideoFolderFragment.ScanRestarter;

public final class VideoFolderCopyScanTask implements Runnable {
    public final ScanRestarter owner;
    
    @Override
    public void run() {
        owner.fragment.mediaScanner.enqueue(owner.fragment.pendingPaths);
    }
    
    public VideoFolderCopyScanTask(ScanRestarter restarter) {
        this.owner = restarter;
    }
}
