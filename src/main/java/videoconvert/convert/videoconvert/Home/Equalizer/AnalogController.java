/*
 * Draws a round knob with a ring of dots and turns pointer drags into a stepped dial position,
 * which it reports to a listener as an integer progress. The position lives in deg and is counted
 * in dial steps of 15 degrees. Step 0 is straight below the center, and steps grow clockwise.
 * Touch keeps deg between 3 and 21, so reported progress runs from 1 to 19. onDraw stores the
 * center that onTouchEvent uses to turn touch points into steps, so touch handling relies on at
 * least one earlier draw.
 */
package videoconvert.convert.videoconvert.Home.Equalizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class AnalogController extends View {
    public OnProgressChangedListener listener;

    /**
     * Set by each onDraw from the canvas size, and read by onTouchEvent as the origin for touch
     * angles.
     */
    public float centerX;

    public float centerY;

    public Paint textPaint;

    public Paint circlePaint;

    public Paint progressPaint;

    public Paint linePaint;

    public String label;
    public int progressColor;
    public int lineColor;

    /**
     * Dial position in steps. It starts at 3, the first dot, which getProgress reports as 1.
     */
    public float deg = 3.0f;
    /**
     * Sector index 0..23 of the latest move point, computed as floor(angle / 15).
     */
    public float currDeg = 0.0f;
    /**
     * Sector index of the previous touch point. Each move is measured against it and then takes
     * the new sector, so a drag adds steps one event at a time rather than from the original
     * press.
     */
    public float downDeg = 0.0f;

    public interface OnProgressChangedListener {
        void onProgressChanged(int progress);
    }

    public AnalogController(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.textPaint = new Paint();
        this.textPaint.setColor(Color.parseColor("#999999"));
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setTextSize(33.0f);
        this.textPaint.setFakeBoldText(true);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.circlePaint = new Paint();
        this.circlePaint.setColor(Color.parseColor("#222222"));
        this.circlePaint.setStyle(Paint.Style.FILL);
        this.progressPaint = new Paint();
        this.progressPaint.setColor(EqualizerColors.themeColor);
        this.progressPaint.setStyle(Paint.Style.FILL);
        this.linePaint = new Paint();
        this.linePaint.setColor(EqualizerColors.themeColor);
        this.linePaint.setStrokeWidth(7.0f);
        this.label = "Label";
    }

    public String getLabel() {
        return this.label;
    }

    public int getLineColor() {
        return this.lineColor;
    }

    public int getProgress() {
        // Step 3 is the lowest position touch allows, so subtracting 2 gives 1. The cast drops any
        // fraction.
        return (int) (this.deg - 2.0f);
    }

    public int getProgressColor() {
        return this.progressColor;
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.centerX = canvas.getWidth() / 2;
        this.centerY = canvas.getHeight() / 2;
        // Dots sit on this radius, and each dot has radius radius/15. Their outer edge therefore
        // reaches 0.90625 × 16/15 ≈ 0.967 of the half size, just inside the view.
        int radius = (int) (Math.min(this.centerX, this.centerY) * 0.90625f);
        // Both clamps keep the drawn dots within steps 3..21, whatever value deg holds.
        int firstInactive = (int) Math.max(3.0f, this.deg);
        int lastActive = (int) Math.min(this.deg, 21.0f);
        // The dial has 24 positions; inactive dots are drawn first, then the active ones.
        for (int step = firstInactive; step < 22; step++) {
            // Example: step 3 gives 2π·21/24 = 315°, with negative sine and positive cosine, so
            // the dot lands lower left. Step 12 gives 180° and lands straight above the center.
            // Step 21 lands lower right.
            double angle = 6.283185307179586d * (1.0d - (step / 24.0f));
            this.circlePaint.setColor(Color.parseColor("#9A9A9A"));
            canvas.drawCircle(this.centerX + ((float) (Math.sin(angle) * radius)), this.centerY + ((float) (Math.cos(angle) * radius)), radius / 15.0f, this.circlePaint);
        }
        for (int step = 3; step <= lastActive; step++) {
            double angle = 6.283185307179586d * (1.0d - (step / 24.0f));
            canvas.drawCircle(this.centerX + ((float) (Math.sin(angle) * radius)), this.centerY + ((float) (Math.cos(angle) * radius)), radius / 15.0f, this.progressPaint);
        }
        // The indicator uses the same angle formula and runs from 0.4 to 0.6 of the radius, so it
        // points at the dot for the current step.
        double angle = 6.283185307179586d * (1.0d - (this.deg / 24.0f));
        float endY = ((float) (Math.cos(angle) * (0.6f * radius))) + this.centerY;
        float startX = ((float) (Math.sin(angle) * (0.4f * radius))) + this.centerX;
        float endX = ((float) (Math.sin(angle) * (0.6f * radius))) + this.centerX;
        float startY = ((float) (Math.cos(angle) * (0.4f * radius))) + this.centerY;
        // circlePaint's color changes for each fill, so each use sets it first. Both discs are
        // drawn before the line, which keeps the line visible on top of them.
        this.circlePaint.setColor(Color.parseColor("#999999"));
        canvas.drawCircle(this.centerX, this.centerY, radius * 0.8666667f, this.circlePaint);
        this.circlePaint.setColor(Color.parseColor("#9A9A9A"));
        canvas.drawCircle(this.centerX, this.centerY, radius * 0.73333335f, this.circlePaint);
        // The label's baseline sits 1.1 radius below the center, beneath the ring.
        canvas.drawText(this.label, this.centerX, this.centerY + ((float) (radius * 1.1d)), this.textPaint);
        canvas.drawLine(startX, startY, endX, endY, this.linePaint);
    }

    @Override // android.view.View
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // This runs on every touch event before the dial moves, so the listener gets the position
        // as it stood before this event.
        this.listener.onProgressChanged((int) (this.deg - 2.0f));
        // Action 0 is ACTION_DOWN, which only records the starting sector.
        if (motionEvent.getAction() == 0) {
            // atan2 gives 90° for a point straight below the center, and subtracting 90 makes that
            // 0, so angles then grow clockwise on screen as in onDraw. Example: a point straight
            // to the right gives 0 − 90 = −90, which wraps to 270, sector 18, matching drawn step
            // 18.
            float angle = ((float) ((Math.atan2(motionEvent.getY() - this.centerY, motionEvent.getX() - this.centerX) * 180.0d) / 3.141592653589793d)) - 90.0f;
            this.downDeg = angle;
            if (angle < 0.0f) {
                this.downDeg = angle + 360.0f;
            }
            this.downDeg = (float) Math.floor(this.downDeg / 15.0f);
            return true;
        } else if (motionEvent.getAction() == 2) {
            float angle = ((float) ((Math.atan2(motionEvent.getY() - this.centerY, motionEvent.getX() - this.centerX) * 180.0d) / 3.141592653589793d)) - 90.0f;
            this.currDeg = angle;
            if (angle < 0.0f) {
                this.currDeg = angle + 360.0f;
            }
            float floor = (float) Math.floor(this.currDeg / 15.0f);
            this.currDeg = floor;
            float f = this.deg;
            // Crossing between step 23 and step 0 moves the dial by a single step.
            if (floor != 0.0f || this.downDeg != 23.0f) {
                float f2 = this.currDeg;
                if (f2 == 23.0f && this.downDeg == 0.0f) {
                    float f3 = f - 1.0f;
                    this.deg = f3;
                    if (f3 < 3.0f) {
                        this.deg = 3.0f;
                    }
                } else {
                    // In all other cases the dial moves by the sector difference and is then
                    // clamped to 3..21. Example: with deg 10, previous sector 5 and current sector
                    // 7, deg becomes 12.
                    float f4 = ((f2 - this.downDeg) + f) * 1.0f;
                    this.deg = f4;
                    if (f4 > 21.0f) {
                        this.deg = 21.0f;
                    }
                    if (this.deg < 3.0f) {
                        this.deg = 3.0f;
                    }
                }
            } else {
                // Example: with deg 21, crossing from sector 23 to 0 would give 22, which is
                // clamped to 21.
                float f5 = f + 1.0f;
                this.deg = f5;
                if (f5 > 21.0f) {
                    this.deg = 21.0f;
                }
            }
            // Makes the next move relative to this sector.
            this.downDeg = this.currDeg;
            String.valueOf(this.deg);
            // Requests a redraw so the dots and the indicator follow the new deg.
            invalidate();
            return true;
        } else {
            // Action 1 is ACTION_UP and is consumed here. Every other action goes to the default
            // View handling.
            return motionEvent.getAction() == 1 || super.onTouchEvent(motionEvent);
        }
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLineColor(int color) {
        this.lineColor = color;
    }

    public void setOnProgressChangedListener(OnProgressChangedListener onProgressChangedListener) {
        this.listener = onProgressChangedListener;
    }

    public void setProgress(int progress) {
        // Inverse of getProgress: progress 1 puts deg at step 3.
        this.deg = progress + 2;
    }

    public void setProgressColor(int color) {
        this.progressColor = color;
    }
}
