/*
 * No-op scan callback that DeleteSelectedClickListener hands to each scan of a deleted path, so a
 * finished scan needs no handling.
 */
package app.gallery;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class NullScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public void onScanCompleted(String path, Uri uri) {
        // Intentionally empty - no action needed
    }
}
