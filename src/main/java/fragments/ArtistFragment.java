package fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.model.Song;
import hd.PlaylistDatabase;
import videoconvert.convert.videoconvert.R;

/** The music screen's "Playlists" tab: the user's playlists, and a playlist's songs when one is opened. */
public class ArtistFragment extends Fragment {
    public boolean selectMode = false;
    public PlaylistDatabase dbHelper;
    public ArrayList<Playlist> playlists = new ArrayList<>();
    public ArrayList<Song> songs = new ArrayList<>();
    /** The list of playlists, and the panel that holds it. */
    public View artistsView;
    public View albumsView;
    /** The open playlist's name, and the panel of its songs. */
    public TextView artistDetailView;
    public View songsView;
    public SongRowAdapter songAdapter;
    public View emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.max_hd_fragment_music_list, container, false);
        dbHelper = new PlaylistDatabase(getActivity());
        albumsView = view.findViewById(R.id.music_group_panel);
        artistsView = view.findViewById(R.id.rv_music_groups);
        artistDetailView = view.findViewById(R.id.tv_music_group_title);
        songsView = view.findViewById(R.id.music_detail_panel);
        emptyView = view.findViewById(R.id.tv_empty_data);
        songsView.setVisibility(View.GONE);

        playlists.clear();
        Cursor cursor = dbHelper.getWritableDatabase().rawQuery("Select * from PlayLists ORDER BY _id ASC", null);
        while (cursor.moveToNext()) {
            playlists.add(new Playlist(cursor.getInt(cursor.getColumnIndexOrThrow("_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("playlistname")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("playlistaudiocount"))));
        }
        PlaylistDatabase.closeCursor(cursor);

        RecyclerView playlistList = (RecyclerView) artistsView;
        playlistList.setLayoutManager(new LinearLayoutManager(getContext()));
        playlistList.setAdapter(new GroupRowAdapter() {
            @Override
            public int getItemCount() {
                return playlists.size();
            }

            @Override
            public String title(int position) {
                return playlists.get(position).name;
            }

            @Override
            public String subtitle(int position) {
                return playlists.get(position).count + " songs";
            }

            @Override
            public void open(int position) {
                openPlaylist(position);
            }
        });

        songAdapter = new SongRowAdapter(this) {
            @Override
            public List<Song> songs() {
                return songs;
            }

            @Override
            public boolean selecting() {
                return selectMode;
            }
        };
        RecyclerView songList = view.findViewById(R.id.rv_music_songs);
        songList.setLayoutManager(new LinearLayoutManager(getContext()));
        songList.setAdapter(songAdapter);
        return view;
    }

    public void openPlaylist(int position) {
        songs = dbHelper.loadSongs(playlists.get(position).id);
        songAdapter.notifyDataSetChanged();
        artistDetailView.setText(playlists.get(position).name);
        albumsView.setVisibility(View.GONE);
        artistsView.setVisibility(View.GONE);
        artistDetailView.setVisibility(View.VISIBLE);
        songsView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(songs.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void clearSelection() {
        selectMode = false;
        songAdapter.clearSelection();
    }

    /** One playlist: its row id, name and the song count stored with it. */
    public static final class Playlist {
        public final int id;
        public final String name;
        public final int count;

        public Playlist(int id, String name, int count) {
            this.id = id;
            this.name = name;
            this.count = count;
        }
    }
}
