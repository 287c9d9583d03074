/*
 * Scan-completed listener with an empty callback, so scan results are discarded.
 */
package app.media2;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class NullScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public void onScanCompleted(String path, Uri uri) {
        // No-op
    }
}
