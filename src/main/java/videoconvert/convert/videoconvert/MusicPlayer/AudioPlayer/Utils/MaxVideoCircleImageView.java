package videoconvert.convert.videoconvert.MusicPlayer.AudioPlayer.Utils;

import android.content.Context;
import android.util.AttributeSet;

import de.hdodenhof.circleimageview.CircleImageView;

/** The round album art of the mini player and the lists. */
public class MaxVideoCircleImageView extends CircleImageView {
    public MaxVideoCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
