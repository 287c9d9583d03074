package app.model;

/**
 * One media file (a picture of the gallery or a video of the videos tab) in a folder listing.
 */
public class ImageItem {
    public String path;
    public String name;
    public boolean selected;
    /** Play length in milliseconds (videos). */
    public long duration;
    /** Length in bytes. */
    public long size;
}
