/*
 * Fills one list row per folder. getView reuses the recycled row when the list offers one and
 * otherwise inflates the layout passed to the constructor. It then writes the folder's name, its
 * file count with a unit word, and its size formatted by MediaUtils.format. The type string fixed
 * at construction picks the unit word for the rows.
 */
package videoconvert.convert.videoconvert.Player_adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import player.media.core.util.MediaUtils;
import videoconvert.convert.videoconvert.Player_data.Max_Player_MediaFile;
import videoconvert.convert.videoconvert.Player_data.Max_Player_MediaFolder;
import videoconvert.convert.videoconvert.R;

/** Rows of the folder list: the folder's name, its file count and its total size. */
public class Max_Player_FolderAdapter extends ArrayAdapter<Max_Player_MediaFolder> {
    private final Activity activity;
    private final int layout;
    private final String type;
    private final ArrayList<ArrayList<Max_Player_MediaFile>> folderItems;

    public Max_Player_FolderAdapter(Activity activity, int layout, ArrayList<Max_Player_MediaFolder> folders,
                                    String type, ArrayList<ArrayList<Max_Player_MediaFile>> folderItems) {
        super(activity, layout, folders);
        this.activity = activity;
        this.layout = layout;
        this.type = type;
        this.folderItems = folderItems;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reusing convertView avoids inflating a new row for each scrolled position; all three
        // texts are rewritten every time, so no earlier folder's text is left behind.
        View row = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(layout, parent, false);
        Max_Player_MediaFolder folder = getItem(position);
        ((TextView) row.findViewById(R.id.folder_name)).setText(folder.getName());
        // Any type containing "video" gives "video", and every other value gives "audio"; the unit
        // takes an "s" unless the count is exactly 1, e.g. "1 video", "0 videos", "3 audios".
        String kind = type.contains("video") ? "video" : "audio";
        ((TextView) row.findViewById(R.id.folder_count)).setText(
                folder.getCount() + " " + kind + (folder.getCount() == 1 ? "" : "s"));
        ((TextView) row.findViewById(R.id.folder_size)).setText(MediaUtils.format(folder.getSize()));
        return row;
    }
}
