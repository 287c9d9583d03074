package app.ads;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import y4.j_2;

/**
 * Hides the given layout when the ad fails to load. The error is logged only if hiding throws.
 */
public final class CollapseOnFailListener extends y4.c_2 {
    public final LinearLayout layout;

    public CollapseOnFailListener(LinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void c(j_2 errorCode) {
        try {
            layout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("onAdFailedToLoad", "" + errorCode);
        }
    }
}
