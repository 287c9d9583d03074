/*
 * Handles a tap on a folder row, and lets the fragment's folderClickCount decide whether an
 * interstitial comes first. At 2 it shows the loaded ad and leaves opening the folder to
 * FolderAdCallback. With no ad loaded it requests one and opens the folder at once, leaving the
 * count at 2. Otherwise it counts the tap and opens the folder. Opening always means setting
 * selectedFolderIndex, copying the folder's videos into currentVideos, storing its path, attaching
 * a new VideoAdapter and showing videoList instead of folderList.
 */
package app.gallery;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.util.ArrayList;

import app.ads.AdsHelper;

public final class FolderClickListener implements View.OnClickListener {
    public final VideoFolderFragment.FolderAdapter adapter;
    /**
     * Row position captured when the row was bound; it is used as the index into fragment.folders.
     */
    public final int position;

    public FolderClickListener(final VideoFolderFragment.FolderAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.fragment.folderClickCount == 2) {
            FragmentActivity activity = adapter.fragment.getActivity();
            if (AdsHelper.interstitialAd != null) {
                // The callback is set before show, so the dismissal or failure reaches
                // FolderAdCallback, which then opens this folder.
                AdsHelper.interstitialAd.setFullScreenContentCallback(new FolderAdCallback(this, activity));
                AdsHelper.interstitialAd.show(activity);
            } else {
                AdsHelper.loadInterstitial(activity);
                adapter.fragment.folderList.setVisibility(View.GONE);
                adapter.fragment.selectedFolderIndex = position;
                // currentVideos gets its own copy, the list that filterVideos later refills the
                // folder from.
                adapter.fragment.currentVideos = new ArrayList<>();
                for (int i = 0; i < adapter.fragment.folders.get(adapter.fragment.selectedFolderIndex).videos.size(); i++) {
                    adapter.fragment.currentVideos.add(adapter.fragment.folders.get(adapter.fragment.selectedFolderIndex).videos.get(i));
                }
                adapter.fragment.currentFolderPath = new File(adapter.fragment.folders.get(position).path).getAbsolutePath();
                adapter.fragment.videoAdapter = adapter.fragment.new VideoAdapter();
                adapter.fragment.videoList.setAdapter(adapter.fragment.videoAdapter);
                adapter.fragment.videoList.setVisibility(View.VISIBLE);
                adapter.fragment.folderList.setVisibility(View.GONE);
            }
        } else {
            // FolderAdCallback.onAdDismissedFullScreenContent resets the count to 0. After that, taps at 0 and 1 open directly
            // and count up, and the third tap sees 2 and takes the ad path.
            adapter.fragment.folderClickCount++;
            adapter.fragment.selectedFolderIndex = position;
            adapter.fragment.currentVideos = new ArrayList<>();
            for (int i = 0; i < adapter.fragment.folders.get(adapter.fragment.selectedFolderIndex).videos.size(); i++) {
                adapter.fragment.currentVideos.add(adapter.fragment.folders.get(adapter.fragment.selectedFolderIndex).videos.get(i));
            }
            adapter.fragment.currentFolderPath = new File(adapter.fragment.folders.get(position).path).getAbsolutePath();
            adapter.fragment.videoAdapter = adapter.fragment.new VideoAdapter();
            adapter.fragment.videoList.setAdapter(adapter.fragment.videoAdapter);
            adapter.fragment.videoList.setVisibility(View.VISIBLE);
            adapter.fragment.folderList.setVisibility(View.GONE);
        }
    }
}
