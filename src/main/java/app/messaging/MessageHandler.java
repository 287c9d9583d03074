/*
 * Holds static attribute-id tables and two shared instances, plus a static helper that pins a
 * widget's edges inside its container through the system object passed in. The instance methods
 * serve the two interfaces it implements; one of them screens an incoming Bundle before handing it
 * to l_2.e. Static fields are set in source order, so defaultInstance exists before the static
 * block creates sharedInstance and the arrays.
 */
package app.messaging;

import android.os.Bundle;

import java.util.List;

import p6.ia_2;

import t.d_2;

import u6.m1_2;
import u6.p1_2;

import v.c_2;
import v.e_2;

import videoconvert.convert.videoconvert.R;

import y6.h_2;
import y6.i_2;
import y6.l_2;

public class MessageHandler implements m1_2, h_2 {

    /**
     * Created by its field initializer before the static block runs, and a separate object from
     * sharedInstance.
     */
    public static final MessageHandler defaultInstance = new MessageHandler();
    /**
     * Sized to three entries by the static block, each starting false.
     */
    public static boolean[] flags;
    /**
     * In each styleable array the position of an entry fixes that attribute's index, so inserting
     * or reordering entries shifts every later index.
     */
    public static final int[] avStyleable;
    public static final int[] borderStyleable;
    public static final int[] bvpStyleable;
    public static final MessageHandler sharedInstance;
    public static final int[] rivStyleable;
    public static final int[] umanoStyleable;
    public static final int[] vslStyleable;

    /**
     * True only when every bit of flag is set in value. With value 6 (110), flag 4 (100) gives
     * true, but flag 3 (011) gives 2 != 3, so false. A flag of 0 is always true.
     */
    public static final boolean hasFlag(int value, int flag) {
        if ((value & flag) == flag)
            return true;
        return false;
    }

    public void setEnabledUnsupported(boolean tag) {
        // throw null raises a NullPointerException, so every call fails whatever the argument.
        throw null;
    }

    @Override
    public Object zza_2() {
        // static read kept for its class-initialization side effect
        final List list = p1_2.a;
        return ia_2.r.zza().o();
    }

    public void setVisible(boolean value) {
    }

    @Override
    public i_2 a(final Object o) {
        // The cast throws ClassCastException for any non-Bundle argument, while a null argument
        // passes through as null.
        final Bundle bundle = (Bundle) o;
        // static read kept for its class-initialization side effect
        int ignored = w5.c_2.h;
        int n;
        // n becomes 1 only for a non-null bundle carrying the "google.messenger" key. Such a
        // bundle is replaced by null before l_2.e, and any other bundle, or null, goes through
        // unchanged.
        if (bundle != null && bundle.containsKey("google.messenger")) {
            n = 1;
        } else {
            n = 0;
        }
        Bundle deals = bundle;
        if (n != 0) {
            deals = null;
        }
        return l_2.e(deals);
    }

