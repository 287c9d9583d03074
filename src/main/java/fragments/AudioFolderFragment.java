package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.media.SongQuery;
import app.model.Song;
import videoconvert.convert.videoconvert.R;

/** The music screen's "Folder" tab: the folders that hold music, and a folder's songs when one is opened. */
public class AudioFolderFragment extends Fragment {
    public boolean selectMode = false;
    public ArrayList<AudioFolder> folders = new ArrayList<>();
    public int selectedFolderIndex = 0;
    public View folderListView;
    public View trackListView;
    public TextView titleView;
    public FolderAdapter folderAdapter;
    public TrackAdapter trackAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.max_hd_fragment_music_list, container, false);
        folderListView = view.findViewById(R.id.music_group_panel);
        trackListView = view.findViewById(R.id.music_detail_panel);
        titleView = view.findViewById(R.id.tv_music_group_title);
        trackListView.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);

        folders.clear();
        ArrayList<Song> all = new SongQuery().querySongs(getActivity(), 0, 1, "");
        for (Song song : all) {
            String path = new File(song.path).getParent();
            AudioFolder folder = null;
            for (AudioFolder f : folders) {
                if (f.path.equals(path)) {
                    folder = f;
                }
            }
            if (folder == null) {
                folder = new AudioFolder(path);
                folders.add(folder);
            }
            folder.tracks.add(song);
        }
        Collections.sort(folders, (a, b) -> a.name.compareToIgnoreCase(b.name));

        folderAdapter = new FolderAdapter();
        RecyclerView folderList = view.findViewById(R.id.rv_music_groups);
        folderList.setLayoutManager(new LinearLayoutManager(getContext()));
        folderList.setAdapter(folderAdapter);
        trackAdapter = new TrackAdapter();
        RecyclerView trackList = view.findViewById(R.id.rv_music_songs);
        trackList.setLayoutManager(new LinearLayoutManager(getContext()));
        trackList.setAdapter(trackAdapter);
        return view;
    }

    public void openFolder(int position) {
        selectedFolderIndex = position;
        titleView.setText(folders.get(position).name);
        trackAdapter.notifyDataSetChanged();
        folderListView.setVisibility(View.GONE);
        trackListView.setVisibility(View.VISIBLE);
    }

    /** Back from a folder's songs to the folders; false when the folders already show. */
    public boolean handleBackPressed() {
        if (trackListView == null || trackListView.getVisibility() != View.VISIBLE) {
            return false;
        }
        trackListView.setVisibility(View.GONE);
        folderListView.setVisibility(View.VISIBLE);
        return true;
    }

    /** The selection toolbar's actions (copy, move, delete, share, info) come with the music actions. */
    public void handleMenuAction(String action) {
    }

    /** A folder that holds music: its path, name and songs. */
    public static final class AudioFolder {
        public final String path;
        public final String name;
        public final ArrayList<Song> tracks = new ArrayList<>();
        public boolean selected;

        public AudioFolder(String path) {
            this.path = path;
            this.name = new File(path).getName();
        }
    }

    public final class FolderAdapter extends GroupRowAdapter {
        public final AudioFolderFragment fragment = AudioFolderFragment.this;

        @Override
        public int getItemCount() {
            return fragment.folders.size();
        }

        @Override
        public String title(int position) {
            return fragment.folders.get(position).name;
        }

        @Override
        public String subtitle(int position) {
            return fragment.folders.get(position).tracks.size() + " songs";
        }

        @Override
        public boolean selected(int position) {
            return fragment.folders.get(position).selected;
        }

        @Override
        public void open(int position) {
            if (fragment.selectMode) {
                fragment.folders.get(position).selected = !fragment.folders.get(position).selected;
                notifyItemChanged(position);
                return;
            }
            fragment.openFolder(position);
        }

        public void selectAll() {
            notifyDataSetChanged();
        }

        public void clearSelection() {
            for (AudioFolder folder : fragment.folders) {
                folder.selected = false;
            }
            notifyDataSetChanged();
        }
    }

    public final class TrackAdapter extends SongRowAdapter {
        public final AudioFolderFragment fragment = AudioFolderFragment.this;

        public TrackAdapter() {
            super(AudioFolderFragment.this);
        }

        @Override
        public List<Song> songs() {
            return fragment.folders.isEmpty() ? new ArrayList<Song>() : fragment.folders.get(fragment.selectedFolderIndex).tracks;
        }

        @Override
        public boolean selecting() {
            return fragment.selectMode;
        }
    }
}
