/*
 * The matrix maps bitmap pixels to view pixels and is the only record of where the picture sits.
 * place centres and shrinks it once the view has a size. onTouchEvent adds a translation for drags
 * on the picture, and a scale plus rotation about the picture's centre for drags on the handle.
 * onDraw draws the bitmap through the matrix and, while inEdit, a frame along the mapped corners
 * with the handle on the bottom-right one. The mode chosen on ACTION_DOWN and the last touch point
 * carry over between touch events.
 */
package views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * An overlay picture (e.g. rendered text) that the user moves by dragging it and scales and turns
 * by dragging the round handle of its edit frame. Touches outside the picture pass to the views
 * below.
 */
public class EditableImageView extends View {

    /** Receives the overlay's editing events. */
    public interface OperationListener {
    }

    /**
     * Gesture modes chosen on ACTION_DOWN: NONE ignores the gesture, MOVE drags the picture, SCALE
     * scales and turns it from the handle.
     */
    private static final int NONE = 0, MOVE = 1, SCALE = 2;

    public final Matrix matrix = new Matrix();
    public Bitmap bitmap;
    public boolean inEdit;
    public OperationListener operationListener;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 14 dp in pixels; the handle accepts touches within 1.5 times this radius.
     */
    private final float handleRadius;
    /**
     * True once the picture has been centred, so a later size change does not undo the user's
     * edits; setBitmap clears it so a new picture is centred again.
     */
    private boolean placed;
    private int mode = NONE;
    /**
     * Previous touch point in view pixels, used for the deltas of the next ACTION_MOVE.
     */
    private float lastX, lastY;

    public EditableImageView(Context context) {
        super(context);
        handleRadius = 14 * context.getResources().getDisplayMetrics().density;
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        handlePaint.setColor(Color.parseColor("#FF7A00"));
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        place();
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    // Centres the picture once the view has a size, shrunk to fit within the view.
    private void place() {
        // The bitmap and a non-zero view size can arrive in either order, so place is called from
        // both setBitmap and onSizeChanged and does its work on whichever call completes the pair.
        if (placed || bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The scale is capped at 1 so small pictures keep their size. Example: a 2160x1080 bitmap
        // in a 1080x1920 view gets min(1, 0.5, 1.78) = 0.5, becomes 1080x540 and is moved by (0,
        // 690) to sit in the middle.
        float scale = Math.min(1f, Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight()));
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f, (getHeight() - bitmap.getHeight() * scale) / 2f);
        placed = true;
    }

    private float[] corners() {
        // Corners as x,y pairs in order top-left, top-right, bottom-right, bottom-left, so indices
        // 4 and 5 are the bottom-right corner where the handle sits.
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] c = corners();
            // Joins each corner to the next; the modulo wraps the last corner back to the first
            // and closes the frame.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], framePaint);
            }
            canvas.drawCircle(c[4], c[5], handleRadius, handlePaint);
        }
    }

    /**
     * Maps the touch back into bitmap coordinates with the inverse matrix and tests it against the
     * bitmap's bounds, which stays correct after rotation; a matrix with no inverse, such as one
     * scaled to zero, counts as a miss.
     */
    private boolean onPicture(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float[] c = corners();
                // The handle is tested before the picture, so a touch on both scales rather than
                // moves; the handle only responds while the frame is shown.
                if (inEdit && Math.hypot(x - c[4], y - c[5]) <= handleRadius * 1.5f) {
                    mode = SCALE;
                } else if (onPicture(x, y)) {
                    mode = MOVE;
                    setInEdit(true);
                } else {
                    mode = NONE;
                    // Returning false on ACTION_DOWN means this view gets none of the gesture's
                    // later events, so the touch reaches the views below.
                    return false;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:
                if (mode == MOVE) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == SCALE) {
                    float[] c = corners();
                    // The picture's centre is the midpoint of the diagonal from the top-left to
                    // the bottom-right corner.
                    float cx = (c[0] + c[4]) / 2f, cy = (c[1] + c[5]) / 2f;
                    double before = Math.hypot(lastX - cx, lastY - cy);
                    double after = Math.hypot(x - cx, y - cy);
                    // The factor is the ratio of the finger's distances from the centre, e.g. 150
                    // px after 100 px gives 1.5; a zero distance would divide by zero or collapse
                    // the matrix, so that step is skipped. The turn is the change of the finger's
                    // angle around the centre, in degrees.
                    if (before > 0 && after > 0) {
                        float factor = (float) (after / before);
                        matrix.postScale(factor, factor, cx, cy);
                        float turn = (float) Math.toDegrees(Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx));
                        matrix.postRotate(turn, cx, cy);
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
            default:
                break;
        }
        // Recorded after every handled event, ACTION_DOWN included, so the first ACTION_MOVE
        // measures from the down point.
        lastX = x;
        lastY = y;
        return true;
    }
}
