/*
 * Runnable that tells the song adapter of the owner's fragment that its list data changed.
 */
package app.media2;

public final class AdapterRefreshTask implements Runnable {
    public final DeleteFileCallback owner;

    public AdapterRefreshTask(DeleteFileCallback owner) { this.owner = owner; }

    @Override
    public void run() {
        this.owner.outer.listener.adapter.fragment.adapter.notifyDataSetChanged();
    }
}
