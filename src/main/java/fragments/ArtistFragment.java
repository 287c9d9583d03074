/*
 * Shows the playlists stored in PlaylistDatabase and, once one is opened, that playlist's songs,
 * by swapping panels of the shared music-list layout. loadPlaylists reads the PlayLists table into
 * playlists for PlaylistAdapter. openPlaylist loads the songs into playlistSongs for SongAdapter
 * and switches the visible panels. Row popup menus start the add-songs screen, a rename or delete
 * dialog, or playback, with listeners from app.media2 doing the work. onResume reloads both lists
 * so changes made on other screens appear.
 */
package fragments;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.ads.AdsHelper;
import app.media2.CreatePlaylistListener;
import app.media2.DeletePlaylistListener;
import app.media2.RemoveSongFromPlaylistListener;
import app.media2.RenamePlaylistListener;
import app.model.Song;
import app.player2.MusicPlayerController;
import app.ui.dialog.DeleteDialog;
import app.ui.dialog.CreatePlaylistDialog;
import app.ui.dialog.RenameItemDialog;
import hd.PlaylistDatabase;
import videoconvert.convert.videoconvert.MusicPlayer.AudioPlayer.MaxVideoAddSongPlaylistActivity;
import videoconvert.convert.videoconvert.R;

/** The music screen's "Playlists" tab: the user's playlists, and a playlist's songs when one is opened. */
public class ArtistFragment extends Fragment {
    public boolean selectMode = false;
    public PlaylistDatabase dbHelper;
    public ArrayList<Playlist> playlists = new ArrayList<>();
    public ArrayList<Song> playlistSongs = new ArrayList<>();
    /** The open playlist's row id, and whether its songs changed since it was opened. */
    public int playlistId;
    public boolean playlistChanged;
    /** The list of playlists, and the panel that holds it. */
    public View artistsView;
    public View albumsView;
    /** The open playlist's name, and the panel of its songs. */
    public TextView artistDetailView;
    public View songsView;
    public SongAdapter songAdapter;
    public PlaylistAdapter playlistAdapter;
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

        // The create button is built in code and inserted at index 0 of the group panel, above the
        // playlist list; the cast needs that panel to be a LinearLayout.
        TextView createButton = new TextView(getActivity());
        createButton.setId(R.id.tv_create_playlist);
        createButton.setText("+ Create New Playlist");
        createButton.setTextColor(getResources().getColor(R.color.music_text));
        createButton.setPadding(40, 30, 40, 30);
        createButton.setOnClickListener(new AddPlaylistListener());
        ((LinearLayout) albumsView).addView(createButton, 0);

        RecyclerView playlistList = (RecyclerView) artistsView;
        playlistList.setLayoutManager(new LinearLayoutManager(getContext()));
        playlistAdapter = new PlaylistAdapter();
        playlistList.setAdapter(playlistAdapter);
        // loadPlaylists notifies playlistAdapter, so it runs only after the adapter is attached.
        loadPlaylists();

        // songAdapter starts with the empty playlistSongs and is filled only when a playlist is
        // opened.
        songAdapter = new SongAdapter();
        RecyclerView songList = view.findViewById(R.id.rv_music_songs);
        songList.setLayoutManager(new LinearLayoutManager(getContext()));
        songList.setAdapter(songAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from MaxVideoAddSongPlaylistActivity: a new playlist, or more songs in the open one.
        loadPlaylists();
        // playlistId means something only while the songs panel is showing, so the songs are
        // reloaded only then.
        if (songsView.getVisibility() == View.VISIBLE) {
            loadPlaylistSongs(playlistId);
        }
    }

