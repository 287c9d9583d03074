/*
 * Enqueues the fragment's pendingPaths on its scanner, with the fragment reached through the
 * owning ScanMonitor.
 */
package app.gallery;

import app.gallery.GalleryFragment.ScanMonitor;

public final class ImageFolderMoveScanTask implements Runnable {
    public final ScanMonitor owner;
    @Override
    public void run() {
        owner.fragment.scanner.enqueue(owner.fragment.pendingPaths);
    }
    public ImageFolderMoveScanTask(ScanMonitor monitor) {
        this.owner = monitor;
    }
}
