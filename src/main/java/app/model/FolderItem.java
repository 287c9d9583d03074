package app.model;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * One folder of media files: its absolute path and name, its pictures (gallery) or videos
 * (videos tab), the number of files and whether it is selected.
 */
public class FolderItem {
    public String path;
    public String name;
    public ArrayList<ImageItem> images = new ArrayList<>();
    public ArrayList<ImageItem> videos = new ArrayList<>();
    public boolean selected;
    public int count;

    /** Folders by name, A to Z, ignoring case. */
    public static final Comparator<FolderItem> byNameAsc = new Comparator<FolderItem>() {
        @Override
        public int compare(FolderItem a, FolderItem b) {
            return a.name.compareToIgnoreCase(b.name);
        }
    };

    /** Folders by name, Z to A, ignoring case. */
    public static final Comparator<FolderItem> byNameDesc = new Comparator<FolderItem>() {
        @Override
        public int compare(FolderItem a, FolderItem b) {
            return b.name.compareToIgnoreCase(a.name);
        }
    };
}
