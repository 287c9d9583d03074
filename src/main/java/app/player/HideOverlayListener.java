/*
 * When an animation ends, hides the player's overlay view with GONE, so it takes no layout space;
 * a null overlay is left alone.
 */
package app.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import videoconvert.convert.videoconvert.Home.videoplayer.view.ZoomableVideoPlayer;

public final class HideOverlayListener extends AnimatorListenerAdapter {
    public final ZoomableVideoPlayer player;

    public HideOverlayListener(ZoomableVideoPlayer player) {
        this.player = player;
    }

    public final void onAnimationEnd(Animator animation) {
        View view = this.player.overlayView;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
