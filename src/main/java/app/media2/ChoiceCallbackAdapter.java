package app.media2;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import app.ads.AdsHelper;
import app.media.Song;
import app.player2.MusicPlayerController;
import videoconvert.convert.videoconvert.MusicPlayer.MaxVideoMusicTabActivity;

/**
 * Both callbacks run the same steps, so playback starts whichever one is called.
 */
public final class ChoiceCallbackAdapter extends androidx.fragment.app.s_2 {
    public final SelectionClickListener clickListener;
    public final Activity activity;

    public ChoiceCallbackAdapter(SelectionClickListener clickListener, FragmentActivity activity) {
        this.clickListener = clickListener;
        this.activity = activity;
    }

    /**
     * selectedFolderIndex is read when this runs, not when the row was tapped, so the folder can
     * differ if it changed in between.
     */
    @Override
    public void d() {
        AdsHelper.loadInterstitial(this.activity);
        ((MaxVideoMusicTabActivity) this.clickListener.adapter.fragment.getActivity()).updateNowPlaying(this.clickListener.artPath,
                this.clickListener.adapter.fragment.folderList.get(this.clickListener.adapter.fragment.selectedFolderIndex).songs.get(this.clickListener.position).artist,
                this.clickListener.adapter.fragment.folderList.get(this.clickListener.adapter.fragment.selectedFolderIndex).songs.get(this.clickListener.position).title);
        // The whole folder is handed over as the queue, with playback starting at the tapped song.
        Song song = this.clickListener.adapter.fragment.folderList.get(this.clickListener.adapter.fragment.selectedFolderIndex).songs.get(this.clickListener.position);
        if (song != null) {
            MusicPlayerController.getInstance().setCurrentSong(song);
            MusicPlayerController.getInstance().playSongs(this.clickListener.adapter.fragment.folderList.get(this.clickListener.adapter.fragment.selectedFolderIndex).songs, song);
        }
    }

    /**
     * Same steps as d; a change to one must be made to the other as well.
     */
    @Override
    public void f(y4.a_2 error) {
        AdsHelper.loadInterstitial(this.activity);
        ((MaxVideoMusicTabActivity) this.clickListener.adapter.fragment.getActivity()).updateNowPlaying(this.clickListener.artPath,
                this.clickListener.adapter.fragment.folderList.get(this.clickListener.adapter.fragment.selectedFolderIndex).songs.get(this.clickListener.position).artist,
                this.clickListener.adapter.fragment.folderList.get(this.clickListener.adapter.fragment.selectedFolderIndex).songs.get(this.clickListener.position).title);
        Song song = this.clickListener.adapter.fragment.folderList.get(this.clickListener.adapter.fragment.selectedFolderIndex).songs.get(this.clickListener.position);
        if (song != null) {
            MusicPlayerController.getInstance().setCurrentSong(song);
            MusicPlayerController.getInstance().playSongs(this.clickListener.adapter.fragment.folderList.get(this.clickListener.adapter.fragment.selectedFolderIndex).songs, song);
        }
    }
}
