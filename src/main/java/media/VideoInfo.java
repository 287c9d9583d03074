package media;

/**
 * What VideoInfoLoader reads about the video that is playing: its title (the file's base name
 * when the file carries none) and its path.
 */
public class VideoInfo {
    public String name;
    public String path;
}
