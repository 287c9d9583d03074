/*
 * Click handler that does one of two things, picked by action. A value of 0 treats target as the
 * HomeActivity and switches to the gallery tab; any other value treats target as a Dialog and
 * dismisses it. The caller must pair each action with a matching target, since each branch casts
 * it.
 */
package app.home.listeners;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.gallery.GalleryFragment;

import videoconvert.convert.videoconvert.Home.HomeActivity;
import videoconvert.convert.videoconvert.R;

public final class HomeTabClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; only 0 has its own case.
     */
    public final int action;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (action) {
            // selectTab uses 3 while currentTab uses 2 for the same tab, so the two numberings
            // differ. If the gallery is already current, it only leaves selection mode. Otherwise
            // a new GalleryFragment goes through a fragment transaction on rlcontainer.
            case 0: {
                HomeActivity activity = (HomeActivity) target;
                HomeActivity instance = HomeActivity.instance;
                activity.selectTab(3);
                // Closes the drawer before the tab content changes, on both paths.
                activity.headerPanel.closeDrawers();
                if (activity.currentTab == 2) {
                    activity.galleryFragment.exitSelectionMode();
                } else {
                    activity.galleryFragment = new GalleryFragment();
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    fragmentManager.getClass();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.rlcontainer, activity.galleryFragment, "NewFragmentTag");
                    transaction.commit();
                    activity.currentTab = 2;
                }
                return;
            }
            default: {
                // Throws ClassCastException if target is not a Dialog.
                Dialog dialog = (Dialog) target;
                dialog.dismiss();
                return;
            }
        }
    }

    /**
     * Takes action first, then target; the video tab listener takes them the other way round.
     */
    public HomeTabClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }
}
