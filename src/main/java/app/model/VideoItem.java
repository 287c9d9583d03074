package app.model;

/**
 * One video of a folder in the video page: its file path and whether it is marked in select mode.
 */
public class VideoItem {
    public String path;
    public boolean selected;
}
