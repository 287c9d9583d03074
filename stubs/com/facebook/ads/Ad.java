// Stand-in for Facebook Audience Network (com.facebook.android:audience-network-sdk), which no registry
// here serves: only the members the app calls, under their real public names. Ads never fill.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();

    void loadAd();

    void destroy();
}
