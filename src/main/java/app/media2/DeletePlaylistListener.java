/*
 * Deletes a playlist chosen from ArtistFragment's playlist menu. Confirm first removes the
 * playlist's song rows from PlaylistAudios and then its own row from PlayLists. It then closes the
 * dialog and reloads the playlists. Cancel only closes the dialog, and both dismiss calls catch
 * any exception and print its stack trace.
 */
package app.media2;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.ui.dialog.DeleteDialog;
import fragments.ArtistFragment;

public final class DeletePlaylistListener implements DeleteDialog.DeleteListener {
    public final ArtistFragment.PlaylistAdapter.MoreClickListener.MenuActionListener holder;

    public DeletePlaylistListener(final ArtistFragment.PlaylistAdapter.MoreClickListener.MenuActionListener holder) {
        this.holder = holder;
    }

    @Override
    public final void onDeleteCancelled(final Dialog dialog) {
        try {
            dialog.dismiss();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDeleteConfirmed(final Dialog dialog) {
        final ArtistFragment.PlaylistAdapter.MoreClickListener.MenuActionListener holder = this.holder;
        final ArtistFragment.PlaylistAdapter.MoreClickListener outer = holder.outer;
        final ArtistFragment fragment = outer.outer.outer;
        final SQLiteOpenHelper dbHelper = fragment.dbHelper;
        // The id is read from the playlists entry at the position the menu was opened for.
        final int id = fragment.playlists.get(outer.position).id;
        final SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
        final StringBuilder sb = new StringBuilder();
        sb.append("playlistId='");
        sb.append(id);
        sb.append("'");
        // Song rows are removed first, matched on playlistId, so no PlaylistAudios row still
        // refers to the deleted playlist; for id 7 the clause is playlistId='7'.
        writableDatabase.delete("PlaylistAudios", sb.toString(), null);
        final SQLiteDatabase writableDatabase2 = dbHelper.getWritableDatabase();
        final StringBuilder sb2 = new StringBuilder();
        sb2.append("_id='");
        sb2.append(id);
        sb2.append("'");
        // The playlist row is matched on _id, for example _id='7'; the id is an int, so the clause
        // holds only digits.
        writableDatabase2.delete("PlayLists", sb2.toString(), null);
        // The dismiss is guarded so that an exception here does not stop the reload below.
        try {
            dialog.dismiss();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // The reload comes after both deletes, so the refreshed list no longer has the playlist.
        this.holder.outer.outer.outer.loadPlaylists();
    }
}
