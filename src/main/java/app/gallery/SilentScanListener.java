/*
 * Scan-completion callback with an empty body; the path and Uri it receives are dropped without
 * effect.
 */
package app.gallery;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class SilentScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public void onScanCompleted(String path, Uri uri) {
        // Intentionally empty - no action needed
    }
}
