/*
 * Static helpers for the player UI: one tints an icon white or with the theme's accent color, and
 * the other turns a count of seconds into a clock-style string.
 */
package app.player2;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.ImageView;

import java.util.Formatter;
import java.util.Locale;

public final class PlayerUtils {
    public static StringBuilder sharedBuilder;
    public static Formatter sharedFormatter;
    public static final Object[] formatArgs;

    public static void tintImage(final Context context, final ImageView imageView, final boolean highlighted) {
        try {
            // Only the accent branch resets alpha to fully opaque 255; the white branch leaves
            // alpha as it was. Any exception is printed and swallowed.
            if (!highlighted) {
                imageView.setColorFilter(Color.WHITE);
            }
            else {
                final TypedValue typedValue = new TypedValue();
                context.getTheme().resolveAttribute(android.R.attr.colorAccent, typedValue, true);
                imageView.setColorFilter(typedValue.data);
                imageView.setImageAlpha(255);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static String formatDuration(final long totalSeconds) {
        // 3725 seconds gives 1 hour, 2 minutes and 5 seconds, printed as "01:02:05". 125 gives 0
        // hours, printed as "02:05". Hours are not capped, so 360000 prints "100:00:00".
        final long hours = totalSeconds / 3600L;
        final long minutes = totalSeconds % 3600L / 60L;
        final long seconds = totalSeconds % 60L;
        return hours != 0L ? String.format("%02d:%02d:%02d", hours, minutes, seconds)
                : String.format("%02d:%02d", minutes, seconds);
    }

    static {
        formatArgs = new Object[5];
        PlayerUtils.sharedBuilder = new StringBuilder();
        // The builder is created first because the formatter writes into it.
        PlayerUtils.sharedFormatter = new Formatter(PlayerUtils.sharedBuilder, Locale.getDefault());
    }
}
