/*
 * Click listener for a track row in an AudioFolderFragment. In selection mode a tap toggles the
 * track's selected flag and reloads the fragment if no track stays selected. Outside selection
 * mode the tap plays the track, either at once when no interstitial is loaded or after one is
 * shown through ChoiceCallbackAdapter. The track is always looked up at the row position within
 * the folder at selectedFolderIndex.
 */
package app.media2;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.ads.AdsHelper;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import fragments.AudioFolderFragment;
import app.model.Song;
import app.player2.MusicPlayerController;
import videoconvert.convert.videoconvert.MusicPlayer.MaxVideoMusicTabActivity;

public final class SelectionClickListener implements View.OnClickListener {
    public final AudioFolderFragment.TrackAdapter adapter;
    public final String artPath;
    public final int position;

    public SelectionClickListener(AudioFolderFragment.TrackAdapter adapter, int position, String artPath) {
        this.adapter = adapter;
        this.position = position;
        this.artPath = artPath;
    }

    @Override
    public void onClick(View view) {
        if (adapter.fragment.selectMode) {
            boolean sel = adapter.fragment.folders.get(adapter.fragment.selectedFolderIndex).tracks.get(position).selected;
            adapter.fragment.folders.get(adapter.fragment.selectedFolderIndex).tracks.get(position).selected = !sel;
            // The count is taken after the toggle. With three tracks and only this one selected,
            // the tap clears it, the count ends at 0 and the fragment reloads.
            int count = 0;
            for (int i = 0; i < adapter.fragment.folders.get(adapter.fragment.selectedFolderIndex).tracks.size(); i++) {
                try {
                    if (adapter.fragment.folders.get(adapter.fragment.selectedFolderIndex).tracks.get(i).selected) {
                        count++;
                    }
                } catch (Exception e) { e.printStackTrace(); }
            }
            if (count == 0) {
                adapter.fragment.reload();
            }
            // The adapter is notified in both cases so the row redraws with its new flag.
            adapter.notifyDataSetChanged();
            return;
        }

        final FragmentActivity activity = adapter.fragment.getActivity();
        InterstitialAd interstitial = AdsHelper.interstitialAd;
        // With no ad ready, a load is requested and the track plays at once, using the same steps
        // ChoiceCallbackAdapter runs after an ad.
        if (interstitial == null) {
            AdsHelper.loadInterstitial(activity);
            ((MaxVideoMusicTabActivity) adapter.fragment.getActivity()).updateNowPlaying(this.artPath,
                    adapter.fragment.folders.get(adapter.fragment.selectedFolderIndex).tracks.get(position).title,
                    adapter.fragment.folders.get(adapter.fragment.selectedFolderIndex).tracks.get(position).artist);
            Song song = adapter.fragment.folders.get(adapter.fragment.selectedFolderIndex).tracks.get(position);
            if (song != null) {
                MusicPlayerController.getInstance().setCurrentSong(song);
                MusicPlayerController.getInstance().playSongs(adapter.fragment.folders.get(adapter.fragment.selectedFolderIndex).tracks, song);
            }
        } else {
            // The callback is set before show, so playback waits for the ad to close or to fail to
            // show.
            interstitial.setFullScreenContentCallback(new ChoiceCallbackAdapter(this, activity));
            interstitial.show(activity);
        }
    }
}
