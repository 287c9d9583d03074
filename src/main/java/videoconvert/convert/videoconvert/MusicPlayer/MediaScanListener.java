/*
 * Receives the media scanner's completion callback for a scanned file and only writes the file's
 * path and resulting content Uri to the verbose log.
 */
package videoconvert.convert.videoconvert.MusicPlayer;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public final void onScanCompleted(String str, Uri uri) {
        Log.v("update File ==>> ", "file " + str + " was scanned seccessfully: " + uri);
    }
}
