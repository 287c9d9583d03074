/*
 * Relative layout whose background shows enabledColor or a fixed light grey, following setEnabled,
 * and which keeps redrawing while a view animation runs on it.
 */
package app.player2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AnimatedRelativeLayout extends RelativeLayout {
    public final int disabledColor;
    /**
     * The constructor does not set this, so it holds 0 until a caller assigns it.
     */
    public int enabledColor;
    public boolean animating;

    public AnimatedRelativeLayout(final Context context, final AttributeSet set) {
        super(context, set);
        this.disabledColor = Color.parseColor("#E2E2E2");
        this.animating = false;
    }

    @Override
    public final void onAnimationEnd() {
        super.onAnimationEnd();
        this.animating = false;
    }

    @Override
    public final void onAnimationStart() {
        super.onAnimationStart();
        this.animating = true;
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // Invalidating from onDraw schedules another draw, a loop that stops only once
        // onAnimationEnd clears animating.
        if (this.animating) {
            super.invalidate();
        }
    }

    @Override
    public void setEnabled(final boolean b) {
        super.setEnabled(b);
        this.setBackgroundColor(b ? this.enabledColor : this.disabledColor);
        this.invalidate();
    }
}
