/*
 * A VideoView whose drawing surface can be pinned to a fixed pixel size. Each of its three
 * constructors passes its arguments through one null-check helper, so a null context or attribute
 * set is rejected before VideoView's constructor runs.
 */
package videoconvert.convert.videoconvert.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.VideoView;

import kotlin.jvm.internal.Intrinsics;

public final class Max_Player_VodView extends VideoView {
    public final void setSurfaceSize(int width, int height) {
        Log.e("width", String.valueOf(width));
        Log.e("geight", String.valueOf(height));
        // The surface buffer keeps this size whatever the view's laid-out size; for example, 1280
        // and 720 give a 1280x720 buffer that is scaled to the view's bounds.
        getHolder().setFixedSize(width, height);
    }

    public Max_Player_VodView(Context context) {
        super(checkNotNull(context, "context"));
    }

    public Max_Player_VodView(Context context, AttributeSet attributeSet) {
        super(checkNotNull(context, "context"), checkNotNull(attributeSet, "attrs"));
    }

    public Max_Player_VodView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(checkNotNull(context, "context"), checkNotNull(attributeSet, "attrs"), defStyleAttr);
    }

    // Rejects a null constructor argument before the superclass constructor runs.
    private static <T> T checkNotNull(T value, String name) {
        if (value == null) {
            Intrinsics.checkNotNullParameter(value, name);
            // Throwing null raises a NullPointerException even if the check returns, so super never
            // receives null.
            throw null;
        }
        // Returning the same reference lets the check sit inline inside super(...), where no
        // statement may run first.
        return value;
    }
}
