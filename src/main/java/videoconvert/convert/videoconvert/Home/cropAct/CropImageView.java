/*
 * Draws a bitmap scaled to fit and centred in the view, dims everything outside a crop frame, and
 * maps that frame back to bitmap pixels. fit sets imageRect and cropRect whenever the bitmap or
 * the view size changes. On ACTION_DOWN, onTouchEvent decides whether the touch grabs a corner
 * (cornerAt) or the frame's body. Each ACTION_MOVE then either resizes or offsets cropRect,
 * clamped to imageRect. getCroppedBitmap converts cropRect back with the same view-to-bitmap
 * scale.
 */
package videoconvert.convert.videoconvert.Home.cropAct;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a picture fitted into the view with a crop frame over it. Dragging inside the frame moves
 * it; dragging near a corner sizes it. The frame never leaves the picture.
 */
public class CropImageView extends View {

    /**
     * Null until setBitmap; onDraw and onTouchEvent do nothing while it is null.
     */
    public Bitmap bitmap;
    /** The picture's place in the view. */
    public final RectF imageRect = new RectF();
    /** The crop frame, in view coordinates. */
    public final RectF cropRect = new RectF();
    private final Paint shadePaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius in pixels around each frame corner that grabs it, 24 dp; the corner handles are drawn
     * at a third of it.
     */
    private final float touchSlop;
    /**
     * Smallest frame side a resize allows, 32 dp.
     */
    private final float minSide;
    /**
     * Corner being dragged, numbered as in cornerAt, or -1 when none is.
     */
    private int corner = -1;
    /**
     * True when the touch began inside the frame away from every corner, so moves drag the whole
     * frame.
     */
    private boolean moving;
    /**
     * Position of the previous event, used for the move delta.
     */
    private float lastX, lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // With a density of 2, for example, the slop is 48 px and the minimum side is 64 px.
        touchSlop = 24 * density;
        minSide = 32 * density;
        shadePaint.setColor(Color.argb(150, 0, 0, 0));
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        fit();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs fit again on every size change, which also puts the crop frame back to its starting
        // place.
        fit();
    }

    // Fits the picture into the view and starts the frame at its middle 80 percent.
    private void fit() {
        // Before layout the view's size is 0; onSizeChanged calls fit again once the size is
        // known.
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The smaller scale keeps the whole picture visible. For example, a 4000x3000 bitmap in a
        // 1080x1920 view gives min(0.27, 0.64) = 0.27, so 1080x810 at top 555. The frame then
        // starts at (108, 636, 972, 1284).
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float w = bitmap.getWidth() * scale, h = bitmap.getHeight() * scale;
        imageRect.set((getWidth() - w) / 2f, (getHeight() - h) / 2f, (getWidth() + w) / 2f, (getHeight() + h) / 2f);
        cropRect.set(imageRect);
        cropRect.inset(w * 0.1f, h * 0.1f);
    }

    /** The part of the picture inside the frame, at the picture's own resolution. */
    public Bitmap getCroppedBitmap() {
        // fit kept the aspect ratio, so one factor serves both axes; in the example above it is
        // 4000 / 1080 ≈ 3.70.
        float scale = bitmap.getWidth() / imageRect.width();
        int left = Math.max(0, Math.round((cropRect.left - imageRect.left) * scale));
        int top = Math.max(0, Math.round((cropRect.top - imageRect.top) * scale));
        // The size is at least 1 pixel and clipped so that left + width stays within the bitmap.
        // For example, frame left 108 and width 864 give x 400 and width 3200.
        int width = Math.min(bitmap.getWidth() - left, Math.max(1, Math.round(cropRect.width() * scale)));
        int height = Math.min(bitmap.getHeight() - top, Math.max(1, Math.round(cropRect.height() * scale)));
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, null, imageRect, null);
        // With even-odd fill, the two rectangles together paint only the area inside the picture
        // and outside the frame.
        Path shade = new Path();
        shade.setFillType(Path.FillType.EVEN_ODD);
        shade.addRect(imageRect, Path.Direction.CW);
        shade.addRect(cropRect, Path.Direction.CW);
        canvas.drawPath(shade, shadePaint);
        canvas.drawRect(cropRect, framePaint);
        float r = touchSlop / 3f;
        canvas.drawCircle(cropRect.left, cropRect.top, r, framePaint);
        canvas.drawCircle(cropRect.right, cropRect.top, r, framePaint);
        canvas.drawCircle(cropRect.right, cropRect.bottom, r, framePaint);
        canvas.drawCircle(cropRect.left, cropRect.bottom, r, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            // Returning false on ACTION_DOWN means the view receives no further events of that
            // gesture.
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Corners take precedence over the body, so a press near a corner resizes even
                // when it is inside the frame.
                corner = cornerAt(x, y);
                // A press outside the frame and away from the corners does nothing until it is
                // released.
                moving = corner < 0 && cropRect.contains(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (corner >= 0) {
                    resize(x, y);
                } else if (moving) {
                    // The delta is clamped between the room on the left (zero or less) and the
                    // room on the right (zero or more), so the frame stays whole inside the
                    // picture. For example, with 108 px on each side, a drag of 200 moves it only
                    // 108.
                    float dx = Math.max(imageRect.left - cropRect.left, Math.min(imageRect.right - cropRect.right, x - lastX));
                    float dy = Math.max(imageRect.top - cropRect.top, Math.min(imageRect.bottom - cropRect.bottom, y - lastY));
                    cropRect.offset(dx, dy);
                }
                invalidate();
                break;
            // Up, cancel and any other action, including a second finger going down, end the drag.
            default:
                corner = -1;
                moving = false;
                break;
        }
        // Stored after every event, ACTION_DOWN included, so the first move's delta counts from
        // the press point.
        lastX = x;
        lastY = y;
        return true;
    }

    // 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left, -1 none.
    private int cornerAt(float x, float y) {
        float[][] points = {{cropRect.left, cropRect.top}, {cropRect.right, cropRect.top}, {cropRect.right, cropRect.bottom}, {cropRect.left, cropRect.bottom}};
        for (int i = 0; i < 4; i++) {
            // Corners are tested in order 0 to 3, so on a small frame where two corners lie within
            // reach, the lower number wins.
            if (Math.hypot(x - points[i][0], y - points[i][1]) <= touchSlop) {
                return i;
            }
        }
        return -1;
    }

    private void resize(float x, float y) {
        // The finger is clamped to the picture, so a dragged edge cannot leave it.
        x = Math.max(imageRect.left, Math.min(imageRect.right, x));
        y = Math.max(imageRect.top, Math.min(imageRect.bottom, y));
        // Corners 0 and 3 move the left edge and 1 and 2 the right; corners 0 and 1 move the top.
        if (corner == 0 || corner == 3) {
            // The left edge stays at least minSide short of the right edge. For example, with
            // right at 972 and minSide 64, left can be at most 908.
            cropRect.left = Math.min(x, cropRect.right - minSide);
        } else {
            cropRect.right = Math.max(x, cropRect.left + minSide);
        }
        if (corner == 0 || corner == 1) {
            cropRect.top = Math.min(y, cropRect.bottom - minSide);
        } else {
            cropRect.bottom = Math.max(y, cropRect.top + minSide);
        }
    }
}
