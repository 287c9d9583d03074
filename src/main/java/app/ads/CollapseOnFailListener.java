/*
 * Ad listener that hides the given container with GONE when a native ad request fails, so no empty
 * ad space remains; AdsHelper.loadNativeAdInto attaches it.
 */
package app.ads;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class CollapseOnFailListener extends AdListener {
    public final LinearLayout layout;

    public CollapseOnFailListener(LinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        try {
            layout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            // The error is logged only when hiding the layout throws, for example with a null
            // layout.
            Log.i("onAdFailedToLoad", "" + loadAdError);
        }
    }
}
