/*
 * When run, goes from the IndexedClickHandler through its click listener and adapter to
 * VideoBrowserFragment. It restarts loader 1 with the fragment as callbacks, then notifies
 * folderListAdapter.
 */
package app.media2;

import androidx.loader.app.LoaderManager;

public final class LoaderRestartTask2 implements Runnable {
    public final IndexedClickHandler owner;

    public LoaderRestartTask2(final IndexedClickHandler handler) {
        this.owner = handler;
    }

    @Override
    public final void run() {
        final VideoBrowserFragment outer = this.owner.callback.adapter.fragment;
        // restartLoader drops the current loader for id 1 and asks the fragment's callbacks to
        // create a new one.
        LoaderManager.getInstance(outer).restartLoader(1, null, this.owner.callback.adapter.fragment);
        this.owner.callback.adapter.fragment.folderListAdapter.notifyDataSetChanged();
    }
}
