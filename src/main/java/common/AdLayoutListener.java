package common;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Shows the banner's border layout when the banner loads and hides it when the load fails.
 */
public class AdLayoutListener extends AdListener {
    public final RelativeLayout layout;

    public AdLayoutListener(RelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAdLoaded() {
        layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        layout.setVisibility(View.GONE);
    }
}
