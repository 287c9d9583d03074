package app.media2;

public final class ReloadPlaylistDelayedTask implements Runnable {
    public final DeleteAudioDialogListener owner;

    public ReloadPlaylistDelayedTask(final DeleteAudioDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        final AllSongsFragment outer = this.owner.holder.outer.outer.outer;
        // The fragment is resolved through the holder chain when the task runs, one second after
        // the delete.
        f1.a_2.a(outer).e(5, null, this.owner.holder.outer.outer.outer);
        this.owner.holder.outer.outer.outer.songAdapter.d();
    }
}
