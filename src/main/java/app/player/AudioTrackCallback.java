/*
 * Language dialog listener that stores only the player activity it serves; AudioTrackClickListener
 * creates one for each dialog it shows.
 */
package app.player;

import app.home.listeners.LanguageDialogFragment;

import videoconvert.convert.videoconvert.Home.videoplayer.view.ZoomablePlayerScreenActivity;

public final class AudioTrackCallback implements LanguageDialogFragment.LanguageSelectListener {
    public AudioTrackCallback(ZoomablePlayerScreenActivity activity) {
        this.activity = activity;
    }

    public final ZoomablePlayerScreenActivity activity;
}
