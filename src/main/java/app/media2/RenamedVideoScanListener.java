/*
 * Scan-completion callback with an empty body, so both the path and the URI are ignored.
 */
package app.media2;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class RenamedVideoScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public final void onScanCompleted(final String path, final Uri uri) {
    }
}
