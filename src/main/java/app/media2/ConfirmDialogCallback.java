/*
 * Delete-dialog listener that, on confirm, adds the tapped song's path to the fragment's playlist
 * manager unless the manager already reports that song, then refreshes the song list. Both confirm
 * and cancel close the dialog.
 */
package app.media2;

import android.app.Dialog;

import app.ui.dialog.DeleteDialog;
import fragments.FolderFragment.SongAdapter.MoreClickListener.ConfirmClickListener;

public final class ConfirmDialogCallback implements DeleteDialog.DeleteListener {
    public final ConfirmClickListener outer;

    public ConfirmDialogCallback(ConfirmClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onDeleteConfirmed(Dialog dialog) {
        if (!outer.listener.adapter.fragment.playlistManager.contains(outer.listener.adapter.fragment.songs.get(outer.listener.position))) {
            outer.listener.adapter.fragment.playlistManager.add(outer.listener.adapter.fragment.songs.get(outer.listener.position).path);
        }
        // refreshSongs runs whether or not anything was added.
        outer.listener.adapter.fragment.refreshSongs();
        dialog.dismiss();
    }

    @Override
    public void onDeleteCancelled(Dialog dialog) {
        dialog.dismiss();
    }
}
