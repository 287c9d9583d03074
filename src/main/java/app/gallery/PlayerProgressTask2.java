package app.gallery;

import app.gallery.VideoFolderFragment.ScanReporter;

public final class PlayerProgressTask2 implements Runnable {
    public final ScanReporter owner;
    
    @Override
    public void run() {
        // Same body as PlayerProgressTask, reached through a ScanReporter instead.
        owner.fragment.mediaScanner.enqueue(owner.fragment.pendingPaths);
    }
    
    public PlayerProgressTask2(ScanReporter reporter) {
        this.owner = reporter;
    }
}
