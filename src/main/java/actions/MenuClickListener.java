package actions;

import android.view.View;

import videoconvert.convert.videoconvert.Home.videoplayer.view.ZoomablePlayerScreenActivity;

/**
 * The "more" button of the player's toolbar: opens the player's "more" menu.
 */
public final class MenuClickListener implements View.OnClickListener {
    public final int kind;
    public final ZoomablePlayerScreenActivity activity;

    public MenuClickListener(int kind, ZoomablePlayerScreenActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.showPopup(view);
    }
}
