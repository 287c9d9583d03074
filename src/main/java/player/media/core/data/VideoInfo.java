/*
 * Holds five preformatted strings, the name, path, resolution, duration and size that
 * VideoInfoDialog joins into its message. Every field starts null, and each setter stores whatever
 * text the caller built, with no checks.
 */
package player.media.core.data;

/** The texts of the video properties dialog. */
public class VideoInfo {
    private String name;
    private String path;
    private String resolution;
    private String duration;
    private String size;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
