/*
 * Restarts loader 1 of the given VideoFolderFragment so its folders load again, then tells
 * folderAdapter that all rows changed.
 */
package app.gallery;

import androidx.loader.app.LoaderManager;

public final class ReloadFolderTask implements Runnable {
    public final VideoFolderFragment fragment;
    
    @Override
    public void run() {

        LoaderManager.getInstance(fragment).restartLoader(1, null, fragment);
        fragment.folderAdapter.notifyDataSetChanged();
    }
    
    public ReloadFolderTask(VideoFolderFragment fragment) {
        this.fragment = fragment;
    }
}
