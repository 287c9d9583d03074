/*
 * Media scan callback that discards both the scanned path and the resulting content Uri.
 */
package app.gallery;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class IgnoringScanListener implements MediaScannerConnection.OnScanCompletedListener {

    @Override
    public void onScanCompleted(String str, Uri uri) {
    }
}
