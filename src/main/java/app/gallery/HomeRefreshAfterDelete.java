/*
 * Runs after a gallery delete: it makes sure loader 2 exists on the owner's fragment, clears the
 * selections and takes HomeActivity out of selection mode.
 */
package app.gallery;

import androidx.loader.app.LoaderManager;

import app.gallery.GalleryFragment.DeleteRefreshStep;
import videoconvert.convert.videoconvert.Home.HomeActivity;

public final class HomeRefreshAfterDelete implements Runnable {
    public final DeleteRefreshStep owner;
    
    @Override
    public void run() {
        // initLoader keeps an existing loader 2 instead of reloading it. One try covers all three
        // steps, so an early failure skips the rest.
        try {
            LoaderManager.getInstance(owner.fragment).initLoader(2, null, owner.fragment);
            owner.fragment.clearSelections();

            ((HomeActivity) owner.fragment.getActivity()).setSelectionMode(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    
    public HomeRefreshAfterDelete(DeleteRefreshStep step) {
        this.owner = step;
    }
}
