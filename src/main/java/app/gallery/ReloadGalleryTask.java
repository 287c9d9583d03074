package app.gallery;

public final class ReloadGalleryTask implements Runnable {
    public final VideoFolderFragment fragment;
    
    @Override
    public void run() {
        // The whole body is guarded, so a failure here is only logged, unlike in ReloadFolderTask.
        try {
            f1.a_2.a(fragment).e(1, null, fragment);
            fragment.folderAdapter.d();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public ReloadGalleryTask(VideoFolderFragment fragment) {
        this.fragment = fragment;
    }
}
