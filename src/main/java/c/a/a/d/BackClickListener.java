package c.a.a.d;

import android.app.Activity;
import android.view.View;

/**
 * The back image of a screen: closes it.
 */
public final class BackClickListener implements View.OnClickListener {
    public final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
