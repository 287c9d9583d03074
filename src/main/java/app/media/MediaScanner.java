package app.media;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Scans queued batches of paths one at a time. Each batch gets its own connection session, which
 * is closed once every path in it has reported completion. Completions come on another thread than
 * enqueue, so the queue and the counters are used under this object's lock.
 */
public final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
    /**
     * The MediaScannerConnection used to scan the queued files.
     */
    public MediaScannerConnection connection;

    /**
     * The queue for scannings.
     */
    public LinkedList<String[]> scanQueue = new LinkedList<>();

    /**
     * The array containing file paths of files need to be scanned.
     */
    public String[] pendingPaths;

    /**
     * The number of files which has been scanned.
     */
    public int scannedCount = 0;

    /**
     * {@link app.media.MediaScanListener} to use when invoking callbacks.
     */
    public MediaScanListener listener;

    public MediaScanner(final FragmentActivity activity, MediaScanListener scanListener) {
        connection = new MediaScannerConnection(activity.getApplicationContext(), this);
        listener = scanListener;
    }

    public final synchronized void scanNext() {
        // Starts a batch only when no batch is in progress (pendingPaths is null), so a batch
        // enqueued during a scan, or while the connection is still being made, waits until the
        // current one finishes.
        if (pendingPaths == null && scanQueue.size() > 0) {
            pendingPaths = scanQueue.remove(0);
            connection.connect();
        }
    }

    /**
     * Put a paths array to the scanning queue.
     * @param paths The file paths which need to be scanned.
     */
    public final synchronized void enqueue(ArrayList paths) {
        String[] pathsArray = (String[]) paths.toArray(new String[paths.size()]);

        // An empty list gives an empty array and is ignored, so no session opens with nothing to
        // scan.
        if (pathsArray != null && pathsArray.length > 0) {
            scanQueue.add(pathsArray);
            scanNext();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final synchronized void onMediaScannerConnected() {
        String mimeType;
        // The MIME type comes from the file extension; an unknown extension gives null.
        for (String filePath : pendingPaths) {
            mimeType = MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(filePath));
            connection.scanFile(filePath, mimeType);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final synchronized void onScanCompleted(String path, Uri uri) {
        if (listener != null) {
            listener.onFileScanned(path);
        }
        scannedCount++;

        // A batch ends only when the completion count equals its length. For example, three paths
        // need three callbacks. The counter and pendingPaths reset before scanNext opens the next
        // batch.
        if (scannedCount == pendingPaths.length) {
            connection.disconnect();

            if (listener != null) {
                listener.onScanFinished();
            }
            scannedCount = 0;
            pendingPaths = null;
            scanNext();
        }
    }
}
