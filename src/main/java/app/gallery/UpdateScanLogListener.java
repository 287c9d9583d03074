/*
 * Scan callback that writes a verbose log line with the scanned path and the Uri the scan
 * produced.
 */
package app.gallery;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

public final class UpdateScanLogListener implements MediaScannerConnection.OnScanCompletedListener {

    @Override
    public void onScanCompleted(String str, Uri uri) {
        Log.v("update File ==>> ", "file " + str + " was scanned seccessfully: " + uri);
    }
}
