package app.player2;

import android.view.View;
import android.view.animation.OvershootInterpolator;

/** The press animation of the player's buttons: a quick shrink that springs back. */
public final class ButtonAnimator {
    public static final OvershootInterpolator OVERSHOOT_INTERPOLATOR = new OvershootInterpolator(4.0F);

    public static void animate(View view) {
        view.setScaleX(0.8F);
        view.setScaleY(0.8F);
        view.animate().scaleX(1.0F).scaleY(1.0F).setDuration(300L).setInterpolator(OVERSHOOT_INTERPOLATOR).start();
    }
}
