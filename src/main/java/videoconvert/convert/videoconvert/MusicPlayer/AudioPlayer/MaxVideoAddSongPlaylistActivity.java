/*
 * Lets the user tick songs from the device's audio library and saves the ticked ones into a
 * playlist stored in PlaylistDatabase. The launching intent supplies the title text, whether the
 * playlist already exists and its id. A CursorLoader queries MediaStore in the user's chosen sort
 * order, and onLoadFinished turns each row into a Song in the shared `songs` list that the inner
 * adapter displays. Each row's tick state is kept on the Song itself. The done button either
 * creates a new playlist row and then looks up its id by name, or uses the id from the intent,
 * before adding every ticked song and closing the screen.
 */
package videoconvert.convert.videoconvert.MusicPlayer.AudioPlayer;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.player2.PlayerUtils;

import hd.PlaylistDatabase;

import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

import app.model.Song;

import videoconvert.convert.videoconvert.MusicPlayer.AudioPlayer.Utils.MaxVideoCircleImageView;
import videoconvert.convert.videoconvert.MyApplication;
import videoconvert.convert.videoconvert.R;

import com.bumptech.glide.request.RequestOptions;

public class MaxVideoAddSongPlaylistActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    public RecyclerView songList;
    public ImageView doneButton;
    public TextView emptyView,titleView;
    public RequestBuilder<Drawable> thumbRequest;

    public ArrayList<Song> songs = new ArrayList<>();
    public SongSelectAdapter adapter;
    public PlaylistDatabase playlistDatabase;

    /**
     * Integer.MIN_VALUE is Glide's original-size marker, so the placeholder art is not resized.
     * DiskCacheStrategy.ALL caches both the source and the transformed result.
     */
    public final RequestOptions
            thumbOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).override(Integer.MIN_VALUE, Integer.MIN_VALUE).dontAnimate();
    /**
     * Read from the intent in onCreate; playlistId is used only when existingPlaylist is true,
     * because the new-playlist branch of the done handler declares its own local id.
     */
    public boolean existingPlaylist=false;
    public int playlistId=0;

    @Override
    public void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.max_hd_activity_add_song_playlist);
        songList = findViewById(R.id.rv_playlist);
        emptyView = findViewById(R.id.tv_empty_data);
        titleView = findViewById(R.id.tv_title);
        // The extra keys are case-sensitive. A missing title leaves the view empty, and a missing
        // flag or id falls back to a new playlist and id 0.
        titleView.setText(getIntent().getStringExtra("playlistName"));
        existingPlaylist = getIntent().getBooleanExtra("existPlaylist",false);
        playlistId = getIntent().getIntExtra("PlayListId",0);
        // This one placeholder request is reused as the thumbnail for every row, so it is built
        // once here instead of in each bind.
        thumbRequest =
                Glide.with(getApplicationContext())
                        .load(R.drawable.ic_max_hd_bg_default_album_art)
                        .apply(thumbOptions);
        doneButton = findViewById(R.id.iv_done);
        playlistDatabase = new PlaylistDatabase(this);
        adapter = new SongSelectAdapter();
        songList.setHasFixedSize(true);
        songList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        songList.setAdapter(adapter);
        // 50 must match the id tested in onCreateLoader and in onLoadFinished, or the song list
        // never fills.
        LoaderManager.getInstance(this).initLoader(50, null, this);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collect the checked songs
                ArrayList<Song> songArrayList = new ArrayList<>();
                // Tick state lives in Song.selected, which the row click listener in the adapter
                // toggles, so this scan sees every change made since the list loaded.
                for (int i = 0; i < songs.size(); i++) {
                    if (songs.get(i).selected) {
                        songArrayList.add(songs.get(i));
                    }
                }
                // With nothing ticked the screen stays open and only a toast is shown.
                if (songArrayList.size() >= 1){
                    // New Playlist with selected song
                    if (!existingPlaylist) {
                        String playlistName = titleView.getText().toString();
                        Cursor cursor = null;
                        try {
                            ContentValues values = new ContentValues();
                            values.put("playlistname", playlistName);
                            values.put("playlistaudiocount", Integer.valueOf(songArrayList.size()));
                            try {
                                // An insert failure is only printed, and the code still runs the
                                // name lookup below, which may then find an older playlist with
                                // the same name.
                                playlistDatabase.getWritableDatabase().insert("PlayLists", null, values);
                            } catch (Exception e) {
                                System.out.println("Database Error ==>>> " + e.getMessage());
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            System.out.println("Database Error ==>>> " + e.getMessage());
                            Log.e("XML:", e.toString());
                        }
                        int playlistId;
                        try {
                            // The new row's id is found by name, not taken from insert(). If two
                            // playlists share a name, for example two called "Road", the first row
                            // the query returns supplies the id.
                            cursor = playlistDatabase.getWritableDatabase().rawQuery(
                                    "Select * from PlayLists where playlistname = ?", new String[]{playlistName});
                            if (cursor != null && cursor.getCount() >= 1) {
                                cursor.moveToFirst();
                                long id = cursor.getLong(cursor.getColumnIndex("_id"));
                                PlaylistDatabase.closeCursor(cursor);
                                playlistId = (int) id;
                            } else {
                                // An id of 0 means no row was found. No songs are added, but the
                                // activity still finishes below.
                                playlistId = 0;
                            }
                        } catch (Exception e) {
                            System.out.println("Database Error ==>>> " + e.getMessage());
                            PlaylistDatabase.closeCursor(cursor);
                            e.printStackTrace();
                            playlistId = 0;
                        }
                        if (playlistId != 0){
                            for (int i=0;i<songArrayList.size();i++){
                                playlistDatabase.addSongToPlaylist(songArrayList.get(i),playlistId);
                            }
                        }
                        finish();
                    }else{
                        // Add songs to existing playlist
                        for (Song song : songArrayList){
                            playlistDatabase.addSongToPlaylist(song,playlistId);
                        }
                        finish();
                    }

                }else
                    Toast.makeText(
                            getApplicationContext(), "Please Select Song first!", Toast.LENGTH_SHORT).show();

            }
        });
    }

    @SuppressLint("Range")
    @Override
    public final void onLoadFinished(Loader<Cursor> loader, Cursor data) {

        Cursor audioCursor = data;
        // Only loader 50 fills the list, matching the id given to initLoader in onCreate.
        if (loader.getId() == 50) { 
            // A fresh list replaces the field, and the adapter reads `songs` on every call, so
            // notifyDataSetChanged below makes it show the new rows.
            songs = new ArrayList<>();
            // On an empty cursor moveToFirst fails and the first read throws inside the inner
            // catch. moveToNext then returns false, so the list ends up empty and the empty view
            // is shown.
            audioCursor.moveToFirst();
            try {
                do {
                    // The per-row try skips a row whose columns can't be read, and the loop goes
                    // on to the next row.
                    try {
                        int songId = (int) audioCursor.getLong(audioCursor.getColumnIndex(android.provider.MediaStore.Audio.Media._ID));
                        int albumIDD = (int) audioCursor.getLong(audioCursor.getColumnIndex(android.provider.MediaStore.Audio.AudioColumns.ALBUM_ID));

                        String artisName = audioCursor.getString(audioCursor.getColumnIndex(android.provider.MediaStore.Audio.Media.ARTIST));
                        String title = audioCursor.getString(audioCursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                        String displayNaem = audioCursor.getString(audioCursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
                        String duration = audioCursor.getString(audioCursor.getColumnIndex(android.provider.MediaStore.Audio.Media.DURATION));
                        String songPath = audioCursor.getString(audioCursor.getColumnIndex(android.provider.MediaStore.Audio.Media.DATA));

                        // DURATION is kept as the raw string from MediaStore. The adapter parses
                        // it to a long only when it binds a row.
                        Song audioSong = new Song(songId, albumIDD, artisName, title, songPath, displayNaem, duration);

                        songs.add(audioSong);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } while (audioCursor.moveToNext());
            } catch (Exception r) {
                r.printStackTrace();
            }
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(songs.size() == 0 ? View.VISIBLE : View.GONE);
        }

    }

    @Override
    public final void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public final Loader<Cursor> onCreateLoader(int i, Bundle bundle) {

        if (i == 50) {
            // Maps the stored preference to a MediaStore sort clause: 0 is title DESC, 1 title
            // ASC, 2 date added DESC, 3 date added ASC, 4 size DESC and 5 size ASC. For example, a
            // stored 3 skips the first three tests and returns DATE_ADDED ASC.
            int sortOrder = MyApplication.getSortOrder(this);
            if (sortOrder != 0) {
                if (sortOrder != 1) {
                    if (sortOrder != 2) {
                        if (sortOrder != 3) {
                            if (sortOrder != 4) {
                                if (sortOrder != 5) {
                                    // Any other stored value passes a null sort order, so rows
                                    // come in the provider's default order.
                                    return new CursorLoader(this, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
                                } else {
                                    return new CursorLoader(this, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Audio.Media.SIZE + " ASC");
                                }
                            } else {
                                return new CursorLoader(this, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Audio.Media.SIZE + " DESC");
                            }
                        } else {
                            return new CursorLoader(this, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Audio.Media.DATE_ADDED + " ASC");
                        }
                    } else {
                        return new CursorLoader(this, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Audio.Media.DATE_ADDED + " DESC");
                    }
                } else {
                    return new CursorLoader(this, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Audio.Media.TITLE + " ASC");
                }
            } else {
                return new CursorLoader(this, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Audio.Media.TITLE + " DESC");
            }
        }
        // Any loader id other than 50 gets no loader.
        return null;
    }

    public final class SongSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.max_hd_adepter_audio_select, parent, false);
            return new SongViewHolder(row);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            SongViewHolder songViewHolder = (SongViewHolder) holder;
            String formattedDuration = "";
            try {
                // Long.parseLong throws NumberFormatException for both null and non-numeric text,
                // so a missing duration leaves formattedDuration empty instead of failing the
                // bind.
                formattedDuration = PlayerUtils.formatDuration(Long.parseLong(songs.get(position).duration));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // With a formatted duration D the label reads "D | artist". With an empty one it shows
            // only the artist, with no leading separator.
            songViewHolder.durationLabel.setText(new StringBuilder().append(formattedDuration.isEmpty() ? "" : formattedDuration.concat(" | ")).append(songs.get(position).artist).toString());
            songViewHolder.titleLabel.setText(songs.get(position).title);
            // The album art URI is built from the song's media id. thumbRequest shows the default
            // art while that image loads.
            String imgURI = "content://media/external/audio/media/" + songs.get(position).id + "/albumart";
            Glide.with(getApplicationContext()).load(imgURI).thumbnail(thumbRequest).into(songViewHolder.thumbView);
            // The icon is set on every bind because recycled holders keep the previous row's icon.
            if (songs.get(position).selected == true) {
                songViewHolder.checkIcon.setImageResource(R.drawable.ic_max_hd_cb_select);
            } else {
                songViewHolder.checkIcon.setImageResource(R.drawable.ic_max_hd_cb_unselect);
            }
            // The click flips the Song's flag and swaps the icon directly, without notifying the
            // adapter, so the rest of the list does not rebind.
            songViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (songs.get(position).selected == true) {
                        songs.get(position).selected = false;
                        songViewHolder.checkIcon.setImageResource(R.drawable.ic_max_hd_cb_unselect);
                    } else {
                        songs.get(position).selected = true;
                        songViewHolder.checkIcon.setImageResource(R.drawable.ic_max_hd_cb_select);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return songs.size();
        }

        public final class SongViewHolder extends RecyclerView.ViewHolder {
            public MaxVideoCircleImageView thumbView;
            public TextView titleLabel, durationLabel;
            public ImageView checkIcon;

            public SongViewHolder(View itemView) {
                super(itemView);
                this.thumbView = (MaxVideoCircleImageView) itemView.findViewById(R.id.inflate_allsong_imgSongThumb);
                this.titleLabel = (TextView) itemView.findViewById(R.id.inflate_allsong_textsongname);
                this.durationLabel = (TextView) itemView.findViewById(R.id.inflate_allsong_textsongArtisName_duration);
                // The tick icon is the view with id img_moreicon in this row layout.
                this.checkIcon = (ImageView) itemView.findViewById(R.id.img_moreicon);
            }
        }
    }
}
