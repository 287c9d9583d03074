/*
 * Restarts loader 1 of a VideoFolderFragment and redraws its folderAdapter. Both steps share one
 * try, so a failed restart skips the redraw and the error is only printed.
 */
package app.gallery;

import androidx.loader.app.LoaderManager;

public final class ReloadGalleryTask implements Runnable {
    public final VideoFolderFragment fragment;
    
    @Override
    public void run() {
        try {
            LoaderManager.getInstance(fragment).restartLoader(1, null, fragment);
            fragment.folderAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public ReloadGalleryTask(VideoFolderFragment fragment) {
        this.fragment = fragment;
    }
}
