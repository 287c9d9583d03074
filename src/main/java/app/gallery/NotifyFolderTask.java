package app.gallery;

/**
 * Posted 1000 ms after a successful delete in DeleteFilesClickListener2.
 */
public final class NotifyFolderTask implements Runnable {
    public final GalleryFragment fragment;
    @Override
    public void run() {
        f1.a_2.a(fragment).e(2, null, fragment);
        fragment.galleryAdapter.d();

    }
    public NotifyFolderTask(GalleryFragment g) {
        fragment=g;
    }
}
