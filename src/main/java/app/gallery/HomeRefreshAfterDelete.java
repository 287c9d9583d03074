package app.gallery;

import app.gallery.GalleryFragment.DeleteRefreshStep;
import videoconvert.convert.videoconvert.Home.HomeActivity;

public final class HomeRefreshAfterDelete implements Runnable {
    public final DeleteRefreshStep owner;
    
    @Override
    public void run() {
        // A single try covers all three steps, so a throw before the cast leaves selection mode
        // unchanged.
        try {
            f1.a_2.a(owner.fragment).d(2, null, owner.fragment);
            owner.fragment.clearSelections();

            ((HomeActivity) owner.fragment.x()).setSelectionMode(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    
    public HomeRefreshAfterDelete(DeleteRefreshStep step) {
        this.owner = step;
    }
}
