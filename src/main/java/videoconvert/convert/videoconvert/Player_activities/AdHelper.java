package videoconvert.convert.videoconvert.Player_activities;

import app.converter.core.utils.AdManager;

/** Shows the shared interstitial, when one is loaded, on leaving the video list. */
public final class AdHelper {
    private AdHelper() {
    }

    public static void showAd() {
        if (AdManager.adMobInterstitial != null && AdManager.adMobInterstitial.isLoaded()) {
            AdManager.adMobInterstitial.show();
        }
    }
}
