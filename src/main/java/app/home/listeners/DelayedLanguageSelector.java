/*
 * Runs shortly after a language row is tapped and applies the choice. It sets the player's
 * selectedAudioTrack to the row, selects the mapped track on the static mediaPlayer, saves the row
 * in per-file preferences and dismisses the dialog. Each stage has its own try block, so a failed
 * track switch still saves and dismisses.
 */
package app.home.listeners;

import android.app.Dialog;

import java.io.File;

import app.player.AudioTrackCallback;

import videoconvert.convert.videoconvert.Home.videoplayer.view.ZoomableVideoPlayer;

public final class DelayedLanguageSelector implements Runnable {
    public final LanguageItemClickListener itemListener;

    public DelayedLanguageSelector(LanguageItemClickListener languageItemClickListener) {
        this.itemListener = languageItemClickListener;
    }

    @Override
    public final void run() {
        LanguageDialogFragment fragment = this.itemListener.adapter.fragment;
        LanguageDialogFragment.LanguageSelectListener listener = fragment.listener;
        Dialog dialog = fragment.languageDialog;
        int position = this.itemListener.position;

        // The dialog's listener is cast back to AudioTrackCallback to reach its activity; any
        // other listener type throws here, outside every try block.
        AudioTrackCallback callback = (AudioTrackCallback) listener;
        callback.getClass();
        try {
            ZoomableVideoPlayer player = callback.activity.videoPlayer;
            // audioTrackIndexes maps a row to the media player's track index. A row past its end
            // is caught below and skips the switch.
            int trackIndex = ((Integer) callback.activity.audioTrackIndexes.get(position)).intValue();
            player.getClass();

            try {
                // Holds the row position, not the mapped track index that selectTrack receives
                // below.
                player.selectedAudioTrack = position;
            } catch (Exception e10) {
                e10.printStackTrace();
            }

            try {
                ZoomableVideoPlayer.mediaPlayer.selectTrack(trackIndex);
            } catch (IllegalStateException e10) {
                e10.printStackTrace();
            } catch (Exception e10) {
                e10.printStackTrace();
            }
        } catch (Exception e11) {
            e11.printStackTrace();
        }

        try {
            // Preferences are named after the current file's name only, e.g. /x/clip.mp4 gives
            // clip.mp4, so the Language row is remembered per file name; mode 0 is private.
            callback.activity
                .getSharedPreferences(new File(callback.activity.currentPath).getName(), 0)
                .edit()
                .putInt("Language", position)
                .apply();
        } catch (Exception e12) {
            e12.printStackTrace();
        }

        dialog.dismiss();
    }
}
