/*
 * Scan-completion callback that writes one verbose log line with the scanned path and the URI the
 * scanner returned, under the "delete file ==>> " tag.
 */
package app.media2;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

public final class DeleteScanLogger implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public final void onScanCompleted(final String path, final Uri uri) {
        final StringBuilder sb = new StringBuilder();
        sb.append("file ");
        sb.append(path);
        sb.append(" was scanned seccessfully: ");
        sb.append(uri);
        Log.v("delete file ==>> ", sb.toString());
    }
}
