/*
 * Opens the folder overflow PopupMenu anchored at the row's folderMoreIcon. Item clicks go to a
 * FolderMenuItemListener for the same adapter and row position.
 */
package app.gallery;

import android.view.View;
import android.widget.PopupMenu;

import app.gallery.VideoFolderFragment.FolderAdapter;
import videoconvert.convert.videoconvert.R;

public final class OverflowMenuClickListener implements View.OnClickListener {
    public final FolderAdapter menuOwner;
    public final FolderAdapter.FolderViewHolder anchor;
    /**
     * Captured when the listener is built, so the menu acts on that index even if the list has
     * changed since.
     */
    public final int position;
    
    @Override
    public void onClick(View v) {
        FolderAdapter adapter = menuOwner;
        FolderAdapter.FolderViewHolder holder = anchor;
        int pos = position;
        
        PopupMenu popup = new PopupMenu(adapter.fragment.getActivity(), holder.folderMoreIcon);
        popup.getMenuInflater().inflate(R.menu.particular_menu, popup.getMenu());
        
        // If attaching the item listener fails, the error is printed and the menu still shows, but
        // its clicks do nothing.
        try {
            popup.setOnMenuItemClickListener(new FolderMenuItemListener(adapter, pos));
        } catch (Exception e) {
            e.printStackTrace();
        }
        popup.show();
    }
    
    public OverflowMenuClickListener(FolderAdapter menuOwner, FolderAdapter.FolderViewHolder anchor, int position) {
        this.menuOwner = menuOwner;
        this.anchor = anchor;
        this.position = position;
    }
}
