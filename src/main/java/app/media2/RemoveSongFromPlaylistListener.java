/*
 * Removes one song from the playlist open in ArtistFragment. Confirm deletes the PlaylistAudios
 * row matching the playlist id and the song's path, sets playlistChanged, reloads the playlist's
 * songs and closes the dialog. Cancel only closes the dialog.
 */
package app.media2;

import android.app.Dialog;
import android.database.sqlite.SQLiteOpenHelper;

import app.ui.dialog.DeleteDialog;
import fragments.ArtistFragment;

public final class RemoveSongFromPlaylistListener implements DeleteDialog.DeleteListener {
    public final ArtistFragment.SongAdapter.MoreClickListener.MenuActionListener holder;

    public RemoveSongFromPlaylistListener(final ArtistFragment.SongAdapter.MoreClickListener.MenuActionListener holder) {
        this.holder = holder;
    }

    @Override
    public final void onDeleteCancelled(final Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public final void onDeleteConfirmed(final Dialog dialog) {
        final ArtistFragment.SongAdapter.MoreClickListener.MenuActionListener holder = this.holder;
        final ArtistFragment.SongAdapter.MoreClickListener outer = holder.outer;
        final ArtistFragment outer2 = outer.outer.outer;
        final SQLiteOpenHelper dbHelper = outer2.dbHelper;
        final int playlistId = outer2.playlistId;
        // The path of the song at the menu's position is the key; only the table row goes and the
        // file stays on disk.
        final String path = outer2.playlistSongs.get(outer.position).path;
        // values are bound so that quotes in a file path cannot break the statement
        dbHelper.getWritableDatabase().delete("PlaylistAudios", "playlistId =? AND path =?",
                new String[] { String.valueOf(playlistId), String.valueOf(path) });
        final ArtistFragment outer3 = this.holder.outer.outer.outer;
        // The flag is set to true here and is never cleared in this listener.
        outer3.playlistChanged = true;
        // For example, with playlist 3 and path /music/a.mp3 only that pair is removed, so the
        // same file stays in other playlists and the reload no longer lists it in playlist 3.
        outer3.loadPlaylistSongs(outer3.playlistId);
        dialog.dismiss();
    }
}
