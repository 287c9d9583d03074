package fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.media.SongLoadTask;
import app.media.SongQuery;
import app.media2.ItemsLoadedCallback;
import app.model.Song;
import videoconvert.convert.videoconvert.R;

/** The music screen's "Artist" tab: the artists, and an artist's songs when one is opened. */
public class FolderFragment extends Fragment {
    /** Per artist: id, name, number of songs. */
    public ArrayList<Object[]> artists = new ArrayList<>();
    public ArrayList<Song> songs = new ArrayList<>();
    public SongRowAdapter adapter;
    public View folderListView;
    public View folderContentView;
    public TextView titleView;
    public View progressView;
    public RecyclerView listView;
    public View emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.max_hd_fragment_music_list, container, false);
        folderListView = view.findViewById(R.id.music_group_panel);
        folderContentView = view.findViewById(R.id.music_detail_panel);
        titleView = view.findViewById(R.id.tv_music_group_title);
        progressView = view.findViewById(R.id.pb_music);
        listView = view.findViewById(R.id.rv_music_songs);
        emptyView = view.findViewById(R.id.tv_empty_data);
        folderContentView.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);

        artists.clear();
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.AudioColumns.ARTIST_ID, MediaStore.Audio.AudioColumns.ARTIST},
                "is_music != 0", null, MediaStore.Audio.AudioColumns.ARTIST);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Object[] last = artists.isEmpty() ? null : artists.get(artists.size() - 1);
                if (last != null && (long) last[0] == cursor.getLong(0)) {
                    last[2] = (int) last[2] + 1;
                } else {
                    artists.add(new Object[]{cursor.getLong(0), cursor.getString(1), 1});
                }
            }
            cursor.close();
        }
        RecyclerView artistList = view.findViewById(R.id.rv_music_groups);
        artistList.setLayoutManager(new LinearLayoutManager(getContext()));
        artistList.setAdapter(new GroupRowAdapter() {
            @Override
            public int getItemCount() {
                return artists.size();
            }

            @Override
            public String title(int position) {
                return (String) artists.get(position)[1];
            }

            @Override
            public String subtitle(int position) {
                return artists.get(position)[2] + " songs";
            }

            @Override
            public void open(int position) {
                openArtist(position);
            }
        });

        adapter = new SongRowAdapter(this) {
            @Override
            public List<Song> songs() {
                return songs;
            }
        };
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setAdapter(adapter);
        return view;
    }

    /** Shows the artist's songs, loaded off the main thread. */
    public void openArtist(int position) {
        titleView.setText((String) artists.get(position)[1]);
        folderListView.setVisibility(View.GONE);
        folderContentView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        SongQuery.listener = new ItemsLoadedCallback(this);
        new SongLoadTask(new SongQuery(), getActivity(), (long) artists.get(position)[0], 3).execute();
    }
}
