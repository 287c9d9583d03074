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
import app.model.Song;
import videoconvert.convert.videoconvert.R;

/** The music screen's "Audio" tab: all music on the device, by title. */
public class AudioFragment extends Fragment {
    public boolean selectMode = false;
    public ArrayList<Song> audioSongs = new ArrayList<>();
    public AudioAdapter audioAdapter;
    public RecyclerView listView;
    public TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.max_hd_fragment_music_list, container, false);
        view.findViewById(R.id.music_group_panel).setVisibility(View.GONE);
        listView = view.findViewById(R.id.rv_music_songs);
        emptyView = view.findViewById(R.id.tv_empty_data);
        audioAdapter = new AudioAdapter();
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setAdapter(audioAdapter);
        audioSongs = new SongQuery().querySongs(getActivity(), 0, 1, "");
        audioAdapter.notifyDataSetChanged();
        emptyView.setVisibility(audioSongs.isEmpty() ? View.VISIBLE : View.GONE);
        return view;
    }

    /** The selection toolbar's actions (copy, move, delete, share, info) come with the music actions. */
    public void handleMenuAction(String action) {
    }

    public final class AudioAdapter extends SongRowAdapter {
        public final AudioFragment fragment = AudioFragment.this;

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
    }
}
