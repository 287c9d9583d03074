/*
 * Click listener with two modes chosen by kind: 0 dismisses a Dialog, and any other value controls
 * a ZoomablePlayerScreenActivity. On the player, a tap first unlocks a locked screen. Once the
 * screen is unlocked, each tap flips between portrait and landscape.
 */
package app.gallery;

import android.app.Dialog;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import videoconvert.convert.videoconvert.Home.videoplayer.view.ZoomablePlayerScreenActivity;
import videoconvert.convert.videoconvert.R;

public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * 0 selects the Dialog branch and every other value takes the player branch, so target must be
     * of the matching type or the cast throws.
     */
    public final int kind;
    public final Object target;

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                ((Dialog) target).dismiss();
                return;
            }
            default: {
                ZoomablePlayerScreenActivity activity = (ZoomablePlayerScreenActivity) target;
                // While screenLocked, a tap swaps the toolbars and fades the controls from 0 to 1.
                // Clearing screenLocked makes later taps toggle orientation instead.
                if (activity.screenLocked) {
                    // Shows moreToolbar, hides topToolbar and switches the action button to the
                    // rotation icon, which together make up the unlocked state.
                    activity.moreToolbar.setVisibility(View.VISIBLE);
                    activity.topToolbar.setVisibility(View.INVISIBLE);
                    activity.screenLocked = false;
                    activity.actionButton.setImageResource(R.drawable.ic_screen_rotation_button);
                    // Cancelling first stops any fade still running, so the alpha reset to 0 and
                    // the new fade to 1 start from a known state. translationY(0) also returns
                    // controls that were moved back into place.
                    activity.videoPlayer.controlsView.animate().cancel();
                    activity.videoPlayer.controlsView.setAlpha(0.0f);
                    activity.videoPlayer.controlsView.setVisibility(View.VISIBLE);
                    activity.videoPlayer.controlsView.animate().alpha(1.0f).translationY(0.0f)
                            .setListener(null).setInterpolator(new DecelerateInterpolator()).start();
                    activity.videoPlayer.unlock();
                } else if (activity.landscapeRequested) {
                    // Orientation 1 is portrait and 0 is landscape; landscapeRequested records
                    // which one was last requested.
                    activity.setRequestedOrientation(1);
                    activity.landscapeRequested = false;
                } else {
                    activity.setRequestedOrientation(0);
                    activity.landscapeRequested = true;
                }
                return;
            }
        }
    }

    public MultiActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
