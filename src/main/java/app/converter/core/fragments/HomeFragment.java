/*
 * Shows the Home layout with two buttons. Both start Max_Player_FolderListActivity, and they
 * differ only in the "MEDIA_TYPE" extra: "video" or "audio".
 */
package app.converter.core.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import videoconvert.convert.videoconvert.Player_activities.Max_Player_FolderListActivity;
import videoconvert.convert.videoconvert.R;

/**
 * The converter's Home tab: opens the folder list of the device's videos or of its audio.
 */
public class HomeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.converter_fragment_home, container, false);
        view.findViewById(R.id.btn_home_videos).setOnClickListener(v -> openFolders("video"));
        view.findViewById(R.id.btn_home_audio).setOnClickListener(v -> openFolders("audio"));
        return view;
    }

    /**
     * The activity reads mediaType to choose which kind of media its folder list shows.
     */
    private void openFolders(String mediaType) {
        Intent intent = new Intent(requireContext(), Max_Player_FolderListActivity.class);
        intent.putExtra("MEDIA_TYPE", mediaType);
        startActivity(intent);
    }
}
