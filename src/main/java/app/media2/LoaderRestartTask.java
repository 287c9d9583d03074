/*
 * Runnable that calls f1.a_2.a(...).e with 7, null and an AlbumListFragment, then turns selection
 * mode off in the host activity.
 */
package app.media2;

import videoconvert.convert.videoconvert.MusicPlayer.MaxVideoMusicTabActivity;

public final class LoaderRestartTask implements Runnable {
    public final AlbumListFragment owner;

    public LoaderRestartTask(AlbumListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        f1.a_2.a(this.owner).e(7, null, this.owner);
        // If the host is not MaxVideoMusicTabActivity or the fragment is detached, the exception
        // is printed and the task ends.
        try {
            ((MaxVideoMusicTabActivity) this.owner.getActivity()).setSelectionMode(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
