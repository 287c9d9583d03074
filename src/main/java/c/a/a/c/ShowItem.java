package c.a.a.c;

/**
 * One video of a show, as the shows server sends it.
 */
public final class ShowItem {
    public String str_title;
    public String str_show_id;
    /** The video the player loads. */
    public String showNumber;
    public String title_des;
    public String title_video;
    public String video_id;
}
