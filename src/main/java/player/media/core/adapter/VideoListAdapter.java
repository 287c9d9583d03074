/*
 * Binds a list of Max_Player_MediaFile items to rows inflated from the layout the caller passes.
 * That layout must contain the video_name, video_duration and video_size text views.
 */
package player.media.core.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import player.media.core.util.MediaUtils;
import videoconvert.convert.videoconvert.Player_data.Max_Player_MediaFile;
import videoconvert.convert.videoconvert.R;

/** Rows of the video list: the file's name, its duration and its size. */
public class VideoListAdapter extends ArrayAdapter<Max_Player_MediaFile> {
    private final Activity activity;
    private final int layout;

    public VideoListAdapter(Activity activity, int layout, ArrayList<Max_Player_MediaFile> videos) {
        super(activity, layout, videos);
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list offers one and inflates a new one only otherwise;
        // inflating against the parent with attachToRoot false gives the row the parent's layout
        // params without adding it to the parent.
        View row = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(layout, parent, false);
        Max_Player_MediaFile video = getItem(position);
        ((TextView) row.findViewById(R.id.video_name)).setText(video.getName());
        ((TextView) row.findViewById(R.id.video_duration)).setText(MediaUtils.format(video.getDuration()));
        ((TextView) row.findViewById(R.id.video_size)).setText(MediaUtils.format(video.getSize()));
        return row;
    }
}
