/*
 * Scan-completed listener that drops the reported path and Uri without acting on them.
 */
package app.media2;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class QuietScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public void onScanCompleted(String path, Uri uri) {
        // No-op
    }
}
