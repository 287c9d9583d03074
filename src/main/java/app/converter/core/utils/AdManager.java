package app.converter.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

import videoconvert.convert.videoconvert.R;

/**
 * The app's one holder of shared ad state (also known as Player_ads.AdManager,
 * player.media.core.ads.AdManager and videoconvert.convert.videoconvert.ads.AdManager).
 */
public class AdManager {
    /** The shared interstitial (the old Mobile Ads generation). */
    public static InterstitialAd adMobInterstitial;
    /** The Play tab's Facebook interstitial. */
    public static com.facebook.ads.InterstitialAd facebookInterstitialAd;
    /** The video list's Facebook native ad. */
    public static NativeAd nativeAd;
    /**
     * Where the player takes its list from: "Java" means the converter's Play tab
     * (MediaRepository), anything else the FOLDER_ITEMS extra.
     */
    public static String type;

    /**
     * Puts a banner into the container; when no ad comes, the banner's border layout collapses.
     */
    public static void showBanner(Context context, LinearLayout container, RelativeLayout border) {
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(context.getString(R.string.bannerAds));
        container.removeAllViews();
        container.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                border.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                border.setVisibility(View.GONE);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    /** On a list tap: shows the shared interstitial when one is loaded, else loads the next one. */
    public static void handleClick(Context context) {
        if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
            adMobInterstitial.show();
            return;
        }
        adMobInterstitial = new InterstitialAd(context);
        adMobInterstitial.setAdUnitId(context.getString(R.string.admob_full));
        adMobInterstitial.loadAd(new AdRequest.Builder().build());
    }

    /** Whether the device has a connected network. */
    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
