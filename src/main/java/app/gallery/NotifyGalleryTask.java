/*
 * Reloads the GalleryFragment by restarting loader 2, then notifies folderAdapter that its whole
 * data set changed. DeleteSelectedClickListener posts this task.
 */
package app.gallery;

import androidx.loader.app.LoaderManager;

public final class NotifyGalleryTask implements Runnable {
    public final GalleryFragment fragment;
    @Override
    public void run() {
        {
            LoaderManager.getInstance(fragment).restartLoader(2, null, fragment);
            fragment.folderAdapter.notifyDataSetChanged();

        }
    }
    public NotifyGalleryTask(GalleryFragment g) {
        fragment=g;
    }
}
