/*
 * Scan-completion callback that ignores its result; RenameFolderClickListener passes it when it
 * scans a moved video's new path.
 */
package app.gallery;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class BlankScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public void onScanCompleted(String path, Uri uri) {
        // Intentionally empty - no action needed
    }
}
