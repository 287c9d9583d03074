/*
 * Lays out two children, content and a sliding panel, and moves the panel by one value,
 * slideOffset, from 0 (collapsed: only the panel's top panelHeight pixels show at the bottom) to 1
 * (expanded: panel top at the layout's top). setPanelState and touch drags both go through moveTo
 * and changeState. moveTo clamps the offset, requests a layout and reports the slide. changeState
 * reports a state change only when the state differs. onLayout turns the offset into the panel's
 * top edge, onInterceptTouchEvent decides when a drag starts, and onTouchEvent then moves the
 * panel and snaps it on release.
 */
package videoconvert.convert.videoconvert.MusicPlayer.AudioPlayer.Slidinguppanelhelper;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import videoconvert.convert.videoconvert.R;

/**
 * A layout of two children: the main content, and a panel whose top (panelHeight high) shows at
 * the bottom while collapsed and that slides up over the content to fill the layout when expanded,
 * by setPanelState or by dragging its top when touch is enabled.
 */
public class MaxVideoSlidingUpPanelLayout extends ViewGroup {

    public enum PanelState { EXPANDED, COLLAPSED, DRAGGING }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    /**
     * Height in pixels of the strip that stays visible when collapsed and that takes drags; read
     * from the mvPanelHeight attribute, 0 when absent.
     */
    private int panelHeight;
    /**
     * Kept in 0..1 by moveTo; 0 is collapsed and 1 is expanded.
     */
    private float slideOffset = 0.0F;
    private PanelState state = PanelState.COLLAPSED;
    private boolean touchEnabled = true;
    private PanelSlideListener listener;
    private final int touchSlop;
    /**
     * Pointer y and offset recorded at ACTION_DOWN; a drag moves the panel relative to these, not
     * to the previous move event.
     */
    private float downY;
    private float downOffset;
    /**
     * Set once a move passes the touch slop from a down inside the top strip; while false,
     * onTouchEvent consumes nothing.
     */
    private boolean dragging;

    public MaxVideoSlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxVideoSlidingUpPanelLayout);
        panelHeight = a.getDimensionPixelSize(R.styleable.MaxVideoSlidingUpPanelLayout_mvPanelHeight, 0);
        a.recycle();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPanelSlideListener(PanelSlideListener panelSlideListener) {
        listener = panelSlideListener;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public PanelState getPanelState() {
        return state;
    }

    public void setPanelState(PanelState newState) {
        // DRAGGING is set only by touch handling; asked for directly it is ignored and nothing
        // changes.
        if (newState == PanelState.DRAGGING) {
            return;
        }
        moveTo(newState == PanelState.EXPANDED ? 1.0F : 0.0F);
        changeState(newState);
    }

    private void changeState(PanelState newState) {
        PanelState previous = state;
        state = newState;
        // Repeated DRAGGING moves notify the listener once, at the first one.
        if (previous != newState && listener != null) {
            listener.onPanelStateChanged(getPanel(), previous, newState);
        }
    }

    /**
     * Notifies onPanelSlide on every call, even when the clamped offset is unchanged, but only
     * when a panel child exists.
     */
    private void moveTo(float offset) {
        slideOffset = Math.max(0.0F, Math.min(1.0F, offset));
        requestLayout();
        if (listener != null && getPanel() != null) {
            listener.onPanelSlide(getPanel(), slideOffset);
        }
    }

    private View getPanel() {
        // The panel is the second child; with fewer than two children there is no panel to lay out
        // or drag.
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int range() {
        // At least 1, so the drag division in onTouchEvent never divides by zero, e.g. before the
        // first layout when height is 0.
        return Math.max(1, getHeight() - panelHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (getChildCount() > 0) {
            // Content gets the height above the collapsed strip, so the strip never covers it; the
            // panel is measured at full height so it can fill the layout when expanded.
            getChildAt(0).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, height - panelHeight), MeasureSpec.EXACTLY));
        }
        if (getPanel() != null) {
            getPanel().measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        if (getChildCount() > 0) {
            getChildAt(0).layout(0, 0, r - l, getChildAt(0).getMeasuredHeight());
        }
        View panel = getPanel();
        if (panel != null) {
            // E.g. height 1000 and panelHeight 100: offset 0 gives top 900, 0.5 gives 450, 1 gives
            // 0.
            int top = height - panelHeight - (int) (slideOffset * (height - panelHeight));
            panel.layout(0, top, r - l, top + panel.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View panel = getPanel();
        if (!touchEnabled || panel == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            // Returns false so the child still receives the down; only a later move can take the
            // gesture.
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                downY = ev.getY();
                downOffset = slideOffset;
                return false;
            case MotionEvent.ACTION_MOVE:
                // Only a drag that starts on the panel's top strip moves the panel.
                if (downY >= panel.getTop() && downY <= panel.getTop() + panelHeight && Math.abs(ev.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                // Once this returns true, the rest of the gesture goes to onTouchEvent and the
                // child receives a cancel.
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Moving up raises the offset: with range 900, a pointer 450 px above downY from
                // collapsed gives 0.5.
                moveTo(downOffset + (downY - ev.getY()) / range());
                changeState(PanelState.DRAGGING);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Snaps to the nearer end, with exactly 0.5 collapsing; setPanelState reports the
                // change away from DRAGGING.
                setPanelState(slideOffset > 0.5F ? PanelState.EXPANDED : PanelState.COLLAPSED);
                return true;
            default:
                return true;
        }
    }
}
