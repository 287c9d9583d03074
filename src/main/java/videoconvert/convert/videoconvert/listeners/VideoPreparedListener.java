package videoconvert.convert.videoconvert.listeners;

import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

import videoconvert.convert.videoconvert.Player_activities.Max_Player_VideoViewActivity;
import videoconvert.convert.videoconvert.helpers.TimeFormatter;

/**
 * When the video is ready: hands the media player to the screen, lists its audio tracks for the
 * track chooser, and sets the seek bar and the time texts to the real duration.
 */
public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    private final Max_Player_VideoViewActivity activity;

    public VideoPreparedListener(Max_Player_VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.setMediaPlayer(mp);
        List<String> names = new ArrayList<>();
        List<Integer> indexes = new ArrayList<>();
        try {
            MediaPlayer.TrackInfo[] tracks = mp.getTrackInfo();
            for (int i = 0; i < tracks.length; i++) {
                if (tracks[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                    String language = tracks[i].getLanguage();
                    names.add("Track " + (names.size() + 1)
                            + (language == null || language.equals("und") ? "" : " (" + language + ")"));
                    indexes.add(i);
                }
            }
        } catch (RuntimeException e) {
            // No track list (e.g. before a data source is known): the chooser says none were found.
        }
        activity.setAudioTrackNames(names);
        activity.setAudioTrackIndexes(indexes);
        if (!indexes.isEmpty()) {
            activity.setAudioTrackIndex(indexes.get(0));
        }
        if (activity.getVolumeState() == 0) {
            mp.setVolume(0f, 0f);
        }
        int duration = mp.getDuration();
        if (duration > 0) {
            Max_Player_VideoViewActivity.PlaybackState.Companion.getCurrentVideo().setDuration(duration);
            activity.getVideoSeekBar().setMax(duration);
            activity.getRemainingDurationText().setText(TimeFormatter.formatDuration(duration));
        }
    }
}
