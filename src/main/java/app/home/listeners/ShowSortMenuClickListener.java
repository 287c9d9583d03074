/*
 * Click handler that builds a new popup from shroting_menu anchored to the tapped view, hides its
 * rename1 item, and routes item taps to HomeMenuItemClickListener.
 */
package app.home.listeners;

import android.view.View;
import android.widget.PopupMenu;

import videoconvert.convert.videoconvert.Home.HomeActivity;
import videoconvert.convert.videoconvert.R;

public final class ShowSortMenuClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public ShowSortMenuClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onClick(View view) {
        HomeActivity homeActivity = this.activity;
        HomeActivity instance = HomeActivity.instance;
        homeActivity.getClass();

        PopupMenu menu = new PopupMenu(homeActivity, view);
        menu.inflate(R.menu.shroting_menu);
        // The menu is rebuilt on every click, so rename1 is hidden again each time.
        menu.getMenu().findItem(R.id.rename1).setVisible(false);
        menu.setOnMenuItemClickListener(new HomeMenuItemClickListener(homeActivity));
        menu.show();
    }
}
