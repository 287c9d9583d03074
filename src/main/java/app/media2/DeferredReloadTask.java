/*
 * Runnable that reloads an AudioFolderFragment and then takes its host activity out of selection
 * mode.
 */
package app.media2;

import fragments.AudioFolderFragment;
import videoconvert.convert.videoconvert.MusicPlayer.MaxVideoMusicTabActivity;

public final class DeferredReloadTask implements Runnable {
    public final AudioFolderFragment owner;

    public DeferredReloadTask(AudioFolderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.reload();
        // A failed cast or a detached fragment is printed and dropped here, and the reload has
        // already happened.
        try {
            ((MaxVideoMusicTabActivity) this.owner.getActivity()).setSelectionMode(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
