/*
 * Runs one second after a confirmed delete in DeleteAudioDialogListener. It calls refresh on the
 * AlbumFragment, then notifies albumAdapter so the list redraws.
 */
package app.media2;

import fragments.AlbumFragment;

public final class ReloadPlaylistDelayedTask implements Runnable {
    public final DeleteAudioDialogListener owner;

    public ReloadPlaylistDelayedTask(final DeleteAudioDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        final AlbumFragment outer = this.owner.holder.outer.outer.outer;
        outer.refresh();
        this.owner.holder.outer.outer.outer.albumAdapter.notifyDataSetChanged();
    }
}
