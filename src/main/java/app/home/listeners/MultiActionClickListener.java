/*
 * Dispatches one of three tap actions by kind and casts target to the type that action needs: kind
 * 0 switches the GalaxyTextActivity preview between gradient and flat color from a CheckBox, kind
 * 1 dismisses a Dialog, and any other kind steps the video forward. A target of the wrong type for
 * its kind throws ClassCastException.
 */
package app.home.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import videoconvert.convert.videoconvert.Home.GalaxyTextActivity;
import videoconvert.convert.videoconvert.Home.videoplayer.view.ZoomablePlayerScreenActivity;
import videoconvert.convert.videoconvert.Home.videoplayer.view.ZoomableVideoPlayer;

public final class MultiActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    /**
     * kind comes first here, the reverse of ActionClickListener's constructor.
     */
    public MultiActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                GalaxyTextActivity activity = (GalaxyTextActivity) target;
                // The tapped view itself must be the CheckBox; a CheckBox has already flipped its
                // state when its click listener runs, so isChecked reports the new state.
                CheckBox checkBox = (CheckBox) view;
                // Checked applies the two-color gradient. Unchecked sets solidColor and passes
                // the first color twice, giving a flat color.
                if (checkBox.isChecked()) {
                    activity.solidColor = false;
                    activity.applyGradient(activity.selectedColor, activity.secondColor);
                } else {
                    activity.solidColor = true;
                    String string = activity.selectedColor;
                    activity.applyGradient(string, string);
                }
                return;
            }
            case 1: {
                ((Dialog) target).dismiss();
                return;
            }
            default: {
                ZoomablePlayerScreenActivity zoomablePlayerScreenActivity = (ZoomablePlayerScreenActivity) target;
                // Moves forward by 11337 from the seek bar's progress, the mirror of the step back
                // in ActionClickListener: a progress of 20000 seeks to 31337.
                int n = 11337 + ZoomableVideoPlayer.seekBar.getProgress();
                ZoomableVideoPlayer.mediaPlayer.seekTo(n);
                ZoomableVideoPlayer zoomableVideoPlayer = zoomablePlayerScreenActivity.videoPlayer;
                // Removing and reposting restarts the hide timeout, so it fires hideDelay after
                // this tap.
                zoomableVideoPlayer.handler.removeCallbacks(zoomableVideoPlayer.hideRunnable);
                zoomableVideoPlayer.handler.postDelayed(zoomableVideoPlayer.hideRunnable, (long) zoomableVideoPlayer.hideDelay);
                return;
            }
        }
    }

}
