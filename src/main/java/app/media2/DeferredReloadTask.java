package app.media2;

import videoconvert.convert.videoconvert.MusicPlayer.MaxVideoMusicTabActivity;

public final class DeferredReloadTask implements Runnable {
    public final AudioBrowserFragment owner;

    public DeferredReloadTask(AudioBrowserFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        f1.a_2.a(this.owner).e(8, null, this.owner);
        this.owner.reload();
        // Selection mode is cleared on its own after the reload, so a failed cast is only logged.
        try {
            ((MaxVideoMusicTabActivity) this.owner.getActivity()).setSelectionMode(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
