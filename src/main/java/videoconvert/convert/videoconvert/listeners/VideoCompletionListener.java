package videoconvert.convert.videoconvert.listeners;

import android.media.MediaPlayer;

import videoconvert.convert.videoconvert.Player_activities.Max_Player_VideoViewActivity;

/** At the end of a video the next one of the list plays; after the last one the player closes. */
public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    private final Max_Player_VideoViewActivity activity;

    public VideoCompletionListener(Max_Player_VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (activity.getCurrentIndex() + 1 < activity.getVideoList().size()) {
            activity.setCurrentIndex(activity.getCurrentIndex() + 1);
            activity.startPlayback();
        } else {
            activity.finish();
        }
    }
}
