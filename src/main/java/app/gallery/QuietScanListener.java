package app.gallery;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Passed by DeleteSelectedFoldersClickListener; scan results are not used there.
 */
public final class QuietScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public void onScanCompleted(String path, Uri uri) {
        // Intentionally empty - no action needed
    }
}
