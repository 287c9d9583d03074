package app.media;

/**
 * MediaScanner calls onFileScanned once per path, then onScanFinished once per finished batch.
 */
public interface MediaScanListener {
    /**
     * Runs after a file is scanned.
     *
     * @param filePath The path of the file which has been scanned.
     */
    void onFileScanned(String filePath);

    /**
     * Runs after all of the scanning has been done.
     */
    void onScanFinished();
}
