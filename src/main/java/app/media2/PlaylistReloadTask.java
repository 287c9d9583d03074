/*
 * Runs one second after a successful delete in DeleteFileDialogListener and notifies
 * AudioFragment's audioAdapter, which redraws from the already shortened audioSongs.
 */
package app.media2;

public final class PlaylistReloadTask implements Runnable {
    public final DeleteFileDialogListener owner;

    public PlaylistReloadTask(final DeleteFileDialogListener listener) {
        this.owner = listener;
    }

    @Override
    public final void run() {
        this.owner.holder.outer.outer.outer.audioAdapter.notifyDataSetChanged();
    }
}
