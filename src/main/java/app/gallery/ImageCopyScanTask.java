/*
 * Passes the owner's fragment's pendingPaths to its scanner's enqueue, reaching the fragment
 * through the ScanStarter that owns this task.
 */
package app.gallery;

import app.gallery.GalleryFragment.ScanStarter;

public final class ImageCopyScanTask implements Runnable {
    public final ScanStarter owner;
    
    @Override
    public void run() {
        owner.fragment.scanner.enqueue(owner.fragment.pendingPaths);
    }
    
    public ImageCopyScanTask(ScanStarter starter) {
        this.owner = starter;
    }
}
