package app.call;

import app.media2.VideoBrowserFragment;
import app.ui.dialog.FileOperationProgressDialog;

/**
 * A step run a little after a file operation ends, picked by its action number. Action 1 shows a
 * finished copy or move as complete in the task's progress dialog, before the dialog is closed.
 */
public final class DelayedActionRunnable implements Runnable {
    public final int action;
    public final VideoBrowserFragment.FileTransferTask task;

    public DelayedActionRunnable(int action, VideoBrowserFragment.FileTransferTask task) {
        this.action = action;
        this.task = task;
    }

    @Override
    public void run() {
        if (action == 1) {
            try {
                FileOperationProgressDialog dialog = task.progressDialog;
                dialog.titleView.setText("Complete");
                dialog.progressBar.setProgress(100);
                dialog.subtitleView.setText("100%");
                dialog.countView.setText("");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
