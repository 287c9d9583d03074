/*
 * Click handler that lists the audio tracks of the shared static MediaPlayer by display language,
 * stores the names and track positions on the activity, and opens a language picker dialog. Each
 * failure is printed and skipped: a bad track drops only that entry, and a failed track query
 * leaves both lists empty while the dialog still opens.
 */
package app.player;

import android.media.MediaPlayer;
import android.view.View;

import app.home.listeners.LanguageDialogFragment;

import java.util.ArrayList;
import java.util.Locale;

import videoconvert.convert.videoconvert.Home.videoplayer.view.ZoomablePlayerScreenActivity;
import videoconvert.convert.videoconvert.Home.videoplayer.view.ZoomableVideoPlayer;

public final class AudioTrackClickListener implements View.OnClickListener {
    public final ZoomablePlayerScreenActivity activity;

    public AudioTrackClickListener(ZoomablePlayerScreenActivity activity) {
        this.activity = activity;
    }

    /**
     * Rebuilds two parallel lists: audioTrackNames holds display names, and audioTrackIndexes
     * holds the matching positions in getTrackInfo.
     */
    public final void onClick(View v) {
        this.activity.videoPlayer.getMovieAudioChannels();
        MediaPlayer player = ZoomableVideoPlayer.mediaPlayer;
        // New lists replace the activity's previous ones on every click, so no entries carry over
        // from an earlier click.
        activity.audioTrackNames = new ArrayList<>();
        activity.audioTrackIndexes = new ArrayList<>();
        try {
            // A null player makes this throw; the outer catch prints it and the dialog then opens
            // with an empty name list.
            MediaPlayer.TrackInfo[] trackInfo = player.getTrackInfo();
            int i = 0;
            while (i < trackInfo.length) {
                // This catch keeps one failing track from ending the loop over the rest.
                try {
                    // Only audio tracks are listed, but i counts all tracks. With a video track at
                    // 0 and audio at 1 and 2, audioTrackIndexes holds 1 and 2.
                    if (trackInfo[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                        try {
                            String language = trackInfo[i].getLanguage();
                            String displayLanguage;
                            // A null language throws here, and the inner catch skips that track.
                            // Codes other than "und" and empty are shown in their own language, so
                            // "fr" gives "français"; the two excluded cases are labelled English.
                            if (!language.equals("und") && !language.isEmpty()) {
                                System.out.println("Audio track #    ====&& >>>>> " + i + " : " + language);
                                Locale locale = new Locale(language);
                                displayLanguage = locale.getDisplayLanguage(locale);
                            } else {
                                displayLanguage = "English";
                            }
                            activity.audioTrackNames.add(displayLanguage);
                            activity.audioTrackIndexes.add(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!activity.audioTrackIndexes.isEmpty()) {
            ((Integer) activity.audioTrackIndexes.get(0)).intValue();
        }
        ZoomableVideoPlayer.mediaPlayer = player;
        int userSelectedAudioTrackIndex = this.activity.videoPlayer.getSelectedAudioTrack();
        try {
            // The dialog receives the display names and the index from getSelectedAudioTrack.
            // Choices go to AudioTrackCallback.
            new LanguageDialogFragment(new AudioTrackCallback(activity), activity.audioTrackNames, userSelectedAudioTrackIndex).show(activity.getSupportFragmentManager(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // System UI flags are reapplied after the dialog is shown.
        activity.getWindow().getDecorView().setSystemUiVisibility(6);
    }
}
