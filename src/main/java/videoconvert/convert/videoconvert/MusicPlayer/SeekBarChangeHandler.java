/*
 * Turns a user's drag on the player's seek bar into a seek, passing the bar's 0..100 position to
 * the controller as a fraction.
 */
package videoconvert.convert.videoconvert.MusicPlayer;

import android.widget.SeekBar;

import app.media.MusicLibrary;
import app.player2.MusicPlayerController;
import app.model.Song;

import java.util.ArrayList;

public final class SeekBarChangeHandler implements SeekBar.OnSeekBarChangeListener {
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek. updateProgressUi's own setProgress calls arrive with fromUser
        // false, so progress updates never loop back into seeks.
        if (fromUser) {
            System.out.println("fromUser  ===> " + fromUser);
            MusicPlayerController controller = MusicPlayerController.getInstance();
            MusicPlayerController.getInstance();
            ArrayList<Song> arrayList = MusicLibrary.songs;
            // A bar at 37 seeks to 0.37 of the track, and 100 seeks to 1.0.
            controller.seekToFraction(((float) progress / 100.0f));
        }
    }
}
