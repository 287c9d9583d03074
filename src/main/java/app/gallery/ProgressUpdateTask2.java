package app.gallery;

import app.gallery.GalleryFragment.ProgressStep;

public final class ProgressUpdateTask2 implements Runnable {
    public final ProgressStep owner;
    
    @Override
    public void run() {
        // pendingPaths is read when run, not captured at construction.
        owner.fragment.scanner.enqueue(owner.fragment.pendingPaths);
    }
    
    public ProgressUpdateTask2(ProgressStep step) {
        this.owner = step;
    }
}
