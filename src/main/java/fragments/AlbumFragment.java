/*
 * Shows the favourite songs loaded from FavoriteDatabase in a single list, reusing the shared
 * music-list layout with its group panel hidden. The albumSongs list, the selectMode flag and the
 * adapter are shared state. refresh refills the list in place, ends selection and toggles the
 * empty label. The nested AlbumAdapter reads and writes that state through SongRowAdapter's hooks.
 * Toolbar and row-menu actions go through SongRowAdapter, with a PlaybackStopTask or a
 * DeleteAudioDialogListener receiving what follows.
 */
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

import app.media2.DeleteAudioDialogListener;
import app.media2.PlaybackStopTask;
import app.ui.dialog.DeleteDialog;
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
        // Favourites have no groups, so only the songs panel stays in view.
        view.findViewById(R.id.music_group_panel).setVisibility(View.GONE);
        listView = view.findViewById(R.id.rv_music_songs);
        emptyView = view.findViewById(R.id.tv_empty_data);
        albumAdapter = new AlbumAdapter();
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setAdapter(albumAdapter);
        // refresh uses albumAdapter and emptyView, so it runs only after both are set.
        refresh();
        return view;
    }

    /** Reloads the favourites, after one is added or removed. */
    public void refresh() {
        selectMode = false;
        // The list is cleared and refilled rather than replaced, because the adapter's songs()
        // returns this same object.
        albumSongs.clear();
        albumSongs.addAll(new FavoriteDatabase(getActivity()).loadFavorites(getActivity()));
        albumAdapter.notifyDataSetChanged();
        // The empty label shows exactly when no favourites were loaded.
        emptyView.setVisibility(albumSongs.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The selection toolbar's actions: copy, move, delete, share, info. */
    public void handleMenuAction(String action) {
        // The marked paths are taken from the adapter before the action runs. The task gets a
        // callback bound to this fragment.
        albumAdapter.handleMenuAction(action, albumAdapter.selectedPaths(), new PlaybackStopTask(new PlaybackStopCallback()));
    }

    /** What follows a copy, move or delete: PlaybackStopTask reloads the favourites and ends the selection. */
    public final class PlaybackStopCallback {
        public final AlbumFragment outer = AlbumFragment.this;
    }

    public final class AlbumAdapter extends SongRowAdapter {
        public final AlbumFragment fragment = AlbumFragment.this;
        public final AlbumFragment outer = AlbumFragment.this;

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

        @Override
        public void setSelecting(boolean selecting) {
            fragment.selectMode = selecting;
        }

        @Override
        public View.OnClickListener moreListener(int position) {
            return new MoreClickListener(position);
        }

        public final class MoreClickListener extends MoreClick {
            public final AlbumAdapter outer = AlbumAdapter.this;

            public MoreClickListener(int position) {
                super(position);
            }

            @Override
            public RowActions actions() {
                return new MenuActionListener();
            }

            public final class MenuActionListener extends RowActions {
                public final MoreClickListener outer = MoreClickListener.this;

                public MenuActionListener() {
                    super(MoreClickListener.this.position);
                }

                @Override
                public DeleteDialog.DeleteListener deleteListener() {
                    // A delete from this row's menu goes through DeleteAudioDialogListener, which
                    // receives these row actions.
                    return new DeleteAudioDialogListener(this);
                }
            }
        }
    }
}
