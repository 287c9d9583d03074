/*
 * Applies a choice from the subtitle dialog: it records the chosen position on the activity,
 * stores the subtitle path in per-video shared preferences under "SubTitle", updates the player's
 * captions view, and then dismisses the dialog. subtitlePaths supplies the files that positions
 * index into.
 */
package app.player;

import android.app.Dialog;

import app.home.listeners.SubtitleSelectDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.TreeMap;

import videoconvert.convert.videoconvert.Home.videoplayer.subtitle.ZoomableCaptionsView;
import videoconvert.convert.videoconvert.Home.videoplayer.view.ZoomablePlayerScreenActivity;
import videoconvert.convert.videoconvert.Home.videoplayer.view.ZoomableVideoPlayer;

public final class SubtitleSelectionHandler implements SubtitleSelectDialog.SubtitleSelectListener {
    public final ZoomablePlayerScreenActivity activity;
    public final ArrayList subtitlePaths;

    public SubtitleSelectionHandler(ZoomablePlayerScreenActivity activity, ArrayList subtitlePaths) {
        this.activity = activity;
        this.subtitlePaths = subtitlePaths;
    }

    public final void onSubtitleSelected(Dialog dialog, int lastPosition) {
        this.activity.lastPosition = lastPosition;
        // -1 clears the subtitle stored for the current video
        if (lastPosition == -1) {
            // Preferences are keyed by the video's file name only, so two videos with the same
            // name in different folders share one entry. Mode 0 and an empty TreeMap leave no
            // captions loaded.
            this.activity.getSharedPreferences(new File(this.activity.currentPath).getName(), 0).edit().putString("SubTitle", "").apply();
            this.activity.videoPlayer.captionsView.captionMode = 0;
            this.activity.videoPlayer.captionsView.captions = new TreeMap();
        } else {
            String name = new File(this.activity.currentPath).getName();
            // lastPosition must be a valid index into subtitlePaths, or get throws
            // IndexOutOfBoundsException; position 2 selects the third path.
            String path = new File((String) this.subtitlePaths.get(lastPosition)).getAbsolutePath();
            ZoomablePlayerScreenActivity zoomablePlayerScreenActivity = this.activity;
            zoomablePlayerScreenActivity.getSharedPreferences(name, 0).edit().putString("SubTitle", path).apply();
            ZoomableVideoPlayer zoomableVideoPlayer = this.activity.videoPlayer;
            ZoomableCaptionsView zoomableCaptionsView = zoomableVideoPlayer.captionsView;
            zoomableCaptionsView.captionMode = 1;
            // The path is saved before loadCaptions runs, so if loading throws, the path is
            // already stored for this video.
            zoomableCaptionsView.captions = zoomableCaptionsView.loadCaptions(new File((String) this.subtitlePaths.get(lastPosition)).getAbsolutePath());
        }
        // The dialog is dismissed only after the preference and captions are updated, and system
        // UI flags are reapplied last.
        dialog.dismiss();
        this.activity.getWindow().getDecorView().setSystemUiVisibility(6);
    }
}
