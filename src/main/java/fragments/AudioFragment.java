/*
 * Shows every song from one SongQuery call as a flat list, with the shared layout's group panel
 * hidden. AudioAdapter reads audioSongs and selectMode from this fragment on every call, so
 * reassigning the list or flipping the flag takes effect at the next redraw. A long press on a row
 * starts selection. The toolbar then calls handleMenuAction, which passes the marked paths and a
 * StopPlaybackTask to the adapter's shared copy, move, delete, share and info logic.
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

import app.media.SongQuery;
import app.media2.DeleteFileDialogListener;
import app.media2.StopPlaybackTask;
import app.model.Song;
import app.ui.dialog.DeleteDialog;
import videoconvert.convert.videoconvert.R;

/** The music screen's "Audio" tab: all music on the device, by title. */
public class AudioFragment extends Fragment {
    /**
     * AudioAdapter reads and writes this flag through selecting() and setSelecting(). It is true
     * once a long press has started marking rows.
     */
    public boolean selectMode = false;
    public ArrayList<Song> audioSongs = new ArrayList<>();
    public AudioAdapter audioAdapter;
    public RecyclerView listView;
    public TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.max_hd_fragment_music_list, container, false);
        // This tab has no groups, so only the song-list part of the shared layout stays visible.
        view.findViewById(R.id.music_group_panel).setVisibility(View.GONE);
        listView = view.findViewById(R.id.rv_music_songs);
        emptyView = view.findViewById(R.id.tv_empty_data);
        audioAdapter = new AudioAdapter();
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setAdapter(audioAdapter);
        // The list is assigned after the adapter is attached. The notify below still works because
        // songs() reads this field on every call instead of keeping its own reference.
        audioSongs = new SongQuery().querySongs(getActivity(), 0, 1, "");
        audioAdapter.notifyDataSetChanged();
        // The empty-state text shows only when the query returned no songs.
        emptyView.setVisibility(audioSongs.isEmpty() ? View.VISIBLE : View.GONE);
        return view;
    }

    /** Reads the songs again, after a copy, move or delete of the selection. */
    public void reload() {
        // Clearing the flag makes row taps play songs again instead of toggling marks.
        selectMode = false;
        audioSongs = new SongQuery().querySongs(getActivity(), 0, 1, "");
        emptyView.setVisibility(audioSongs.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The selection toolbar's actions: copy, move, delete, share, info. */
    public void handleMenuAction(String action) {
        // The paths are collected now, before any dialog opens, so the action uses the marks as
        // they stand at this call.
        audioAdapter.handleMenuAction(action, audioAdapter.selectedPaths(), new StopPlaybackTask(new StopCallback()));
    }

    /** What follows a copy, move or delete: StopPlaybackTask reloads the list and ends the selection. */
    public final class StopCallback {
        public final AudioFragment outer = AudioFragment.this;
    }

    public final class AudioAdapter extends SongRowAdapter {
        public final AudioFragment fragment = AudioFragment.this;
        public final AudioFragment outer = AudioFragment.this;

        public AudioAdapter() {
            super(AudioFragment.this);
        }

        @Override
        public List<Song> songs() {
            return fragment.audioSongs;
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

        /**
         * Its RowActions overrides only deleteListener. The row menu therefore shows delete, while
         * add to playlist stays hidden because confirmListener still returns null.
         */
        public final class MoreClickListener extends MoreClick {
            public final AudioAdapter outer = AudioAdapter.this;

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
                    return new DeleteFileDialogListener(this);
                }
            }
        }
    }
}
