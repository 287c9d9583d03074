/*
 * Application setup plus app-open ad handling. onCreate starts the ads and analytics SDKs, fills
 * the shared static state and registers for activity and process lifecycle events. Each started
 * activity becomes currentActivity unless an ad is on screen. When the whole process comes to the
 * foreground, onMoveToForeground asks AppOpenAdManager to show a cached ad. The manager loads at
 * most one ad at a time, treats it as stale after four hours, and reloads after each show, failure
 * or missing ad. Because of that, the first foreground usually only triggers a load, and a later
 * one shows the ad.
 */
package videoconvert.convert.videoconvert;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import ad.ResourceManager;
import model.AdsResponse;

import java.util.Date;

public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

	/**
	 * Static so code without an Application reference can reach it; set in onCreate.
	 */
	public static Context appContext;
	public AppOpenAdManager adManager;
	public Activity currentActivity;

	/**
	 * Volatile so other threads see the handler once onCreate has published it; it posts work to
	 * the main thread.
	 */
	public volatile static Handler mainHandler = null;
	public static ResourceManager resources = null;
	public static AdsResponse adsResponse;
	/**
	 * A caller sets this before leaving the app briefly; it suppresses exactly one foreground ad
	 * and is then reset.
	 */
	public static boolean skipNextForeground;
	public static boolean exitRequested;

	@Override public final void onCreate() {
		super.onCreate();

		MobileAds.initialize(this);
		FirebaseAnalytics.getInstance(this);

		resources = new ResourceManager(this);
		appContext = getApplicationContext();

		// Depends on appContext being assigned on the line above.
		mainHandler = new Handler(appContext.getMainLooper());

		registerActivityLifecycleCallbacks(this);
		ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
		// Activities start only after onCreate returns, so onActivityStarted and
		// onMoveToForeground find the manager already built.
		adManager = new AppOpenAdManager();
	}

	@Override public final void onActivityStarted(Activity activity) {
		// While an ad shows, the ad's own activity starts; skipping it keeps currentActivity
		// pointing at the app screen.
		if (!adManager.isShowingAd) currentActivity = activity;
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_START)
	public void onMoveToForeground() {
		if (skipNextForeground) {
			skipNextForeground = false;
			return;
		}
		adManager.showAdIfAvailable(currentActivity, new EmptyAdCallback());
	}

	/**
	 * Holds the single cached ad and the flags that stop overlapping loads and overlapping shows.
	 */
	public final class AppOpenAdManager {
		public AppOpenAd ad = null;
		public boolean isLoading = false, isShowingAd = false;
		/**
		 * Wall-clock milliseconds when the cached ad finished loading, used for expiry.
		 */
		public long loadTime = 0;

		public final void loadAd(Context context) {
			// Returns without a second request while one is pending, and also while a still-fresh
			// ad is cached.
			if (isLoading || isAdAvailable()) return;
			isLoading = true;

			AdRequest request = new AdRequest.Builder().build();
			AppOpenAd.load(context, context.getString(R.string.app_open), request, new AppOpenAd.AppOpenAdLoadCallback() {
				@Override public void onAdLoaded(AppOpenAd ad) {
					AppOpenAdManager.this.ad = ad;
					isLoading = false;
					loadTime = (new Date()).getTime();
					Log.d("AppOpenAdManager", "onAdLoaded.");
				}
				@Override public void onAdFailedToLoad(LoadAdError loadAdError) {
					isLoading = false;
					Log.d("AppOpenAdManager", "onAdFailedToLoad: " + loadAdError.getMessage());
				}
			});
		}

		public final boolean isAdAvailable() {
			// 3600000 * 4L is 14,400,000 ms, so an ad loaded at t is usable until t + 4 hours; the
			// long literal keeps the product in long arithmetic.
			return ad != null && (new Date()).getTime() - loadTime < 3600000 * 4L;
		}

		public final void showAdIfAvailable(final Activity activity, final OnAdClosedCallback callback) {
			// Returns without calling the callback, since the ad already on screen will call its
			// own callback when it closes.
			if (isShowingAd) {
				Log.d("AppOpenAdManager", "The app open ad is already showing.");
				return;
			}
			// With no fresh ad, the caller is released at once and a load starts for the next
			// foreground.
			if (!isAdAvailable()) {
				Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
				callback.onAdClosed();
				loadAd(activity);
				return;
			}

			Log.d("AppOpenAdManager", "Will show ad.");
			// Both the dismiss and the failure path clear the ad and the flag, release the caller,
			// then load a replacement.
			ad.setFullScreenContentCallback(new FullScreenContentCallback() {
				@Override public void onAdDismissedFullScreenContent() {
					ad = null;
					isShowingAd = false;
					Log.d("AppOpenAdManager", "onAdDismissedFullScreenContent.");
					callback.onAdClosed();
					loadAd(activity);
				}
				@Override public void onAdFailedToShowFullScreenContent(AdError adError) {
					ad = null;
					isShowingAd = false;
					Log.d("AppOpenAdManager", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
					callback.onAdClosed();
					loadAd(activity);
				}
				@Override public void onAdShowedFullScreenContent() {
					Log.d("AppOpenAdManager", "onAdShowedFullScreenContent.");
				}
			});
			// Set before show so a foreground event fired by the ad itself returns early.
			isShowingAd = true;
			ad.show(activity);
		}
	}

	// Invoked once the app open ad has closed or could not be shown.
	public interface OnAdClosedCallback { void onAdClosed(); }

	/**
	 * Reads the saved sort choice; returns 0 when none has been stored yet.
	 */
	public static int getSortOrder(Activity ctx) {
		SharedPreferences sort = ctx.getSharedPreferences("Sortby", MODE_PRIVATE);
		return sort.getInt("Sorting", 0);
	}

	@Override public final void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
	@Override public final void onActivityStopped(Activity activity) { }
	@Override public final void onActivityPaused(Activity activity) { }
	@Override public final void onActivityResumed(Activity activity) { }
	@Override public final void onActivityDestroyed(Activity activity) { }
	@Override public final void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
	@Override public final void onTerminate() {
		super.onTerminate();
		// Close failures are printed instead of propagated so termination continues.
		try {
			resources.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
