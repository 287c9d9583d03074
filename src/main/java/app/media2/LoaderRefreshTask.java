package app.media2;

import androidx.loader.app.LoaderManager;

import videoconvert.convert.videoconvert.MusicPlayer.MaxVideoMusicTabActivity;

public final class LoaderRefreshTask implements Runnable {
    public final VideoBrowserFragment owner;

    public LoaderRefreshTask(final VideoBrowserFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        final VideoBrowserFragment outer = this.owner;
        LoaderManager.getInstance(outer).restartLoader(1, null, this.owner);
        // After the call with 1, the folder list is redrawn.
        this.owner.folderListAdapter.notifyDataSetChanged();
        // The scan that posted this ended select mode, so the toolbar leaves it too.
        ((MaxVideoMusicTabActivity) outer.getActivity()).setSelectionMode(false);
    }
}
