/*
 * Scan-completed listener that takes the scanner's result and does nothing with it.
 */
package app.media2;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class NoOpScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public void onScanCompleted(String path, Uri uri) {
        // No-op
    }
}
