/*
 * Native ad load callback used by AdsHelper.loadNativeAdInto. It caches each loaded ad in
 * AdsHelper.nativeAd, then inflates the native_ad layout, binds it with AdsHelper.populateAdView
 * and makes it the container's only child.
 */
package app.ads;

import android.app.Activity;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import videoconvert.convert.videoconvert.R;

public final class NativeAdBinder implements NativeAd.OnNativeAdLoadedListener {
    public final Activity activity;
    public final LinearLayout container;

    public NativeAdBinder(FragmentActivity activity, LinearLayout frameLayout) {
        this.activity = activity;
        this.container = frameLayout;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        // Caching comes first, so even if inflation or binding fails, the ad is still available to
        // later loadNativeAdInto calls.
        AdsHelper.nativeAd = nativeAd;
        try {
            NativeAdView nativeAdView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.native_ad, null);
            nativeAdView.isHardwareAccelerated();
            AdsHelper.populateAdView(AdsHelper.nativeAd, nativeAdView);
            container.removeAllViews();
            container.addView(nativeAdView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
