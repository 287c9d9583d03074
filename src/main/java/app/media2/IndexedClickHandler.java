/*
 * Keeps a FolderMoreClickListener and the folder position it applies to, as a
 * HideDialog.HideListener; LoaderRestartTask2 reaches the fragment through callback.
 */
package app.media2;

import app.ui.dialog.HideDialog;

public final class IndexedClickHandler implements HideDialog.HideListener {
    public final VideoBrowserFragment.FolderListAdapter.FolderMoreClickListener callback;
    public final int position;

    public IndexedClickHandler(final VideoBrowserFragment.FolderListAdapter.FolderMoreClickListener owner, final int position) {
        this.callback = owner;
        this.position = position;
    }
}
