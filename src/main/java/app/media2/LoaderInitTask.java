/*
 * Runnable that calls f1.a_2.a(...).e with 6, null and a SongListFragment, then turns selection
 * mode off in the host activity.
 */
package app.media2;

import videoconvert.convert.videoconvert.MusicPlayer.MaxVideoMusicTabActivity;

public final class LoaderInitTask implements Runnable {
    public final SongListFragment fragment;

    public LoaderInitTask(SongListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        f1.a_2.a(this.fragment).e(6, null, this.fragment);
        // A failed cast or a detached fragment is printed and ignored, and the first call has
        // already run.
        try {
            ((MaxVideoMusicTabActivity) this.fragment.getActivity()).setSelectionMode(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
