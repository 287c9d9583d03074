/*
 * Runs one second after a successful delete in PlaylistSongDeleteListener. It calls reload on
 * AudioFolderFragment, then notifies trackAdapter so the folder's tracks redraw.
 */
package app.media2;

import fragments.AudioFolderFragment;

public final class ReloadTask2 implements Runnable {
    public final PlaylistSongDeleteListener owner;

    public ReloadTask2(final PlaylistSongDeleteListener listener) {
        this.owner = listener;
    }

    @Override
    public final void run() {
        final AudioFolderFragment outer = this.owner.holder.outer.outer.outer;
        outer.reload();
        this.owner.holder.outer.outer.outer.trackAdapter.notifyDataSetChanged();
    }
}
