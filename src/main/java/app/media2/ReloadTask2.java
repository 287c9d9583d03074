package app.media2;

public final class ReloadTask2 implements Runnable {
    public final PlaylistSongDeleteListener owner;

    public ReloadTask2(final PlaylistSongDeleteListener listener) {
        this.owner = listener;
    }

    @Override
    public final void run() {
        final FolderSongsFragment outer = this.owner.holder.outer.outer.outer;
        // Uses 8 for the folder fragment, where the other fragments use 1 or 5.
        f1.a_2.a(outer).e(8, null, this.owner.holder.outer.outer.outer);
        this.owner.holder.outer.outer.outer.songAdapter.d();
    }
}
