/*
 * Restarts loader 1 of the owner's fragment, clears its selection and then turns off selection
 * mode on the hosting HomeActivity.
 */
package app.gallery;

import androidx.loader.app.LoaderManager;

import app.gallery.VideoFolderFragment.RefreshStep;
import videoconvert.convert.videoconvert.Home.HomeActivity;

public final class HomeRefreshTask implements Runnable {
    public final RefreshStep owner;
    
    @Override
    public void run() {
       try
        {
         LoaderManager.getInstance(owner.fragment).restartLoader(1, null, owner.fragment);
         owner.fragment.clearSelection();
        }
         catch (Exception e) {
            e.printStackTrace();
         }

         // This has its own try, so selection mode is still reset when the reload fails. A host
         // that is not a HomeActivity only produces a printed error.
         try {
             ((HomeActivity) owner.fragment.getActivity()).setSelectionMode(false);
         } catch (Exception e) {
             e.printStackTrace();
         }
    }
    
    public HomeRefreshTask(RefreshStep step) {
        this.owner = step;
    }
}
