package fragments;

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
import hd.FavoriteDatabase;
import videoconvert.convert.videoconvert.R;

/** The music screen's "Favorite" tab: the favourite songs, in the user's sort order. */
public class AlbumFragment extends Fragment {
    public boolean selectMode = false;
    public ArrayList<Song> albumSongs = new ArrayList<>();
    public AlbumAdapter albumAdapter;
    public RecyclerView listView;
    public TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.max_hd_fragment_music_list, container, false);
        view.findViewById(R.id.music_group_panel).setVisibility(View.GONE);
        listView = view.findViewById(R.id.rv_music_songs);
        emptyView = view.findViewById(R.id.tv_empty_data);
        albumAdapter = new AlbumAdapter();
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setAdapter(albumAdapter);
        refresh();
        return view;
    }

    /** Reloads the favourites, after one is added or removed. */
    public void refresh() {
        albumSongs.clear();
        albumSongs.addAll(new FavoriteDatabase(getActivity()).loadFavorites(getActivity()));
        albumAdapter.notifyDataSetChanged();
        emptyView.setVisibility(albumSongs.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The selection toolbar's actions (copy, move, delete, share, info) come with the music actions. */
    public void handleMenuAction(String action) {
    }

    public final class AlbumAdapter extends SongRowAdapter {
        public final AlbumFragment fragment = AlbumFragment.this;

        public AlbumAdapter() {
            super(AlbumFragment.this);
        }

        @Override
        public List<Song> songs() {
            return fragment.albumSongs;
        }

        @Override
        public boolean selecting() {
            return fragment.selectMode;
        }
    }
}
