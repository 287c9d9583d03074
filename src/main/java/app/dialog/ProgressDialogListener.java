package app.dialog;

import app.home.listeners.DownloadProgressDialog;

/**
 * Links the download progress dialog to the subtitle dialog whose download its cancel stops.
 */
public final class ProgressDialogListener implements DownloadProgressDialog.DownloadCancelListener {
    public final SubtitleDialog dialog;

    public ProgressDialogListener(SubtitleDialog dialog) {
        this.dialog = dialog;
    }
}
