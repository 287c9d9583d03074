/*
 * Hands the fragment's pendingPaths list to scanner.enqueue, reaching the fragment through the
 * ProgressStep that owns this task.
 */
package app.gallery;

import app.gallery.GalleryFragment.ProgressStep;

public final class ImageFolderCopyScanTask implements Runnable {
    public final ProgressStep owner;
    
    @Override
    public void run() {
        owner.fragment.scanner.enqueue(owner.fragment.pendingPaths);
    }
    
    public ImageFolderCopyScanTask(ProgressStep step) {
        this.owner = step;
    }
}
