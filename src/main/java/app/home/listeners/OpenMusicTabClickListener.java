/*
 * Click handler that marks tab 2 as selected on the home screen and opens MaxVideoMusicTabActivity
 * for a result with request code 555.
 */
package app.home.listeners;

import android.content.Intent;
import android.view.View;

import videoconvert.convert.videoconvert.Home.HomeActivity;
import videoconvert.convert.videoconvert.MusicPlayer.MaxVideoMusicTabActivity;

public final class OpenMusicTabClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public OpenMusicTabClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onClick(View view) {
        HomeActivity homeActivity = this.activity;
        HomeActivity instance = HomeActivity.instance;
        // Here 2 is the selectTab number; currentTab is left unchanged.
        homeActivity.selectTab(2);
        homeActivity.startActivityForResult(new Intent(homeActivity.getApplicationContext(), MaxVideoMusicTabActivity.class), 555);
    }
}
