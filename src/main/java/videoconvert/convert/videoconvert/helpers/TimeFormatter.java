/*
 * Formats milliseconds as a clock string, counting negative input as zero; Locale.US keeps the
 * digits ASCII whatever the device language.
 */
package videoconvert.convert.videoconvert.helpers;

import java.util.Locale;

/** Milliseconds as "mm:ss", or "hh:mm:ss" from one hour on. */
public final class TimeFormatter {
    private TimeFormatter() {
    }

    public static String formatDuration(int millis) {
        // Example: 3725000 ms is 3725 s, or 1 h 2 min 5 s, giving "01:02:05"; 59999 ms truncates
        // to 59 s and gives "00:59".
        long totalSeconds = Math.max(millis, 0) / 1000L;
        long hours = totalSeconds / 3600;
        long mins = (totalSeconds % 3600) / 60;
        long secs = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, mins, secs);
        }
        return String.format(Locale.US, "%02d:%02d", mins, secs);
    }
}
