/*
 * Finishes a folder tap that FolderClickListener routed through an interstitial ad, once the ad is
 * dismissed or fails to show. Each callback asks AdsHelper to load the next interstitial. It then
 * opens the tapped folder in the fragment with the same steps FolderClickListener uses: set
 * selectedFolderIndex, copy the folder's videos into currentVideos, store its absolute path,
 * attach a new VideoAdapter and swap folderList for videoList. Only a dismissal resets the
 * fragment's folderClickCount.
 */
package app.gallery;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.util.ArrayList;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.ads.AdsHelper;

public final class FolderAdCallback extends FullScreenContentCallback {
    /**
     * The listener of the tapped row: its position is the folder index, and its adapter.fragment
     * is the screen to update.
     */
    public final FolderClickListener clickListener;
    public final Activity activity;

    public FolderAdCallback(final FolderClickListener clickListener, final FragmentActivity activity) {
        super();
        this.clickListener = clickListener;
        this.activity = activity;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(final AdError adError) {
        System.out.println(" onAdFailedToShowFullScreenContent ===> " + adError.getMessage());
        AdsHelper.loadInterstitial(activity);
        clickListener.adapter.fragment.selectedFolderIndex = clickListener.position;
        clickListener.adapter.fragment.currentVideos = new ArrayList<>();
        for (int i = 0; i < clickListener.adapter.fragment.folders.get(clickListener.adapter.fragment.selectedFolderIndex).videos.size(); i++) {
            clickListener.adapter.fragment.currentVideos.add(clickListener.adapter.fragment.folders.get(clickListener.adapter.fragment.selectedFolderIndex).videos.get(i));
        }
        clickListener.adapter.fragment.currentFolderPath = new File(clickListener.adapter.fragment.folders.get(clickListener.position).path).getAbsolutePath();
        // The adapter is built only after selectedFolderIndex and currentVideos are set, because
        // VideoAdapter reads folders.get(selectedFolderIndex) for every row.
        clickListener.adapter.fragment.videoAdapter = clickListener.adapter.fragment.new VideoAdapter();
        clickListener.adapter.fragment.videoList.setAdapter(clickListener.adapter.fragment.videoAdapter);
        clickListener.adapter.fragment.videoList.setVisibility(View.VISIBLE);
        clickListener.adapter.fragment.folderList.setVisibility(View.GONE);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AdsHelper.loadInterstitial(activity);
        // Back to initialCount (0), so the next two taps open folders directly before the ad path
        // runs again; the failure path above leaves the count at 2, so the next tap tries the ad
        // again.
        clickListener.adapter.fragment.folderClickCount = VideoFolderFragment.initialCount;
        clickListener.adapter.fragment.selectedFolderIndex = clickListener.position;
        clickListener.adapter.fragment.currentVideos = new ArrayList<>();
        for (int i = 0; i < clickListener.adapter.fragment.folders.get(clickListener.adapter.fragment.selectedFolderIndex).videos.size(); i++) {
            clickListener.adapter.fragment.currentVideos.add(clickListener.adapter.fragment.folders.get(clickListener.adapter.fragment.selectedFolderIndex).videos.get(i));
        }
        clickListener.adapter.fragment.currentFolderPath = new File(clickListener.adapter.fragment.folders.get(clickListener.position).path).getAbsolutePath();
        clickListener.adapter.fragment.videoAdapter = clickListener.adapter.fragment.new VideoAdapter();
        clickListener.adapter.fragment.videoList.setAdapter(clickListener.adapter.fragment.videoAdapter);
        clickListener.adapter.fragment.videoList.setVisibility(View.VISIBLE);
        clickListener.adapter.fragment.folderList.setVisibility(View.GONE);
    }
}
