/*
 * Only two callbacks do anything: a finished load shows AdManager's shared Facebook interstitial
 * at once, and a failed load is logged. The other callbacks are left empty.
 */
package app.converter.core.utils;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Listener of AdManager's Facebook interstitial: shows it as soon as it has loaded.
 */
public class FullScreenAdListener implements InterstitialAdListener {

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("FullScreenAdListener", "Interstitial ad failed to load: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // This shows the static AdManager.facebookInterstitialAd, not the ad passed in. It depends
        // on that field holding the ad this listener was attached to.
        AdManager.facebookInterstitialAd.show();
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
