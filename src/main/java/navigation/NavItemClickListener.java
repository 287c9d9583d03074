/*
 * Handles a tap on one drawer row of MaxVideoMusicTabActivity, the row fixed by the position given
 * at construction. Every tap first closes the drawer. Positions 0 and 2 switch HomeActivity's tab
 * through its static instance, then return the position as the "selectedFragment" extra and
 * finish. Positions 3 and 4 open an external link, and any other position does nothing more.
 */
package navigation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import videoconvert.convert.videoconvert.Home.HomeActivity;
import videoconvert.convert.videoconvert.MusicPlayer.MaxVideoMusicTabActivity;
import videoconvert.convert.videoconvert.R;

/**
 * A row of the music screen's drawer: 0 Video and 2 Photo return to HomeActivity on that tab,
 * 1 Music stays here, 3 opens the privacy policy and 4 the app's store page.
 */
public final class NavItemClickListener implements View.OnClickListener {
    public final MaxVideoMusicTabActivity.NavigationMenuAdapter adapter;
    public final int position;

    public NavItemClickListener(MaxVideoMusicTabActivity.NavigationMenuAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The view's context must be the MaxVideoMusicTabActivity itself; any other context throws
        // ClassCastException.
        MaxVideoMusicTabActivity activity = (MaxVideoMusicTabActivity) view.getContext();
        activity.drawerLayout.closeDrawers();
        switch (position) {
            case 0:
            case 2:
                if (HomeActivity.instance != null) {
                    // The position doubles as the index into HomeActivity.tabs, so 0 clicks the
                    // Videos tab and 2 the Gallery tab.
                    HomeActivity.instance.tabs[position].performClick();
                }
                activity.resultIntent.putExtra("selectedFragment", position);
                activity.setResult(Activity.RESULT_OK, activity.resultIntent);
                activity.finish();
                break;
            case 3:
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.privacy_policy_url))));
                break;
            case 4:
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                break;
            default:
                break;
        }
    }
}
