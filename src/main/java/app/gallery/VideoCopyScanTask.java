/*
 * Passes the fragment's pendingPaths to mediaScanner.enqueue, with the fragment reached through
 * the ScanRetry that owns this task.
 */
package app.gallery;

import app.gallery.VideoFolderFragment.ScanRetry;

public final class VideoCopyScanTask implements Runnable {
    public final ScanRetry owner;
    
    @Override
    public void run() {
        owner.fragment.mediaScanner.enqueue(owner.fragment.pendingPaths);
    }
    
    public VideoCopyScanTask(ScanRetry scanRetry) {
        this.owner = scanRetry;
    }
}
