package app.media2;

public final class RefreshWorkerTask implements Runnable {
    public final VideoBrowserFragment.RefreshCallback owner;

    public RefreshWorkerTask(final VideoBrowserFragment.RefreshCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        final VideoBrowserFragment outer = this.owner.outer;
        // Same body as DelayedReloadTask, run on the video browser fragment.
        outer.refresher.b(outer.refreshTarget);
    }
}
