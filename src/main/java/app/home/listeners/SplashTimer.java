/*
 * Countdown that ends the splash screen. When it finishes, it moves on to HomeActivity and
 * finishes SplashActivity. If the application is a MyApplication, that move waits until the ad
 * manager's showAdIfAvailable reports the ad closed; otherwise it happens at once, after an error
 * log.
 */
package app.home.listeners;

import android.app.Application;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;

import videoconvert.convert.videoconvert.Home.HomeActivity;
import videoconvert.convert.videoconvert.Home.SplashActivity;
import videoconvert.convert.videoconvert.MyApplication;

public final class SplashTimer extends CountDownTimer {
    public final SplashActivity activity;

    public SplashTimer(SplashActivity splashActivity, long millisInFuture) {
        // Ticks every 1000 ms, though onTick does nothing; only the end of millisInFuture matters.
        super(millisInFuture, 1000L);
        this.activity = splashActivity;
    }

    @Override
    public final void onFinish() {
        Application application = this.activity.getApplication();
        // A failed instanceof check, not a cast exception, picks the fallback path.
        if (!(application instanceof MyApplication)) {
            Log.e("LOG_TAG", "Failed to cast application to MyApplication.");
            SplashActivity splashActivity = this.activity;
            int i10 = SplashActivity.DEFAULT_VALUE;
            splashActivity.getClass();
            splashActivity.startActivity(new Intent(splashActivity, HomeActivity.class));
            splashActivity.finish();
            return;
        }
        MyApplication myApplication = (MyApplication) application;
        SplashActivity splashActivity2 = this.activity;
        // Runs when the ad manager signals that the ad has closed; in this path, this callback is
        // the only place that leaves the splash screen.
        MyApplication.OnAdClosedCallback callback = new MyApplication.OnAdClosedCallback() {
            @Override
            public final void onAdClosed() {
                SplashActivity instance = SplashTimer.this.activity;
                int i11 = SplashActivity.DEFAULT_VALUE;
                instance.getClass();
                instance.startActivity(new Intent(instance, HomeActivity.class));
                instance.finish();
            }
        };

        myApplication.adManager.showAdIfAvailable(splashActivity2, callback);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }
}
