package app.media2;

public final class LoaderRestartTask2 implements Runnable {
    public final IndexedClickHandler owner;

    public LoaderRestartTask2(final IndexedClickHandler handler) {
        this.owner = handler;
    }

    @Override
    public final void run() {
        // Uses 1 with a null argument, the same value ReloadPlaylistTask and LoaderRefreshTask
        // pass for this fragment.
        final VideoBrowserFragment outer = this.owner.callback.outer.outer;
        f1.a_2.a(outer).e(1, null, this.owner.callback.outer.outer);
        this.owner.callback.outer.outer.songAdapter.d();
    }
}
