package app.listener;

import android.view.View;

import app.model.Song;
import app.player2.MusicPlayerController;
import videoconvert.convert.videoconvert.MusicPlayer.MaxVideoSearchMusicActivity;

/** A search result's row: plays the song with the results as the queue and closes the search. */
public final class ItemClickListener implements View.OnClickListener {
    public final MaxVideoSearchMusicActivity.SongAdapter adapter;
    public final int position;

    public ItemClickListener(MaxVideoSearchMusicActivity.SongAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Song song = adapter.activity.songs.get(position);
        MusicPlayerController.getInstance().setCurrentSong(song);
        MusicPlayerController.getInstance().playSongs(adapter.activity.songs, song);
        adapter.activity.finish();
    }
}
