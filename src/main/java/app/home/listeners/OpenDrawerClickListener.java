/*
 * Opens HomeActivity's headerPanel drawer from the start edge on each click.
 */
package app.home.listeners;

import android.view.View;

import androidx.core.view.GravityCompat;

import videoconvert.convert.videoconvert.Home.HomeActivity;

/**
 * Forwards the click to headerPanel and does nothing else.
 */
public final class OpenDrawerClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public OpenDrawerClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onClick(View view) {
        // GravityCompat.START resolves to the left or right edge according to the layout
        // direction.
        this.activity.headerPanel.openDrawer(GravityCompat.START);
    }
}
