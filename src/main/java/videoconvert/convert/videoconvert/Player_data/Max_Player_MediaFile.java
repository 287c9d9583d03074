package videoconvert.convert.videoconvert.Player_data;

import java.io.Serializable;

/**
 * One media file of a folder. It travels from screen to screen as part of the FOLDER_ITEMS
 * list, so it is Serializable. The video list and the player read the same object.
 */
public class Max_Player_MediaFile implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String path;
    private String folderPath;
    private String folderName;
    private long size;
    private int duration;
    private int lastPosition;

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

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    @Override
    public String toString() {
        return path;
    }
}
