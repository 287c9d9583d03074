/*
 * Song-query callback for a FolderFragment. It stores the loaded list in the fragment, refreshes
 * the adapter, hides the progress view and shows the list. The empty view is shown only when no
 * songs came back.
 */
package app.media2;

import android.view.View;

import java.util.ArrayList;

import app.media.SongQuery;
import app.model.Song;
import fragments.FolderFragment;

public final class ItemsLoadedCallback implements SongQuery.SongsCallback {
    public final FolderFragment fragment;

    public ItemsLoadedCallback(FolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSongsLoaded(ArrayList<Song> songs) {
        this.fragment.songs = songs;
        this.fragment.adapter.notifyDataSetChanged();
        this.fragment.progressView.setVisibility(View.GONE);
        this.fragment.listView.setVisibility(View.VISIBLE);
        // Size 0 shows emptyView and any other size hides it, so a later non-empty load clears an
        // earlier empty state.
        if (this.fragment.songs.size() == 0) {
            this.fragment.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.fragment.emptyView.setVisibility(View.GONE);
        }
    }
}
