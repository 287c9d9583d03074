/*
 * Logs each finished media scan at verbose level, with the scanned path and the Uri the scanner
 * reported.
 */
package app.gallery;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

public final class ScanLogListener implements MediaScannerConnection.OnScanCompletedListener {
   public final void onScanCompleted(String path, Uri uri) {
      Log.v("delete file ==>> ", "file " + path + " was scanned seccessfully: " + uri);
   }
}
