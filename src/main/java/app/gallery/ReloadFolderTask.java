package app.gallery;

public final class ReloadFolderTask implements Runnable {
    public final VideoFolderFragment fragment;
    
    @Override
    public void run() {

        // Unguarded: an exception here propagates out of run().
        f1.a_2.a(fragment).e(1, null, fragment);
        fragment.folderAdapter.d();
    }
    
    public ReloadFolderTask(VideoFolderFragment fragment) {
        this.fragment = fragment;
    }
}
