/*
 * Runnable that calls f1.a_2.a(...).e with 8, null and the owner's fragment, reloads that
 * fragment, and then takes the host activity out of selection mode.
 */
package app.media2;

import videoconvert.convert.videoconvert.MusicPlayer.MaxVideoMusicTabActivity;

public final class ReloadTask implements Runnable {
    public final AudioBrowserFragment.ReloadCallback owner;

    public ReloadTask(AudioBrowserFragment.ReloadCallback owner) { this.owner = owner; }

    @Override
    public void run() {
        f1.a_2.a(this.owner.fragment).e(8, null, this.owner.fragment);
        this.owner.fragment.reload();
        // The selection-mode change comes last, and any failure in it is printed without undoing
        // the reload.
        try {
            ((MaxVideoMusicTabActivity) this.owner.fragment.getActivity()).setSelectionMode(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
