/*
 * Ad callback that starts playback of the tapped track once an interstitial shown from
 * SelectionClickListener closes or fails to show. Both paths ask AdsHelper to load an interstitial
 * and update the host activity's now-playing display with the track's art path, title and artist.
 * They then hand the folder's whole track list and the track to the shared MusicPlayerController.
 * The track is found through the click listener's adapter, its fragment, the selected folder index
 * and the stored row position.
 */
package app.media2;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import app.ads.AdsHelper;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import fragments.AudioFolderFragment;
import app.model.Song;
import app.player2.MusicPlayerController;
import videoconvert.convert.videoconvert.MusicPlayer.MaxVideoMusicTabActivity;

public final class ChoiceCallbackAdapter extends FullScreenContentCallback {
    public final SelectionClickListener clickListener;
    public final Activity activity;

    public ChoiceCallbackAdapter(SelectionClickListener clickListener, FragmentActivity activity) {
        this.clickListener = clickListener;
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // This requires the fragment to be attached to a MaxVideoMusicTabActivity, because the
        // cast on the next line throws for any other host and getActivity() is null once the
        // fragment is detached.
        AdsHelper.loadInterstitial(this.activity);
        ((MaxVideoMusicTabActivity) this.clickListener.adapter.fragment.getActivity()).updateNowPlaying(this.clickListener.artPath,
                this.clickListener.adapter.fragment.folders.get(this.clickListener.adapter.fragment.selectedFolderIndex).tracks.get(this.clickListener.position).title,
                this.clickListener.adapter.fragment.folders.get(this.clickListener.adapter.fragment.selectedFolderIndex).tracks.get(this.clickListener.position).artist);
        // The folder index is read when the ad closes, not at the tap, so it follows whatever
        // selectedFolderIndex holds at that moment.
        Song song = this.clickListener.adapter.fragment.folders.get(this.clickListener.adapter.fragment.selectedFolderIndex).tracks.get(this.clickListener.position);
        if (song != null) {
            MusicPlayerController.getInstance().setCurrentSong(song);
            MusicPlayerController.getInstance().playSongs(this.clickListener.adapter.fragment.folders.get(this.clickListener.adapter.fragment.selectedFolderIndex).tracks, song);
        }
    }

    /**
     * Same steps as onAdDismissedFullScreenContent; a change to one must be made to the other as
     * well.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        // Because this repeats the dismissed path, a failed show still plays the tapped track and
        // the tap is not left without effect.
        AdsHelper.loadInterstitial(this.activity);
        ((MaxVideoMusicTabActivity) this.clickListener.adapter.fragment.getActivity()).updateNowPlaying(this.clickListener.artPath,
                this.clickListener.adapter.fragment.folders.get(this.clickListener.adapter.fragment.selectedFolderIndex).tracks.get(this.clickListener.position).title,
                this.clickListener.adapter.fragment.folders.get(this.clickListener.adapter.fragment.selectedFolderIndex).tracks.get(this.clickListener.position).artist);
        Song song = this.clickListener.adapter.fragment.folders.get(this.clickListener.adapter.fragment.selectedFolderIndex).tracks.get(this.clickListener.position);
        if (song != null) {
            MusicPlayerController.getInstance().setCurrentSong(song);
            MusicPlayerController.getInstance().playSongs(this.clickListener.adapter.fragment.folders.get(this.clickListener.adapter.fragment.selectedFolderIndex).tracks, song);
        }
    }
}
