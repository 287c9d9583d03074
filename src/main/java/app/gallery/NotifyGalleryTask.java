package app.gallery;

/**
 * Posted 1000 ms after a successful delete in DeleteSelectedClickListener.
 */
public final class NotifyGalleryTask implements Runnable {
    public final GalleryFragment fragment;
    @Override
    public void run() {
        {
            f1.a_2.a(fragment).e(2, null, fragment);
            fragment.galleryAdapter.d();

        }
    }
    public NotifyGalleryTask(GalleryFragment g) {
        fragment=g;
    }
}
