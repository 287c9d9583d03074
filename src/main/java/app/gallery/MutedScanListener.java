package app.gallery;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Used for the old path after a rename; the result is ignored.
 */
public final class MutedScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public void onScanCompleted(String path, Uri uri) {
        // Intentionally empty - no action needed
    }
}
