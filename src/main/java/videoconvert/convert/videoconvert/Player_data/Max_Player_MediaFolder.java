package videoconvert.convert.videoconvert.Player_data;

/**
 * One folder of the folder list: its path and name, and the number, total size and total
 * duration of the media files in it.
 */
public class Max_Player_MediaFolder {
    private String path;
    private String name;
    private int count = 1;
    private long size;
    private long duration;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
