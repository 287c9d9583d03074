/*
 * Scan-completion callback that writes one verbose log line with the scanned path and the returned
 * URI, under the "update File ==>> " tag.
 */
package app.media2;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

public final class UpdateScanLogger implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public final void onScanCompleted(final String path, final Uri uri) {
        final StringBuilder sb = new StringBuilder();
        sb.append("file ");
        sb.append(path);
        sb.append(" was scanned seccessfully: ");
        sb.append(uri);
        Log.v("update File ==>> ", sb.toString());
    }
}
