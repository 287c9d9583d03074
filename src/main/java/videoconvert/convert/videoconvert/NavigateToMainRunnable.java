/*
 * Posted with a delay by SplashActivity; opens MainActivity and then finishes the splash, so Back
 * from MainActivity does not return to it.
 */
package videoconvert.convert.videoconvert;

import android.content.Intent;

public class NavigateToMainRunnable implements Runnable {
    public final SplashActivity splashActivity;

    public NavigateToMainRunnable(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void run() {
        this.splashActivity.startActivity(new Intent(this.splashActivity, MainActivity.class));
        this.splashActivity.finish();
    }
}
