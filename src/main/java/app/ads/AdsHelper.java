package app.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import j6.qt;
import j6.u30;
import j6.v30;
import j6.v90;

import videoconvert.convert.videoconvert.R;

import y4.d_2;
import y4.e_2;
import y4.f_2;
import y4.g_2;
import y4.j_2;

/**
 * Static holder for ad state and loaders. Every field is shared across activities, and each load
 * reassigns it.
 */
public final class AdsHelper {
    public static m5.b_2 nativeAd = null;
    public static i5.a_2 interstitialAd = null;

    /**
     * Replaces the shared banner view on every call. With no active network, the container is
     * hidden and emptied and no request is made.
     */
    public static void loadBanner(Activity activity, LinearLayout frameLayout) {
        adView = new g_2(activity);
        ConnectivityManager connMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // getActiveNetworkInfo can return null when no network exists, hence the null check.
        boolean isConnected = (networkInfo != null && networkInfo.isConnected());
        if (isConnected) {
            adView.setVisibility(View.VISIBLE);
            adView.setEnabled(true);
            adView.setAdSize(f_2.h);
            adView.setAdUnitId(activity.getResources().getString(R.string.bannerAds));

            try {
                frameLayout.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            adView.setAdListener(new y4.c_2() {
                @Override
                public void c(j_2 errorCode) {
                    // Code to be executed when an ad request fails.
                    try {
                        System.out.println("onAdFailedToLoad ===>  " + errorCode.b);
                        // On failure the container stays visible, unlike CollapseOnFailListener,
                        // which hides it.
                        frameLayout.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void b() {
                    Log.i("Ads", "onAdClosed");
                }

                @Override
                public void d() {
                    Log.i("Ads", "onAdLeftApplication");
                }

                @Override
                public void e() {
                    // Code to be executed when an ad finishes loading.
                    Log.i("Ads", "onAdLoaded");
                }

                @Override
                public void f() {
                    // Code to be executed when the ad is displayed.
                    Log.i("Ads", "onAdOpened");
                }

                @Override
                public void s0() {

                }
            });
            e_2 adRequest = new e_2(new e_2.a_2());
            adView.a(adRequest);
            // Earlier views are removed so only this banner remains in the container.
            frameLayout.removeAllViews();
            frameLayout.addView(adView);
        } else {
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
     * Only stores the loaded ad in nativeAd; nothing is displayed here, and failures are only
     * logged.
     */
    public static void loadNativeAd(Activity activity) {

        e_2 adRequest;

        d_2.a_2 builder = new d_2
                .a_2(activity, activity.getResources().getString(R.string.native_advanced));
        // A RemoteException here is logged and the loader is still built, just without this
        // listener.
        try {
            builder.b.C2(new v30(new m5.b_2.c_2() {
                @Override
                public void b(u30 unifiedNativeAd) {
                    nativeAd = unifiedNativeAd;
                }
            }));
        } catch (RemoteException e) {
            v90.h("Failed to add google native ad listener", e);
        }

        builder.b(new y4.c_2() {
            @Override
            public void c(j_2 errorCode) {
                Log.i("onAdFailedToLoad", "" + errorCode);
            }
        });
        // Same option values as in loadNativeAdInto; change both together.
        qt adOptions = new qt(4, false, -1, false, 1, null, false, 0);
        try {
            builder.b.a2(adOptions);
        } catch (RemoteException e) {
            v90.h("Failed to specify native ad options", e);
        }
        d_2 adLoader = builder.a();
        adRequest = new e_2(new e_2.a_2());
        adLoader.a(adRequest);
    }

    /**
     * interstitialReady guards against overlapping requests. It is cleared before the request and
     * set again in either callback, so a call made while a load is in flight does nothing.
     */
    public static void loadInterstitial(Activity activity) {

        if (interstitialReady) {
            System.out.println("Ads Load ====== >>>>>>>  Full");
            interstitialReady = false;
            e_2 adRequest1 = new e_2(new e_2.a_2());
            i5.a_2.b(activity, activity.getResources().getString(R.string.admob_full), adRequest1, new i5.b_2() {
                @Override
                public void e(j_2 loadAdError) {
                    // Handle the error
                    System.out.println("Ads Load ======> Fail >>>>>>>  Full");
                    // Setting the flag again on failure lets a later call retry.
                    interstitialReady = true;
                    System.out.println("onAdFailedToLoad ==== " + ">>>>>>>>>>> " + loadAdError.b);
                }

                @Override
                public void g(Object o) {
                    i5.a_2 interstitialAd = (i5.a_2) o;
                    System.out.println("Ads Load ======> Success >>>>>>>  FUll");
                    // Success also sets the flag again, so the next call loads anew and replaces
                    // interstitialAd.
                    interstitialReady = true;

                    AdsHelper.interstitialAd = interstitialAd;
                }
            });

        }
    }




    /**
     * True means no interstitial request is in flight.
     */
    public static boolean interstitialReady = true;

    public static g_2 adView;

    /**
     * Binds each asset view by id, then fills or hides it per asset. Each step has its own try, so
     * a missing or mistyped view skips only that step.
     */
    public static void populateAdView(m5.b_2 nativeAd, NativeAdView view) {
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

         try {
            ((TextView) view.getHeadlineView()).setText(nativeAd.d());
        } catch (Exception e) {
            e.printStackTrace();
        }

         // A missing body, call-to-action, price, store, rating or advertiser uses INVISIBLE and
         // keeps its layout space.
         if (nativeAd.b() == null) {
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
                ((TextView) view.getBodyView()).setText(nativeAd.b());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (nativeAd.c() == null) {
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
                ((Button) view.getCallToActionView()).setText(nativeAd.c());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A missing icon uses GONE and frees its space, unlike the other assets.
        if (nativeAd.e() == null) {
            try {
                view.getIconView().setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                ((ImageView) view.getIconView()).setImageDrawable(nativeAd.e().b);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                view.getIconView().setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (nativeAd.f() == null) {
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
                ((TextView) view.getPriceView()).setText(nativeAd.f());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (nativeAd.i() == null) {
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
                ((TextView) view.getStoreView()).setText(nativeAd.i());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (nativeAd.h() == null) {
            try {
                view.getStarRatingView().setVisibility(View.INVISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The null branch above keeps floatValue from unboxing a null rating.
            try {
                ((RatingBar) view.getStarRatingView())
                        .setRating(nativeAd.h().floatValue());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                view.getStarRatingView().setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (nativeAd.a() == null) {
            try {
                view.getAdvertiserView().setVisibility(View.INVISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                ((TextView) view.getAdvertiserView()).setText(nativeAd.a());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                view.getAdvertiserView().setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Called last, once every asset view is set and filled.
        try {
            view.setNativeAd(nativeAd);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * The outer try keeps any exception from reaching the caller.
     */
    public static void loadNativeAdInto(FragmentActivity activity, LinearLayout frameLayout) {
        try {
            if (nativeAd != null && frameLayout == null) {
                try {
                    NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.native_ad, null);
                    adView.isHardwareAccelerated();
                    populateAdView(nativeAd, adView);
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // This path requests a fresh ad. NativeAdBinder shows it in frameLayout, and
                // CollapseOnFailListener hides frameLayout if loading fails.
                d_2.a_2 builder = new d_2
                        .a_2(activity, activity.getResources().getString(R.string.native_advanced));
                NativeAdBinder binder = new NativeAdBinder(activity, frameLayout);
                try {
                    builder.b.C2(new v30(binder));
                } catch (RemoteException e) {
                    v90.h("Failed to add google native ad listener", e);
                }
                builder.b(new CollapseOnFailListener(frameLayout));
                qt adOptions = new qt(4, false, -1, false, 1, null, false, 0);
                try {
                    builder.b.a2(adOptions);
                } catch (RemoteException e) {
                    v90.h("Failed to specify native ad options", e);
                }
                d_2 adLoader = builder.a();
                e_2 adRequest = new e_2(new e_2.a_2());
                adLoader.a(adRequest);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the saved sort choice; returns 2 when nothing has been stored yet.
     */
    public static int getSortOrder(FragmentActivity activity) {
        return activity.getSharedPreferences("Sortby", Context.MODE_PRIVATE)
                .getInt("Sorting", 2);
    }
}
