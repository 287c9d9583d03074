/*
 * Turns hardware media-button presses and the app's own player action broadcasts into calls on the
 * shared MusicPlayerController instance, using MusicLibrary.currentSong as the track for play and
 * pause. Media-button intents carry a KeyEvent extra that is checked step by step before its key
 * code is mapped. Every other action is matched against fixed action strings, and an action that
 * matches none changes nothing.
 */
package videoconvert.convert.videoconvert.MusicPlayer.AudioPlayer.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;

import app.media.MusicLibrary;
import app.player2.MusicPlayerController;

public class MaxVideoMusicPlayerReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
       System.out.println("==========>>>>>>>>>>>>>>> "+intent.getAction());
        if (intent.getAction().equals(Intent.ACTION_MEDIA_BUTTON)) {
            // A missing extras bundle or a missing key event ends handling with no change to
            // playback.
            if (intent.getExtras() == null) {
                return;
            }
            KeyEvent keyEvent = (KeyEvent) intent.getExtras().get(Intent.EXTRA_KEY_EVENT);
            if (keyEvent == null) {
                return;
            }
            // Only key-down events are used, so the key-up that follows the same press does not
            // toggle playback a second time.
            if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                return;
            }
            switch (keyEvent.getKeyCode()) {
                case KeyEvent.KEYCODE_HEADSETHOOK:
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    // Headset hook and play/pause act as a toggle: a paused controller resumes the
                    // current song, otherwise the song is paused.
                    if (MusicPlayerController.getInstance().isPaused) {
                        MusicPlayerController.getInstance().play(MusicLibrary.currentSong);
                    } else {
                        MusicPlayerController.getInstance().pause(MusicLibrary.currentSong);
                    }
                    break;
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    MusicPlayerController.getInstance().skipNext(false);
                    break;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    MusicPlayerController.getInstance().skipPrevious();
                    break;
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    MusicPlayerController.getInstance().pause(MusicLibrary.currentSong);
                    break;
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                    MusicPlayerController.getInstance().play(MusicLibrary.currentSong);
                    break;
                // Any other key code, such as stop, is taken here and does nothing.
                default:
                    break;
            }
        }else if (intent.getAction().equals("videoconvert.convert.videoconvert.musicplayer.play")){
            MusicPlayerController.getInstance().play(MusicLibrary.currentSong);
        }else if (intent.getAction().equals("videoconvert.convert.videoconvert.musicplayer.pause") || intent.getAction().equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY)){
            MusicPlayerController.getInstance().pause(MusicLibrary.currentSong);
        }else if (intent.getAction().equals("videoconvert.convert.videoconvert.musicplayer.next")){
            MusicPlayerController.getInstance().skipNext(false);
        }else if (intent.getAction().equals("videoconvert.convert.videoconvert.musicplayer.close")){
            // Close is the only action that passes the receiver's context to the controller.
            MusicPlayerController.getInstance().close(context);
        }else if (intent.getAction().equals("videoconvert.convert.videoconvert.musicplayer.previous")){
            MusicPlayerController.getInstance().skipPrevious();
        }
    }

}
