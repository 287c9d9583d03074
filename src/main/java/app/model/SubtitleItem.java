package app.model;

/**
 * One subtitle found by the search; downloaded when the video already has it.
 */
public final class SubtitleItem implements Comparable<SubtitleItem> {
    public String id;
    public String fileName;
    public String languageCode;
    public String languageName;
    public String encoding;
    public boolean downloaded;

    @Override
    public int compareTo(SubtitleItem other) {
        int byLanguage = String.valueOf(languageName).compareToIgnoreCase(String.valueOf(other.languageName));
        return byLanguage != 0 ? byLanguage : String.valueOf(fileName).compareToIgnoreCase(String.valueOf(other.fileName));
    }
}
