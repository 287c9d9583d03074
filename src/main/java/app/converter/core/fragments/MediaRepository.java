/*
 * Each time the view is created, this reloads the media store's videos into one static list shared
 * by all instances. It lists each video's name and formatted duration. A tap sets AdManager.type
 * to "Java" and opens the player with the tapped index. The player then reads the same list
 * through getMediaFiles, so that index points into it.
 */
package app.converter.core.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import app.converter.core.utils.AdManager;
import videoconvert.convert.videoconvert.Player_activities.Max_Player_VideoViewActivity;
import videoconvert.convert.videoconvert.Player_data.Max_Player_MediaFile;
import videoconvert.convert.videoconvert.R;
import videoconvert.convert.videoconvert.helpers.TimeFormatter;

/**
 * The converter's Play tab (also known as videoconvert.convert.videoconvert.data.MediaRepository):
 * the device's videos. Its media list is the playlist the player takes when AdManager.type is "Java".
 */
public class MediaRepository extends Fragment {
    /**
     * The list is static, so it outlives the fragment and stays readable by the player after the
     * tab is gone. loadVideos clears and refills this same object rather than replacing it.
     */
    private static final ArrayList<Max_Player_MediaFile> mediaFiles = new ArrayList<>();

    /**
     * Returns the live list, not a copy, so a later reload changes what callers see.
     */
    public static ArrayList<Max_Player_MediaFile> getMediaFiles() {
        return mediaFiles;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.converter_fragment_play, container, false);
        // The list is filled before the adapter and the empty label are set up, so both reflect
        // the fresh query.
        loadVideos();
        ListView listView = view.findViewById(R.id.list_play_videos);
        listView.setAdapter(new ArrayAdapter<Max_Player_MediaFile>(requireContext(), R.layout.converter_play_item, mediaFiles) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = convertView != null ? convertView : inflater.inflate(R.layout.converter_play_item, parent, false);
                Max_Player_MediaFile file = getItem(position);
                ((TextView) row.findViewById(R.id.txt_play_name)).setText(file.getName());
                ((TextView) row.findViewById(R.id.txt_play_duration)).setText(TimeFormatter.formatDuration(file.getDuration()));
                return row;
            }
        });
        // The empty label shows only when the query returned no rows, including when the cursor is
        // null.
        view.findViewById(R.id.txt_play_empty).setVisibility(mediaFiles.isEmpty() ? View.VISIBLE : View.GONE);
        listView.setOnItemClickListener((parent, v, position, id) -> {
            // This is set before the player starts, so the player takes its playlist from this
            // list instead of the FOLDER_ITEMS extra.
            AdManager.type = "Java";
            Intent intent = new Intent(requireContext(), Max_Player_VideoViewActivity.class);
            // Rows are sorted by display name, and the position is the index into mediaFiles in
            // that order.
            intent.putExtra("ITEM_POSITION", position);
            startActivity(intent);
        });
        return view;
    }

    /** Fills the list from the media store's videos, by name. */
    private void loadVideos() {
        mediaFiles.clear();
        // try-with-resources closes the cursor even if a row throws. A null cursor, which query
        // returns when the provider can't answer, simply leaves the list empty.
        try (Cursor cursor = requireContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME,
                        MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION},
                null, null, MediaStore.Video.Media.DISPLAY_NAME)) {
            while (cursor != null && cursor.moveToNext()) {
                Max_Player_MediaFile file = new Max_Player_MediaFile();
                // Column indexes follow the projection order: 0 DATA, 1 DISPLAY_NAME, 2 SIZE, 3
                // DURATION.
                String path = cursor.getString(0);
                String name = cursor.getString(1);
                file.setPath(path);
                file.setName(name);
                file.setSize(cursor.getLong(2));
                // MediaStore gives DURATION in milliseconds.
                file.setDuration(cursor.getInt(3));
                // Example: "/storage/emulated/0/Movies/a.mp4" gives the folder path
                // "/storage/emulated/0/Movies" and the folder name "Movies".
                String folderPath = path.substring(0, path.lastIndexOf('/'));
                file.setFolderPath(folderPath);
                file.setFolderName(folderPath.substring(folderPath.lastIndexOf('/') + 1));
                mediaFiles.add(file);
            }
        }
    }
}
