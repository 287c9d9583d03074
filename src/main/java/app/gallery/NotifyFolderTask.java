/*
 * Restarts loader 2 of the GalleryFragment so its data is queried again, then tells folderAdapter
 * to redraw every row.
 */
package app.gallery;

import androidx.loader.app.LoaderManager;

/**
 * Posted 1000 ms after a successful delete in DeleteSelectedFoldersClickListener.
 */
public final class NotifyFolderTask implements Runnable {
    public final GalleryFragment fragment;
    @Override
    public void run() {
        LoaderManager.getInstance(fragment).restartLoader(2, null, fragment);
        fragment.folderAdapter.notifyDataSetChanged();

    }
    public NotifyFolderTask(GalleryFragment g) {
        fragment=g;
    }
}
