package videoconvert.convert.videoconvert.host;

import android.media.MediaFormat;
import android.media.MediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Constructor;

/**
 * The host's MediaPlayer with the tracks of a video (Robolectric's own player has none): a video
 * track, then one audio track for each language in {@link #languages}; selectTrack remembers the
 * track chosen. Use with {@code @Config(shadows = TrackPlayer.class)}.
 */
@Implements(MediaPlayer.class)
public class TrackPlayer extends ShadowMediaPlayer {
    public static String[] languages = {};
    public static int selected = -1;

    @Implementation
    protected MediaPlayer.TrackInfo[] getTrackInfo() throws Exception {
        Constructor<MediaPlayer.TrackInfo> make =
                MediaPlayer.TrackInfo.class.getDeclaredConstructor(int.class, MediaFormat.class);
        make.setAccessible(true);
        MediaPlayer.TrackInfo[] tracks = new MediaPlayer.TrackInfo[languages.length + 1];
        tracks[0] = make.newInstance(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO, new MediaFormat());
        for (int i = 0; i < languages.length; i++) {
            MediaFormat format = new MediaFormat();
            format.setString(MediaFormat.KEY_LANGUAGE, languages[i]);
            tracks[i + 1] = make.newInstance(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO, format);
        }
        return tracks;
    }

    @Implementation
    protected void selectTrack(int index) {
        selected = index;
    }
}