    public void loadPlaylists() {
        playlists.clear();
        // Rows come in _id order, so list position follows creation order; a missing column makes
        // getColumnIndexOrThrow throw.
        Cursor cursor = dbHelper.getWritableDatabase().rawQuery("Select * from PlayLists ORDER BY _id ASC", null);
        while (cursor.moveToNext()) {
            playlists.add(new Playlist(cursor.getInt(cursor.getColumnIndexOrThrow("_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("playlistname")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("playlistaudiocount"))));
        }
        // The cursor can be closed before notifying, since each Playlist already holds the row's
        // values.
        PlaylistDatabase.closeCursor(cursor);
        playlistAdapter.notifyDataSetChanged();
    }

    public void loadPlaylistSongs(int id) {
        playlistId = id;
        // playlistSongs is replaced, not refilled; SongAdapter still sees it because its songs()
        // reads the field on each call.
        playlistSongs = dbHelper.loadSongs(id);
        songAdapter.notifyDataSetChanged();
        // Only the open playlist's songs drive the empty label; loadPlaylists leaves it alone.
        emptyView.setVisibility(playlistSongs.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void openPlaylist(int position) {
        // Reset each time a playlist is opened.
        playlistChanged = false;
        // The id and name are both read from this position, so the position must index playlists
        // as last loaded.
        loadPlaylistSongs(playlists.get(position).id);
        artistDetailView.setText(playlists.get(position).name);
        // albumsView holds both the create button and the list, so hiding it hides both.
        albumsView.setVisibility(View.GONE);
        artistsView.setVisibility(View.GONE);
        artistDetailView.setVisibility(View.VISIBLE);
        songsView.setVisibility(View.VISIBLE);
    }

    public void clearSelection() {
        // Clears both the flag that SongAdapter reads through selecting() and the adapter's own
        // marks.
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

    /** The create action of CreatePlaylistDialog: gets the new name, its input and the dialog. */
    public interface NameCallback extends CreatePlaylistDialog.NameListener {
        void onNameEntered(Dialog dialog, String name, EditText nameInput);
    }

    /** "Create New Playlist": asks for the name; the songs are picked in MaxVideoAddSongPlaylistActivity. */
    public final class AddPlaylistListener implements View.OnClickListener {
        public final ArtistFragment outer = ArtistFragment.this;

        @Override
        public void onClick(View view) {
            // The dialog's create action calls back into CreateClickListener.onNameEntered.
            new CreatePlaylistDialog(new CreateClickListener()).show(getFragmentManager(), "create_playlist");
        }

        public final class CreateClickListener implements NameCallback {
            public final AddPlaylistListener outer = AddPlaylistListener.this;

            @Override
            public void onNameEntered(Dialog dialog, String name, EditText nameInput) {
                // The listener keeps the name, input and dialog, so the name can be handled now or
                // once the interstitial closes.
                CreatePlaylistListener listener = new CreatePlaylistListener(this, getActivity(), name, nameInput, dialog);
                // With no interstitial loaded the name is checked at once.
                if (AdsHelper.interstitialAd == null) {
                    listener.onAdDismissedFullScreenContent();
                } else {
                    // With an ad loaded, the name is handled only when the ad is dismissed,
                    // through this full-screen callback.
                    AdsHelper.interstitialAd.setFullScreenContentCallback(listener);
                    AdsHelper.interstitialAd.show(getActivity());
                }
            }
        }
    }

    public final class PlaylistAdapter extends GroupRowAdapter {
        public final ArtistFragment outer = ArtistFragment.this;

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
            // Uses the count stored in the row, for example 3 gives "3 songs"; nothing is
            // recounted here.
            return playlists.get(position).count + " songs";
        }

        @Override
        public void open(int position) {
            openPlaylist(position);
        }

        @Override
        public void onBindViewHolder(SongRowAdapter.RowHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // After GroupRowAdapter's binding, the more button is shown and given a listener for
            // this position. It is set again on every bind, so a recycled row never keeps an
            // earlier position.
            holder.more.setVisibility(View.VISIBLE);
            holder.more.setOnClickListener(new MoreClickListener(position));
        }

        /** A playlist row's menu: add songs, rename, delete. */
        public final class MoreClickListener implements View.OnClickListener {
            public final PlaylistAdapter outer = PlaylistAdapter.this;
            public final int position;

            public MoreClickListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View view) {
                PopupMenu popup = new PopupMenu(getActivity(), view);
                popup.getMenuInflater().inflate(R.menu.max_hd_playlist_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(new MenuActionListener());
                popup.show();
            }

            public final class MenuActionListener implements PopupMenu.OnMenuItemClickListener {
                public final MoreClickListener outer = MoreClickListener.this;

                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // The playlist is looked up at click time, from the position captured at bind
                    // time.
                    Playlist playlist = playlists.get(position);
                    if (item.getItemId() == R.id.menu_add_song) {
                        // The extras carry the name, existPlaylist = true and the row id to
                        // MaxVideoAddSongPlaylistActivity; onResume reloads the lists when that
                        // screen returns.
                        startActivity(new Intent(getActivity(), MaxVideoAddSongPlaylistActivity.class).putExtra("playlistName", playlist.name)
                                .putExtra("existPlaylist", true).putExtra("PlayListId", playlist.id));
                    } else if (item.getItemId() == R.id.menu_rename) {
                        RenameItemDialog dialog = new RenameItemDialog(new RenamePlaylistListener(this));
                        Bundle args = new Bundle();
                        // The current name goes in as the dialog's "filename" argument.
                        args.putString("filename", playlist.name);
                        dialog.setArguments(args);
                        dialog.show(getFragmentManager(), "rename_playlist");
                    } else if (item.getItemId() == R.id.menu_delete) {
                        // The type passed to the delete dialog differs by action: 4 here, 2 when
                        // removing a song from the playlist.
                        showDeleteDialog(new DeletePlaylistListener(this), 4);
                    }
                    return true;
                }
            }
        }
    }

    public final class SongAdapter extends SongRowAdapter {
        public final ArtistFragment outer = ArtistFragment.this;

        public SongAdapter() {
            super(ArtistFragment.this);
        }

        @Override
        public List<Song> songs() {
            // Reads the field on each call, so the list swapped in by loadPlaylistSongs is the one
            // shown.
            return playlistSongs;
        }

        @Override
        public boolean selecting() {
            return selectMode;
        }

        @Override
        public void onBindViewHolder(RowHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // Set after the super binding, so this playlist-song menu is the listener the more
            // button keeps.
            holder.more.setOnClickListener(new MoreClickListener(position));
        }

        /** A playlist song's menu: play, remove from the playlist. */
        public final class MoreClickListener implements View.OnClickListener {
            public final SongAdapter outer = SongAdapter.this;
            public final int position;

            public MoreClickListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View view) {
                PopupMenu popup = new PopupMenu(getActivity(), view);
                popup.getMenuInflater().inflate(R.menu.max_hd_playlist_song_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(new MenuActionListener());
                popup.show();
            }

            public final class MenuActionListener implements PopupMenu.OnMenuItemClickListener {
                public final MoreClickListener outer = MoreClickListener.this;

                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (item.getItemId() == R.id.menu_play) {
                        // The current song is set before playSongs. playSongs gets a new ArrayList
                        // of the playlist, so later changes to playlistSongs do not change the
                        // queue.
                        MusicPlayerController.getInstance().setCurrentSong(playlistSongs.get(position));
                        MusicPlayerController.getInstance().playSongs(new ArrayList<>(playlistSongs), playlistSongs.get(position));
                    } else if (item.getItemId() == R.id.menu_remove) {
                        // RemoveSongFromPlaylistListener receives this menu listener and, through
                        // it, the row's position.
                        showDeleteDialog(new RemoveSongFromPlaylistListener(this), 2);
                    }
                    return true;
                }
            }
        }
    }

    /**
     * Each call builds and shows a new DeleteDialog under the tag "delete", with the type in its
     * arguments.
     */
    public void showDeleteDialog(DeleteDialog.DeleteListener listener, int type) {
        DeleteDialog dialog = new DeleteDialog(listener);
        Bundle args = new Bundle();
        args.putInt("type", type);
        dialog.setArguments(args);
        dialog.show(getFragmentManager(), "delete");
    }
}
