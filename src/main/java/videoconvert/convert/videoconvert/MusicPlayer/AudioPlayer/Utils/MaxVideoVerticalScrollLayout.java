package videoconvert.convert.videoconvert.MusicPlayer.AudioPlayer.Utils;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

import app.media.ImageSwitcherTask;

/**
 * The drawer's flipping lines: a ViewFlipper whose slide animations ImageSwitcherTask changes
 * side every four seconds.
 */
public class MaxVideoVerticalScrollLayout extends ViewFlipper {
    /** The animation step, 0..3. */
    public int animationStep = 0;
    /** Whether animationDuration replaces the animations' own duration. */
    public boolean overrideDuration = false;
    /** The animations' duration, in ms. */
    public long animationDuration = 500L;

    public MaxVideoVerticalScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(4000);
        new Handler().post(new ImageSwitcherTask(this));
    }
}
