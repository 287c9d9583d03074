package app.model;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * A folder of the video page: the directory path, its videos (a null entry is an ad slot), the
 * number of videos and whether it is marked in select mode.
 */
public class VideoFolder {
    public String path;
    public ArrayList<VideoItem> items = new ArrayList<>();
    public int count;
    public boolean selected;

    /**
     * By folder name, Z to A, as the "title DESC" query of sort order 0.
     */
    public static final Comparator<VideoFolder> NAME_ORDER = new Comparator<VideoFolder>() {
        @Override
        public int compare(VideoFolder a, VideoFolder b) {
            return new File(b.path).getName().compareToIgnoreCase(new File(a.path).getName());
        }
    };

    /**
     * By folder name, A to Z, as the "title ASC" query of sort order 1.
     */
    public static final Comparator<VideoFolder> ALT_ORDER = new Comparator<VideoFolder>() {
        @Override
        public int compare(VideoFolder a, VideoFolder b) {
            return new File(a.path).getName().compareToIgnoreCase(new File(b.path).getName());
        }
    };
}
