/*
 * Scan-completion callback with no body, passed by DeleteVideoClickListener so that each scan of a
 * deleted file needs no follow-up.
 */
package app.gallery;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class EmptyScanCallback implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public void onScanCompleted(String path, Uri uri) {
        // Intentionally empty - no action needed
    }
}