    static {
        flags = new boolean[3];
        // A second, distinct instance, so an identity check against defaultInstance never matches
        // it.
        sharedInstance = new MessageHandler();
        avStyleable = new int[]{R.attr.avColor, R.attr.avDensity, R.attr.avGravity, R.attr.avSpeed, R.attr.avType, R.attr.avWidth};
        borderStyleable = new int[]{R.attr.border_color, R.attr.border_width};
        rivStyleable = new int[]{android.R.attr.scaleType, R.attr.riv_border_color, R.attr.riv_border_width, R.attr.riv_corner_radius, R.attr.riv_corner_radius_bottom_left, R.attr.riv_corner_radius_bottom_right, R.attr.riv_corner_radius_top_left, R.attr.riv_corner_radius_top_right, R.attr.riv_mutate_background, R.attr.riv_oval, R.attr.riv_tile_mode, R.attr.riv_tile_mode_x, R.attr.riv_tile_mode_y};
        umanoStyleable = new int[]{R.attr.umanoAnchorPoint, R.attr.umanoClipPanel, R.attr.umanoDragView, R.attr.umanoFadeColor, R.attr.umanoFlingVelocity, R.attr.umanoInitialState, R.attr.umanoOverlay, R.attr.umanoPanelHeight, R.attr.umanoParalaxOffset, R.attr.umanoShadowHeight};
        vslStyleable = new int[]{R.attr.vsl_animDuration, R.attr.vsl_isCusDuration, R.attr.vsl_sleepTime};
        bvpStyleable = new int[]{R.attr.bvp_autoFullscreen, R.attr.bvp_autoPlay, R.attr.bvp_captionColor, R.attr.bvp_captionSize, R.attr.bvp_disableControls, R.attr.bvp_gestureType, R.attr.bvp_hideControlsDuration, R.attr.bvp_hideControlsOnPlay, R.attr.bvp_loadingStyle, R.attr.bvp_loop, R.attr.bvp_menu, R.attr.bvp_pauseDrawable, R.attr.bvp_playDrawable, R.attr.bvp_restartDrawable, R.attr.bvp_showBottomProgressBar, R.attr.bvp_showToolbar, R.attr.bvp_showTotalDuration, R.attr.bvp_source, R.attr.bvp_title};
    }

    // Binds the widget's edge anchors to fixed positions inside the container and sets its size from them.
    public static void applyDimensionConstraints(final e_2 container, final d_2 system, final v.d_2 widget) {
        // Both axis markers are reset to -1 first, so an axis whose conditions fail below ends at
        // -1 rather than keeping an old value.
        widget.p = -1;
        widget.q = -1;
        // The horizontal pass runs only when the container's V[0] is not 2 and the widget's V[0]
        // is 4. The vertical pass checks V[1] the same way, so each axis is decided on its own.
        if (container.V[0] != 2 && widget.V[0] == 4) {
            final int left = widget.K.g;
            // With K.g 10, container.o() 300 and M.g 20, left is 10, right is 280 and X becomes
            // 270.
            final int right = container.o() - widget.M.g;
            final c_2 leftAnchor = widget.K;
            // Each anchor stores the result of system.l in its i field before system.d receives
            // that field, so the d calls below use the values just stored.
            leftAnchor.i = system.l(leftAnchor);
            final c_2 rightAnchor = widget.M;
            rightAnchor.i = system.l(rightAnchor);
            system.d(widget.K.i, left);
            system.d(widget.M.i, right);
            widget.p = 2;
            widget.b0 = left;
            widget.X = right - left;
            final int minWidth = widget.e0;
            // X is raised to e0 when the span is smaller. With the numbers above and e0 at 300, X
            // ends at 300 while the anchors stay at 10 and 280.
            if (widget.X < minWidth) {
                widget.X = minWidth;
            }
        }
        if (container.V[1] != 2 && widget.V[1] == 4) {
            final int top = widget.L.g;
            final int bottom = container.i() - widget.N.g;
            final c_2 topAnchor = widget.L;
            topAnchor.i = system.l(topAnchor);
            final c_2 bottomAnchor = widget.N;
            bottomAnchor.i = system.l(bottomAnchor);
            system.d(widget.L.i, top);
            system.d(widget.N.i, bottom);
            // The O anchor is also bound, to top plus d0, when d0 is positive or j0 equals 8. With
            // top 5 and d0 12 it is set at 17.
            if (widget.d0 > 0 || widget.j0 == 8) {
                final c_2 baselineAnchor = widget.O;
                baselineAnchor.i = system.l(baselineAnchor);
                system.d(widget.O.i, top + widget.d0);
            }
            widget.q = 2;
            widget.c0 = top;
            widget.Y = bottom - top;
            final int minHeight = widget.f0;
            // Same floor as the width: on this path Y never ends below f0.
            if (widget.Y < minHeight) {
                widget.Y = minHeight;
            }
        }
    }
}
