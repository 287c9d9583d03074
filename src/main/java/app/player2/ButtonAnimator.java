package app.player2;

import android.view.View;
import android.view.animation.OvershootInterpolator;

/**
 * The press animation of the player buttons: the view shrinks a little and springs back past its
 * size before settling.
 */
public final class ButtonAnimator {
    public static final OvershootInterpolator OVERSHOOT_INTERPOLATOR = new OvershootInterpolator(4.0f);

    public static void animate(View view) {
        view.setScaleX(0.8f);
        view.setScaleY(0.8f);
        view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300L).setInterpolator(OVERSHOOT_INTERPOLATOR).start();
    }
}
