package util;

import java.text.DecimalFormat;

/**
 * Turns a length in bytes into a short readable text such as "512 B", "1.5 KB" or "2.3 GB".
 */
public final class SizeFormatter {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    public static String formatSize(long size) {
        if (size <= 0) {
            return "0 B";
        }
        int unit = (int) (Math.log10(size) / Math.log10(1024));
        if (unit >= UNITS.length) {
            unit = UNITS.length - 1;
        }
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, unit)) + " " + UNITS[unit];
    }
}
