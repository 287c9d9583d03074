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
        // Uses 8 for the folder fragment, where the other fragments use 1 or 5.
        outer.reload();
        this.owner.holder.outer.outer.outer.trackAdapter.notifyDataSetChanged();
    }
}
