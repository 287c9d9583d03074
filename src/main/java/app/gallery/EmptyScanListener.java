/*
 * Ignores every completed media scan; the path and Uri it receives are thrown away.
 */
package app.gallery;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class EmptyScanListener implements MediaScannerConnection.OnScanCompletedListener {
   public final void onScanCompleted(String path, Uri uri) {
   }
}
