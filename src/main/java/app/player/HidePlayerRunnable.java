/*
 * Runnable that makes the player's gesture info view INVISIBLE, keeping its layout space, each
 * time it runs.
 */
package app.player;

import android.view.View;

import videoconvert.convert.videoconvert.Home.videoplayer.view.ZoomableVideoPlayer;

public final class HidePlayerRunnable implements Runnable {
    public final ZoomableVideoPlayer player;

    public HidePlayerRunnable(ZoomableVideoPlayer player) {
        this.player = player;
    }

    public final void run() {
        this.player.gestureInfoView.setVisibility(View.INVISIBLE);
    }
}
