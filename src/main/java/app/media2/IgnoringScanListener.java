/*
 * Scan-completed listener whose callback does nothing with the reported path or Uri.
 */
package app.media2;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class IgnoringScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public void onScanCompleted(String path, Uri uri) {
        // No-op
    }
}
