package app.media2;

import dialogs.LoadingDialog;

public final class ServiceShutdownTask implements Runnable {
    public final VideoBrowserFragment.FolderCallback owner;

    public ServiceShutdownTask(final VideoBrowserFragment.FolderCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Each stage has its own try, so a failed dismiss still clears isLoading and reloads.
        final VideoBrowserFragment.FolderCallback folderCallback = this.owner;
        try {
            final LoadingDialog loadingDialog = folderCallback.loadingDialog;
            // only dismiss while the dialog is still attached
            if (loadingDialog != null && loadingDialog.J != null && loadingDialog.B) {
                try {
                    loadingDialog.j0(false, false);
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
            // Cleared before loadData, even when the dialog could not be dismissed.
            outer.isLoading = false;
            outer.loadData();
        }
        catch (Exception obj3) {
            obj3.printStackTrace();
        }
    }
}
