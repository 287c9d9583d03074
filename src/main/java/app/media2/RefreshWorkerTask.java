/*
 * When run, passes VideoBrowserFragment's changedPaths to enqueue on its mediaScanner; the field
 * is read when the task runs, not when it is built.
 */
package app.media2;

public final class RefreshWorkerTask implements Runnable {
    public final VideoBrowserFragment owner;

    public RefreshWorkerTask(final VideoBrowserFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        final VideoBrowserFragment outer = this.owner;
        outer.mediaScanner.enqueue(outer.changedPaths);
    }
}
