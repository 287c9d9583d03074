/*
 * Receives the completion callback of MediaScannerConnection.scanFile and only writes the scanned
 * path and the Uri the scanner reports to the verbose log; it changes no state.
 */
package app.home.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

public final class MediaScanLogger implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public void onScanCompleted(String string, Uri uri) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("file ");
        stringBuilder.append(string);
        stringBuilder.append(" was scanned seccessfully: ");
        stringBuilder.append(uri);
        Log.v("update File ==>> ", stringBuilder.toString());
    }
}
