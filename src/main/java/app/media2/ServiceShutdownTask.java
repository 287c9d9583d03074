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
        final VideoBrowserFragment.FileTransferTask folderCallback = this.owner;
        try {
            final FileOperationProgressDialog loadingDialog = folderCallback.progressDialog;
            // only dismiss while the dialog is still attached
            if (loadingDialog != null && loadingDialog.isAdded()) {
                try {
                    loadingDialog.dismiss();
                }
                catch (Exception obj) {
                    obj.printStackTrace();
                }
            }
        }
        catch (Exception obj2) {
            obj2.printStackTrace();
        }
        try {
            final VideoBrowserFragment outer = folderCallback.outer;
            // The list reloads even when the dialog could not be dismissed.
            LoaderManager.getInstance(outer).restartLoader(1, null, outer);
        }
        catch (Exception obj3) {
            obj3.printStackTrace();
        }
    }
}
