/*
 * Click listener whose behaviour is chosen by kind: 0 dismisses the target as a Dialog, and any
 * other value sends a back press to the target as a ZoomablePlayerScreenActivity.
 */
package app.gallery;

import android.app.Dialog;
import android.view.View;

import videoconvert.convert.videoconvert.Home.videoplayer.view.ZoomablePlayerScreenActivity;

public final class DismissOrBackClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Must match kind, or the cast in onClick throws ClassCastException.
     */
    public final Object target;

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                ((Dialog) target).dismiss();
                return;
            default:
                ((ZoomablePlayerScreenActivity) target).onBackPressed();
                return;
        }
    }

    public DismissOrBackClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
