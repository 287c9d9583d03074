/*
 * Renames a playlist chosen from ArtistFragment's playlist menu. onRename writes the given name
 * into the playlistname column of the PlayLists row whose _id matches the selected playlist, then
 * reloads the playlists.
 */
package app.media2;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.ui.dialog.RenameItemDialog;
import fragments.ArtistFragment;

public final class RenamePlaylistListener implements RenameItemDialog.RenameListener {
    public final ArtistFragment.PlaylistAdapter.MoreClickListener.MenuActionListener holder;

    public RenamePlaylistListener(final ArtistFragment.PlaylistAdapter.MoreClickListener.MenuActionListener holder) {
        this.holder = holder;
    }

    @Override
    public final void onRename(final Dialog dialog, final String name) {
        final ArtistFragment.PlaylistAdapter.MoreClickListener.MenuActionListener holder = this.holder;
        final ArtistFragment.PlaylistAdapter.MoreClickListener outer = holder.outer;
        final ArtistFragment outer2 = outer.outer.outer;
        final SQLiteOpenHelper dbHelper = outer2.dbHelper;
        // The row is chosen by the id of the playlist at the position the menu was opened for.
        final int id = outer2.playlists.get(outer.position).id;
        final ContentValues contentValues = new ContentValues();
        contentValues.put("playlistname", name);
        final SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
        String s2 = "_id=";
        // The clause is built by appending the int, so for id 12 it reads _id=12 and holds only
        // digits.
        s2 += id;
        writableDatabase.update("PlayLists", contentValues, s2, null);
        // The name is stored as given, with no check for duplicates or an empty value, and the
        // dialog is not dismissed here.
        this.holder.outer.outer.outer.loadPlaylists();
    }
}
