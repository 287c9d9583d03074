package actions;

import android.view.View;

import videoconvert.convert.videoconvert.Home.videoplayer.view.ZoomablePlayerScreenActivity;

/**
 * The "more" button beside the player's controls: opens the same "more" menu as the toolbar's.
 */
public final class OptionClickListener implements View.OnClickListener {
    public final int kind;
    public final ZoomablePlayerScreenActivity activity;

    public OptionClickListener(int kind, ZoomablePlayerScreenActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.showPopup(view);
    }
}
