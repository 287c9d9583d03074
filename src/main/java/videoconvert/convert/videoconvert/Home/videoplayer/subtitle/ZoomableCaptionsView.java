/*
 * Parses an SRT file into a map keyed by start time, then polls the shared static MediaPlayer of
 * ZoomableVideoPlayer on the view's own message queue. The player assigns the result of
 * loadCaptions to captions and sets captionMode. run looks up the caption for the current position
 * and reschedules itself. Attaching to a window starts that loop and detaching stops it.
 */
package videoconvert.convert.videoconvert.Home.videoplayer.subtitle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import videoconvert.convert.videoconvert.Home.videoplayer.view.ZoomableVideoPlayer;

/**
 * Shows the captions of an .srt file in time with the player: with captionMode 1 it shows, every
 * 50 ms, the caption whose time span holds the player's position; with captionMode 0 nothing.
 */
public class ZoomableCaptionsView extends TextView implements Runnable {
    /**
     * Matches a timing line of the form h:m:s,ms --> h:m:s,ms, with a comma or dot before the
     * milliseconds. Groups 1 to 4 hold the start and groups 5 to 8 the end.
     */
    private static final Pattern TIMES = Pattern.compile(
            "(\\d+):(\\d+):(\\d+)[,.](\\d+)\\s*-->\\s*(\\d+):(\\d+):(\\d+)[,.](\\d+)");

    /**
     * Only the value 1 shows text; run treats every other value as off.
     */
    public int captionMode = 0;
    /** The captions by start time in milliseconds. */
    public TreeMap<Long, Caption> captions = new TreeMap<>();

    public ZoomableCaptionsView(Context context) {
        super(context);
    }

    public ZoomableCaptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Reads the captions of an .srt file; a file that cannot be read gives none.
     */
    public TreeMap<Long, Caption> loadCaptions(String path) {
        TreeMap<Long, Caption> result = new TreeMap<>();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8))) {
            // The caption being filled, null before the first timing line and after each blank
            // line.
            Caption caption = null;
            long start = 0;
            String line;
            while ((line = reader.readLine()) != null) {
                // Removes a byte-order mark character and trims the line, so a line of only spaces
                // counts as blank.
                line = line.replace("\uFEFF", "").trim();
                Matcher times = TIMES.matcher(line);
                if (times.find()) {
                    start = millis(times, 1);
                    caption = new Caption(millis(times, 5), "");
                } else if (line.isEmpty()) {
                    if (caption != null) {
                        // Two blocks with the same start keep only the later one.
                        result.put(start, caption);
                    }
                    caption = null;
                } else if (caption != null) {
                    caption.text = caption.text.isEmpty() ? line : caption.text + "\n" + line;
                }
            }
            // Stores the last block when the file ends without a blank line.
            if (caption != null) {
                result.put(start, caption);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static long millis(Matcher m, int group) {
        // For example, 01:02:03,450 gives 3600000 + 120000 + 3000 + 450 = 3723450.
        return Long.parseLong(m.group(group)) * 3600000 + Long.parseLong(m.group(group + 1)) * 60000
                + Long.parseLong(m.group(group + 2)) * 1000 + Long.parseLong(m.group(group + 3));
    }

    @Override
    public void run() {
        String text = "";
        if (captionMode == 1 && captions != null && ZoomableVideoPlayer.mediaPlayer != null) {
            try {
                long position = ZoomableVideoPlayer.mediaPlayer.getCurrentPosition();
                // floorEntry gives the caption with the greatest start at or before the position;
                // a position past its end falls in a gap. For example, with cues at 1000–3000 and
                // 5000–7000, position 4000 finds the first cue, and 4000 > 3000 leaves the text
                // empty.
                Map.Entry<Long, Caption> entry = captions.floorEntry(position);
                if (entry != null && position <= entry.getValue().end) {
                    text = entry.getValue().text;
                }
            } catch (IllegalStateException e) {
                // The player is between videos.
            }
        }
        // Sets the text only when it changes, sparing a relayout every 50 ms.
        if (!text.contentEquals(getText())) {
            setText(text);
        }
        setVisibility(text.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        // Reschedules itself, so the loop runs until onDetachedFromWindow removes it.
        postDelayed(this, 50);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removes any pending run first, so a repeated attach does not start a second loop.
        removeCallbacks(this);
        post(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    /** One caption: its end time in milliseconds and its text. */
    public static final class Caption {
        public final long end;
        public String text;

        public Caption(long end, String text) {
            this.end = end;
            this.text = text;
        }
    }
}
