/*
 * Click listener that does nothing, so a view consumes taps without reacting.
 */
package videoconvert.convert.videoconvert.Home;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
    }
}
