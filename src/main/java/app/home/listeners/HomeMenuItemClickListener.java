/*
 * Handles item taps from the home screen's popup menu: equlizer starts EqualizerActiivty, share1
 * shows a SortDialogFragment built with a HomeActivityCallback, and delete1 and rename1 are
 * consumed without any action.
 */
package app.home.listeners;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

import videoconvert.convert.videoconvert.Home.EqualizerActiivty;
import videoconvert.convert.videoconvert.Home.HomeActivity;
import videoconvert.convert.videoconvert.Home.HomeActivityCallback;
import videoconvert.convert.videoconvert.Home.SortDialogFragment;
import videoconvert.convert.videoconvert.R;

public final class HomeMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final HomeActivity activity;

    public HomeMenuItemClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        HomeActivity homeActivity = this.activity;
        HomeActivity instance = HomeActivity.instance;
        homeActivity.getClass();
        boolean handled = false;

        // Every listed id breaks out and returns true, which tells PopupMenu the tap was handled;
        // any other id returns false, reporting it unhandled.
        switch (menuItem.getItemId()) {
            case R.id.delete1:
            case R.id.rename1: {
                break;
            }
            case R.id.equlizer: {
                homeActivity.startActivity(new Intent(homeActivity.getApplicationContext(), EqualizerActiivty.class));
                break;
            }
            case R.id.share1: {
                // Shown through the activity's support fragment manager with an empty tag.
                new SortDialogFragment(new HomeActivityCallback(homeActivity)).show(homeActivity.getSupportFragmentManager(), "");
                break;
            }
            default: {
                return handled;
            }
        }
        handled = true;
        return handled;
    }
}
