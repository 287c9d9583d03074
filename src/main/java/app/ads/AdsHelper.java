/*
 * Loads Google Mobile Ads banner, native and interstitial ads and places them into LinearLayout
 * containers supplied by the caller. Loaded native and interstitial ads are kept in static fields,
 * so every activity shares them. loadNativeAd or NativeAdBinder fills nativeAd, and
 * loadNativeAdInto reuses it before requesting a new one. interstitialReady blocks a second
 * interstitial request while one is pending, and both load callbacks set it back to true.
 * populateAdView registers a native layout's asset views and fills them from an ad, and
 * getSortOrder only reads a stored sort preference.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import videoconvert.convert.videoconvert.R;

/**
 * Holds only static members and state, so calls from different activities read and overwrite the
 * same ads and banner view.
 */
public final class AdsHelper {
    /**
     * Written by the loadNativeAd callback and by NativeAdBinder, and never cleared in this class.
     * Once it is non-null, loadNativeAdInto shows this same ad in each container it is given
     * instead of loading another.
     */
    public static NativeAd nativeAd = null;
    /**
     * Most recently loaded interstitial: a successful load replaces it, and a failed load leaves
     * the previous value in place.
     */
    public static InterstitialAd interstitialAd = null;

    /**
     * Builds a fresh banner AdView on every call and stores it in the static adView, then branches
     * on connectivity. Online, it sizes and targets the banner, shows the container, starts the
     * request and makes the banner the container's only child. Offline, it hides and empties the
     * container without requesting anything.
     */
    public static void loadBanner(Activity activity, LinearLayout frameLayout) {
        adView = new AdView(activity);
        ConnectivityManager connMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, so that case counts
        // as offline instead of failing.
        boolean isConnected = (networkInfo != null && networkInfo.isConnected());
        if (isConnected) {
            adView.setVisibility(View.VISIBLE);
            adView.setEnabled(true);
            // Size and unit ID must be set before loadAd is called, which is why they come first;
            // the unit ID comes from the bannerAds string resource.
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(activity.getResources().getString(R.string.bannerAds));

            try {
                frameLayout.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Apart from failure, these callbacks only log, and none of them changes the layout.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Code to be executed when an ad request fails.
                    try {
                        System.out.println("onAdFailedToLoad ===>  " + loadAdError.getMessage());
                        // A failed request leaves the container visible, so the space kept for the
                        // banner stays on screen.
                        frameLayout.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClosed() {
                    Log.i("Ads", "onAdClosed");
                }

                @Override
                public void onAdImpression() {
                    Log.i("Ads", "onAdLeftApplication");
                }

                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    Log.i("Ads", "onAdLoaded");
                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when the ad is displayed.
                    Log.i("Ads", "onAdOpened");
                }

                @Override
                public void onAdClicked() {

                }
            });
            // The request starts before the view is attached, and the banner draws into the
            // container once it loads because the view is added right after.
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            // Clearing first means repeated calls replace the earlier banner instead of stacking a
            // second one.
            frameLayout.removeAllViews();
            frameLayout.addView(adView);
        } else {
            // Each offline step has its own try, so a failure in one still lets the container be
            // hidden and cleared.
            try {
                adView.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                frameLayout.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                frameLayout.removeAllViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Preloads a native ad into the static cache without showing it, and a later loadNativeAdInto
     * call displays the cached ad. A failed load is only logged and leaves nativeAd at its
     * previous value.
     */
    public static void loadNativeAd(Activity activity) {

        AdRequest adRequest;

        AdLoader.Builder builder = new AdLoader
                .Builder(activity, activity.getResources().getString(R.string.native_advanced));
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                // Overwrites any earlier cached ad, so the newest one is shown from then on.
                nativeAd = unifiedNativeAd;
            }
        });

        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i("onAdFailedToLoad", "" + loadAdError);
            }
        });
        NativeAdOptions adOptions = new NativeAdOptions.Builder().build();
        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.build();
        adRequest = new AdRequest.Builder().build();
        adLoader.loadAd(adRequest);
    }

    /**
     * interstitialReady acts as an in-flight flag: it is cleared before the request and set back
     * in both callbacks. For example, two quick calls issue one request, because the second call
     * sees false and does nothing. After onAdLoaded runs, a third call starts a new load whose
     * result replaces interstitialAd.
     */
    public static void loadInterstitial(Activity activity) {

        if (interstitialReady) {
            System.out.println("Ads Load ====== >>>>>>>  Full");
            interstitialReady = false;
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(activity, activity.getResources().getString(R.string.admob_full), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Handle the error
                    System.out.println("Ads Load ======> Fail >>>>>>>  Full");
                    // Setting the flag back on failure lets the next call retry; without it, no
                    // further interstitial would ever be requested.
                    interstitialReady = true;
                    System.out.println("onAdFailedToLoad ==== " + ">>>>>>>>>>> " + loadAdError.getMessage());
                }

                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    System.out.println("Ads Load ======> Success >>>>>>>  FUll");
                    interstitialReady = true;

                    // The class name is needed because the callback parameter shadows the static
                    // field of the same name.
                    AdsHelper.interstitialAd = interstitialAd;
                }
            });

        }
    }




    /**
     * Starts true so that the first loadInterstitial call issues a request.
     */
    public static boolean interstitialReady = true;

    /**
     * Banner created by the last loadBanner call; each call replaces it with a new AdView.
     */
    public static AdView adView;

    /**
     * Works in two passes on a view inflated from the native_ad layout. First it registers each
     * asset view by its id with the NativeAdView, then it fills each one from the ad, or hides it
     * when that asset is null. Every step has its own try, so a missing view or a wrong cast skips
     * only that asset and the rest still bind.
     */
    public static void populateAdView(NativeAd nativeAd, NativeAdView view) {
          try {
            view.setMediaView((MediaView) view.findViewById(R.id.ad_media));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            view.setHeadlineView(view.findViewById(R.id.ad_headline));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            view.setBodyView(view.findViewById(R.id.ad_body));
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            view.setCallToActionView(view.findViewById(R.id.ad_call_to_action));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            view.setIconView(view.findViewById(R.id.ad_app_icon));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            view.setPriceView(view.findViewById(R.id.ad_price));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            view.setStarRatingView(view.findViewById(R.id.ad_stars));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            view.setStoreView(view.findViewById(R.id.ad_store));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            view.setAdvertiserView(view.findViewById(R.id.ad_advertiser));
        } catch (Exception e) {
            e.printStackTrace();
        }

         // The headline is set without a null check, and any failure is caught so the other assets
         // still bind.
         try {
            ((TextView) view.getHeadlineView()).setText(nativeAd.getHeadline());
        } catch (Exception e) {
            e.printStackTrace();
        }

         // Missing text assets use INVISIBLE, which keeps their layout space so the arrangement
         // does not shift from one ad to the next.
         if (nativeAd.getBody() == null) {
            try {
                view.getBodyView().setVisibility(View.INVISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
             try {
                view.getBodyView().setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                ((TextView) view.getBodyView()).setText(nativeAd.getBody());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (nativeAd.getCallToAction() == null) {
            try {
                view.getCallToActionView().setVisibility(View.INVISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                view.getCallToActionView().setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                ((Button) view.getCallToActionView()).setText(nativeAd.getCallToAction());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The icon is the only asset that uses GONE, so its space collapses when the ad has no
        // icon.
        if (nativeAd.getIcon() == null) {
            try {
                view.getIconView().setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                ((ImageView) view.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                view.getIconView().setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (nativeAd.getPrice() == null) {
            try {
                view.getPriceView().setVisibility(View.INVISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                view.getPriceView().setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                ((TextView) view.getPriceView()).setText(nativeAd.getPrice());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (nativeAd.getStore() == null) {
            try {
                view.getStoreView().setVisibility(View.INVISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                view.getStoreView().setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                ((TextView) view.getStoreView()).setText(nativeAd.getStore());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // getStarRating returns a Double, which floatValue converts for RatingBar.setRating.
        if (nativeAd.getStarRating() == null) {
            try {
                view.getStarRatingView().setVisibility(View.INVISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                ((RatingBar) view.getStarRatingView())
                        .setRating(nativeAd.getStarRating().floatValue());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                view.getStarRatingView().setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (nativeAd.getAdvertiser() == null) {
            try {
                view.getAdvertiserView().setVisibility(View.INVISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                ((TextView) view.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                view.getAdvertiserView().setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The ad is attached last, after every asset view is registered and filled, so the SDK
        // works with the final views.
        try {
            view.setNativeAd(nativeAd);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Shows a native ad in the container, either at once from the cache or after a new load. With
     * a cached ad and a non-null container, it inflates native_ad, binds it through populateAdView
     * and makes it the container's only child. Otherwise it requests an ad: on success
     * NativeAdBinder caches and displays it, and on failure CollapseOnFailListener hides the
     * container.
     */
    public static void loadNativeAdInto(FragmentActivity activity, LinearLayout frameLayout) {
        try {
            if (nativeAd != null && frameLayout != null) {
                try {
                    // Inflating with a null parent means the root's layout_ attributes are
                    // ignored, and the container's default layout params apply when the view is
                    // added.
                    NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.native_ad, null);
                    adView.isHardwareAccelerated();
                    populateAdView(nativeAd, adView);
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // This branch also runs when an ad is cached but the container is null. The new ad
                // is still cached by the binder, and the binder's attempt to use the null
                // container fails inside its own try.
                AdLoader.Builder builder = new AdLoader
                        .Builder(activity, activity.getResources().getString(R.string.native_advanced));
                NativeAdBinder binder = new NativeAdBinder(activity, frameLayout);
                builder.forNativeAd(binder);
                builder.withAdListener(new CollapseOnFailListener(frameLayout));
                NativeAdOptions adOptions = new NativeAdOptions.Builder().build();
                builder.withNativeAdOptions(adOptions);
                AdLoader adLoader = builder.build();
                AdRequest adRequest = new AdRequest.Builder().build();
                adLoader.loadAd(adRequest);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the Sorting int from the Sortby preferences file, returning 2 when nothing has been
     * stored.
     */
    public static int getSortOrder(FragmentActivity activity) {
        return activity.getSharedPreferences("Sortby", Context.MODE_PRIVATE)
                .getInt("Sorting", 2);
    }
}
