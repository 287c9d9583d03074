/*
 * Reloads the song list after a delete by restarting loader 51 with the activity as its callbacks,
 * then tells the activity's adapter that its data changed.
 */
package videoconvert.convert.videoconvert.MusicPlayer;

public final class ReloadRunnable implements Runnable {
    public final MenuClickListener owner;

    public ReloadRunnable(MenuClickListener menuListener) {
        this.owner = menuListener;
    }

    @Override
    public final void run() {
        MaxVideoSearchMusicActivity musicActivity = this.owner.adapter.activity;
        androidx.loader.app.LoaderManager.getInstance(musicActivity).restartLoader(51, null, owner.adapter.activity);
        this.owner.adapter.activity.adapter.notifyDataSetChanged();
    }
}
