package app.media2;

public final class LoaderRefreshTask implements Runnable {
    public final VideoBrowserFragment.MediaScanCallback owner;

    public LoaderRefreshTask(final VideoBrowserFragment.MediaScanCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        final VideoBrowserFragment outer = this.owner.outer;
        f1.a_2.a(outer).e(1, null, this.owner.outer);
        // After the call with 1, the reload goes through loadData rather than an adapter method.
        this.owner.outer.loadData();
    }
}
