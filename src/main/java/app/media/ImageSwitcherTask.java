/*
 * Each run moves the layout's shared animationStep one step through a four-step cycle and gives
 * the layout a matching in and out animation pair. It then posts itself again, so the cycle
 * repeats for as long as the task keeps running. The step lives on the layout, so the cycle state
 * stays on the layout rather than on this task.
 */
package app.media;

import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import videoconvert.convert.videoconvert.MusicPlayer.AudioPlayer.Utils.MaxVideoVerticalScrollLayout;
import videoconvert.convert.videoconvert.R;

/**
 * Cycles the layout's in and out animations and reschedules itself every four seconds.
 */
public final class ImageSwitcherTask implements Runnable {
    public final MaxVideoVerticalScrollLayout layout;

    public ImageSwitcherTask(MaxVideoVerticalScrollLayout imageSwitcher) {
        layout = imageSwitcher;
    }

    @Override
    public final void run() {
        // Counts 0, 1, 2, 3 and then wraps, so a step of 3 becomes 0 and a step of 1 becomes 2.
        layout.animationStep = layout.animationStep < 3 ? layout.animationStep + 1 : 0;
        Animation in = AnimationUtils.loadAnimation(layout.getContext(), R.anim.ic_max_hd_group_left_show);
        Animation out = AnimationUtils.loadAnimation(layout.getContext(), R.anim.ic_max_hd_group_right_hide);

        // Step 0 reloads the same left-show and right-hide pair loaded above, and step 1 swaps to
        // the mirrored pair. Steps 2 and 3 keep the default left-show and right-hide pair.
        if (layout.animationStep == 0) {
            in = AnimationUtils.loadAnimation(layout.getContext(), R.anim.ic_max_hd_group_left_show);
            out = AnimationUtils.loadAnimation(layout.getContext(), R.anim.ic_max_hd_group_right_hide);
        } else if (layout.animationStep == 1) {
            in = AnimationUtils.loadAnimation(layout.getContext(), R.anim.ic_max_hd_group_right_show);
            out = AnimationUtils.loadAnimation(layout.getContext(), R.anim.ic_max_hd_group_left_hide);
        }

        // When the flag is set, both animations use layout.animationDuration as their duration
        // instead of the resource value.
        if (layout.overrideDuration) {
            in.setDuration(layout.animationDuration);
            out.setDuration(layout.animationDuration);
        }

        layout.setInAnimation(in);
        layout.setOutAnimation(out);
        // new Handler() binds to the calling thread's looper. Each run schedules exactly one more
        // run.
        new Handler().postDelayed(this, 4000L);
    }
}
