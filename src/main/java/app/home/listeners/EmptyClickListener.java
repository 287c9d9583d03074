/*
 * Click handler whose onClick changes nothing in response to a tap.
 */
package app.home.listeners;

import android.view.View;

import videoconvert.convert.videoconvert.Home.HomeActivity;

public final class EmptyClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        HomeActivity instance = HomeActivity.instance;
    }
}
