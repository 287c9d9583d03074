package app.gallery;

import app.gallery.VideoFolderFragment.ScanReporter;

public final class VideoFolderMoveScanTask implements Runnable {
    public final ScanReporter owner;
    
    @Override
    public void run() {
        // Same body as VideoFolderCopyScanTask, reached through a ScanReporter instead.
        owner.fragment.mediaScanner.enqueue(owner.fragment.pendingPaths);
    }
    
    public VideoFolderMoveScanTask(ScanReporter reporter) {
        this.owner = reporter;
    }
}
