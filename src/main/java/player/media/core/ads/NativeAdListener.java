/*
 * Connects an Audience Network native ad's callbacks to two views. A loaded ad reveals both the
 * border and the container. An error hides only the border, with GONE, so the slot takes no space.
 * The click, impression and media-download callbacks do nothing.
 */
package player.media.core.ads;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;

/**
 * The video list's native ad slot: shown when the ad loads; when it fails, the border layout
 * around the slot collapses.
 */
public class NativeAdListener implements com.facebook.ads.NativeAdListener {
    private final RelativeLayout border;
    private final Context context;
    private final LinearLayout container;

    public NativeAdListener(RelativeLayout border, Context context, LinearLayout container) {
        this.border = border;
        this.context = context;
        this.container = container;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        border.setVisibility(View.VISIBLE);
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        border.setVisibility(View.GONE);
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
