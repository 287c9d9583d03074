package app.media2;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Completion is ignored; nothing waits for this scan to finish.
 */
public final class SilentScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public void onScanCompleted(String path, Uri uri) {
        // No-op
    }
}
