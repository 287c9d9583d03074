/*
 * Lists the device's music albums by grouping a MediaStore query on the main thread. A tap shows
 * that album's songs, loaded by a background SongLoadTask. Both lists sit in one shared layout:
 * openAlbum hides the group panel and shows the detail panel with a progress view, and
 * handleBackPressed swaps them back. The song adapter reads the songs field on every call. It
 * keeps the base row menu and base selection methods, so rows here offer only play and
 * information, and a long press does not turn selection on.
 */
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
import app.media2.LoadedItemsCallback;
import app.model.Song;
import videoconvert.convert.videoconvert.R;

/** The music screen's "Album" tab: the albums, and an album's songs when one is opened. */
public class SongsFragment extends Fragment {
    /** Per album: id, name, artist, number of songs. */
    public ArrayList<Object[]> albums = new ArrayList<>();
    public ArrayList<Song> songs = new ArrayList<>();
    public SongRowAdapter adapter;
    public View groupPanel;
    public View detailPanel;
    public TextView titleView;
    public View progressView;
    public RecyclerView listView;
    public View emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.max_hd_fragment_music_list, container, false);
        groupPanel = view.findViewById(R.id.music_group_panel);
        detailPanel = view.findViewById(R.id.music_detail_panel);
        titleView = view.findViewById(R.id.tv_music_group_title);
        progressView = view.findViewById(R.id.pb_music);
        listView = view.findViewById(R.id.rv_music_songs);
        emptyView = view.findViewById(R.id.tv_empty_data);
        detailPanel.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);

        // The list is cleared because onCreateView can run again and the loop only appends.
        albums.clear();
        // The query takes only music rows, sorted by album name so each album's rows arrive next
        // to each other.
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.AudioColumns.ALBUM_ID, MediaStore.Audio.AudioColumns.ALBUM, MediaStore.Audio.AudioColumns.ARTIST},
                "is_music != 0", null, MediaStore.Audio.AudioColumns.ALBUM);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Counts runs of consecutive rows that share an album id, taking the name and
                // artist from the run's first row. For example, rows (4, X, P) and (4, X, Q) give
                // the single entry [4, X, P, 2].
                Object[] last = albums.isEmpty() ? null : albums.get(albums.size() - 1);
                if (last != null && (long) last[0] == cursor.getLong(0)) {
                    last[3] = (int) last[3] + 1;
                } else {
                    albums.add(new Object[]{cursor.getLong(0), cursor.getString(1), cursor.getString(2), 1});
                }
            }
            cursor.close();
        }
        RecyclerView albumList = view.findViewById(R.id.rv_music_groups);
        albumList.setLayoutManager(new LinearLayoutManager(getContext()));
        albumList.setAdapter(new GroupRowAdapter() {
            @Override
            public int getItemCount() {
                return albums.size();
            }

            @Override
            public String title(int position) {
                return (String) albums.get(position)[1];
            }

            @Override
            public String subtitle(int position) {
                // Reads as the first row's artist, a bar, then the count, for example "P | 2
                // songs".
                return albums.get(position)[2] + " | " + albums.get(position)[3] + " songs";
            }

            @Override
            public void open(int position) {
                openAlbum(position);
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

    /** Shows the album's songs, loaded off the main thread. */
    public void openAlbum(int position) {
        titleView.setText((String) albums.get(position)[1]);
        groupPanel.setVisibility(View.GONE);
        detailPanel.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        // The static listener is replaced before execute, overwriting any callback set by an
        // earlier openAlbum or by FolderFragment.openArtist.
        SongQuery.listener = new LoadedItemsCallback(this);
        // Passes the album id from slot 0 together with 4.
        new SongLoadTask(new SongQuery(), getActivity(), (long) albums.get(position)[0], 4).execute();
    }

    /** Back from an album's songs to the albums; false when the albums already show. */
    public boolean handleBackPressed() {
        // detailPanel is null until onCreateView has run. In that case, as when the albums already
        // show, the back press is left to the caller.
        if (detailPanel == null || detailPanel.getVisibility() != View.VISIBLE) {
            return false;
        }
        detailPanel.setVisibility(View.GONE);
        // Only the panels swap here. The song list, progress and empty views keep their state
        // until the next openAlbum resets them.
        groupPanel.setVisibility(View.VISIBLE);
        return true;
    }
}
