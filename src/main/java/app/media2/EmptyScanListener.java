/*
 * Scan-completed listener that ignores the path and Uri the media scanner reports.
 */
package app.media2;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class EmptyScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public void onScanCompleted(String path, Uri uri) {
        // No-op
    }
}
