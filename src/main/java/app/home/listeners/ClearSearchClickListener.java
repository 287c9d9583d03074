/*
 * Click handler that empties the activity's searchInput and then calls showSearch(false), so one
 * tap both clears the query and leaves search mode.
 */
package app.home.listeners;

import android.view.View;

import videoconvert.convert.videoconvert.Home.HomeActivity;

public final class ClearSearchClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public ClearSearchClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onClick(View view) {
        HomeActivity homeActivity = this.activity;
        homeActivity.searchInput.setText("");
        homeActivity.showSearch(false);
    }
}
