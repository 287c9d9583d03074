package app.info;

/**
 * One entry of a video's download history: the id of the subtitle file downloaded for it.
 */
public final class SubtitleInfo {
    public String subtitleId;
    public String fileName;

    public SubtitleInfo(String subtitleId, String fileName) {
        this.subtitleId = subtitleId;
        this.fileName = fileName;
    }
}
