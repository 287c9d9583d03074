/*
 * Click handler that empties the activity's searchInput and does nothing else, so search stays
 * shown, unlike the handler that also calls showSearch(false).
 */
package app.home.listeners;

import android.view.View;

import videoconvert.convert.videoconvert.Home.HomeActivity;

public final class ClearTextClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public ClearTextClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.searchInput.setText("");
    }
}
