/*
 * Scan-completion callback that logs "Finished scanning" followed by the path at info level under
 * "TAG"; the URI is ignored.
 */
package app.media2;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

public final class FinishedScanLogger implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public final void onScanCompleted(final String path, final Uri uri) {
        final StringBuilder sb = new StringBuilder();
        sb.append("Finished scanning ");
        sb.append(path);
        Log.i("TAG", sb.toString());
    }
}
