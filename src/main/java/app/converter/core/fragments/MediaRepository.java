package app.converter.core.fragments;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import videoconvert.convert.videoconvert.Player_data.Max_Player_MediaFile;

/**
 * The converter's Play tab (also known as videoconvert.convert.videoconvert.data.MediaRepository).
 * Its media list is the playlist the player takes when AdManager.type is "Java".
 */
public class MediaRepository extends Fragment {
    private static final ArrayList<Max_Player_MediaFile> mediaFiles = new ArrayList<>();

    public static ArrayList<Max_Player_MediaFile> getMediaFiles() {
        return mediaFiles;
    }
}
