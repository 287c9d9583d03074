package app.media2;

public final class DelayedLoaderRestart implements Runnable {
    public final RenameFilesCallback owner;

    public DelayedLoaderRestart(RenameFilesCallback owner) {
        this.owner = owner;
    }

    /**
     * Posted once per moved file, so the list is refreshed again after each delay.
     */
    @Override
    public void run() {
        VideoBrowserFragment fragment = this.owner.holder.adapter.fragment;
        f1.a_2.a(fragment).e(1, null, this.owner.holder.adapter.fragment);
        this.owner.holder.adapter.fragment.adapter.notifyDataSetChanged();
    }
}
