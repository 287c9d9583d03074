package app.media2;

import androidx.loader.app.LoaderManager;

import app.ui.dialog.FileOperationProgressDialog;

public final class ServiceShutdownTask implements Runnable {
    public final VideoBrowserFragment.FileTransferTask owner;

    public ServiceShutdownTask(final VideoBrowserFragment.FileTransferTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Each stage has its own try, so a failed dismiss still reloads.
        final VideoBrowserFragment.FileTransferTask task = this.owner;
        try {
            final FileOperationProgressDialog loadingDialog = task.progressDialog;
            // only dismiss while the dialog is still attached
            if (loadingDialog != null && loadingDialog.isAdded()) {
                try {
                    loadingDialog.dismiss();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            final VideoBrowserFragment outer = task.outer;
            // The list reloads even when the dialog could not be dismissed.
            LoaderManager.getInstance(outer).restartLoader(1, null, outer);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
