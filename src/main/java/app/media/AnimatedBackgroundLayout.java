/*
 * A RelativeLayout that, while a view animation runs, invalidates itself after every draw so it
 * keeps redrawing. When disabled, it swaps its background to a fixed light gray.
 */
package app.media;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AnimatedBackgroundLayout extends RelativeLayout {
    public final int disabledColor = Color.parseColor("#E2E2E2");
    public int backgroundColor;
    public boolean animating = false;

    public AnimatedBackgroundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onAnimationEnd() {
        super.onAnimationEnd();
        animating = false;
    }

    @Override
    public final void onAnimationStart() {
        super.onAnimationStart();
        animating = true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Calling invalidate inside onDraw asks for another frame, so redraws repeat until
        // onAnimationEnd clears the flag.
        if (animating) {
            invalidate();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // backgroundColor is never assigned in this class, so it stays 0, a transparent color,
        // unless other code sets it first.
        setBackgroundColor(enabled ? backgroundColor : disabledColor);
        invalidate();
    }
}
