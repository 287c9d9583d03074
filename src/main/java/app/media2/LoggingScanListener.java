/*
 * Scan-completed listener that logs, at verbose level, each scanned path and the content Uri the
 * media scanner returned for it.
 */
package app.media2;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

public final class LoggingScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.v("update File ==>> ", "file " + path + " was scanned seccessfully: " + uri);
    }
}
