/*
 * Opens a per-row popup menu for a search result. Each click builds a new PopupMenu anchored on
 * the row's more icon and inflates max_hd_song_menu. Choices from that menu go to a
 * MenuClickListener made for the same adapter and position.
 */
package app.listener;

import android.view.View;
import android.widget.PopupMenu;

import videoconvert.convert.videoconvert.MusicPlayer.MaxVideoSearchMusicActivity;
import videoconvert.convert.videoconvert.MusicPlayer.MenuClickListener;
import videoconvert.convert.videoconvert.R;

/** A search result's "more" icon: the row's menu (play, delete, information, ringtone, share). */
public final class MoreClickListener implements View.OnClickListener {
    public final MaxVideoSearchMusicActivity.SongAdapter adapter;
    public final MaxVideoSearchMusicActivity.SongAdapter.SongViewHolder holder;
    public final int position;

    public MoreClickListener(MaxVideoSearchMusicActivity.SongAdapter adapter, MaxVideoSearchMusicActivity.SongAdapter.SongViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Anchoring on holder.moreIcon places the menu beside the tapped row's icon.
        PopupMenu menu = new PopupMenu(adapter.activity, holder.moreIcon);
        menu.inflate(R.menu.max_hd_song_menu);
        // The position is the one passed in when this listener was constructed, not read again
        // from the holder.
        menu.setOnMenuItemClickListener(new MenuClickListener(adapter, position));
        menu.show();
    }
}
