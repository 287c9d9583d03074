/*
 * Calls reload on the AudioFragment behind the callback and notifies audioAdapter. It then
 * switches selection mode off on the host MaxVideoMusicTabActivity.
 */
package app.media2;

import fragments.AudioFragment;
import videoconvert.convert.videoconvert.MusicPlayer.MaxVideoMusicTabActivity;

public final class StopPlaybackTask implements Runnable {
    public final AudioFragment.StopCallback owner;

    public StopPlaybackTask(final AudioFragment.StopCallback callback) {
        this.owner = callback;
    }

    @Override
    public final void run() {
        final AudioFragment fragment = this.owner.outer;
        fragment.reload();
        // Differs from StopAndResetTask only here, redrawing where that task calls i().
        this.owner.outer.audioAdapter.notifyDataSetChanged();
        // The host cast is guarded, so a missing or different host only prints a stack trace; the
        // reload and redraw have already run.
        try {
            ((MaxVideoMusicTabActivity)this.owner.outer.getActivity()).setSelectionMode(false);
        }
        catch (Exception obj) {
            obj.printStackTrace();
        }
    }
}
