package app.info;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.Locale;

/**
 * The video a subtitle is searched for: its name, path, size in bytes and the subtitle service's
 * movie hash (the size plus the 64-bit little-endian words of the first and last 64 KiB).
 */
public final class MovieInfo implements Serializable {
    public final String name;
    public final String path;
    public final double movieSize;
    public final String movieHash;

    public MovieInfo(String name, String path, Double movieSize) {
        this.name = name;
        this.path = path;
        this.movieSize = movieSize;
        this.movieHash = computeHash(new File(path));
    }

    public static String computeHash(File file) {
        long size = file.length();
        long hash = size;
        int chunk = (int) Math.min(65536, size);
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            hash += sum(in, 0, chunk) + sum(in, Math.max(0, size - 65536), chunk);
        } catch (IOException e) {
            return null;
        }
        return String.format(Locale.US, "%016x", hash);
    }

    private static long sum(RandomAccessFile in, long offset, int length) throws IOException {
        byte[] bytes = new byte[(length + 7) / 8 * 8];
        in.seek(offset);
        in.readFully(bytes, 0, length);
        long sum = 0;
        for (int i = 0; i < bytes.length; i += 8) {
            long word = 0;
            for (int b = 7; b >= 0; b--) {
                word = (word << 8) | (bytes[i + b] & 0xff);
            }
            sum += word;
        }
        return sum;
    }
}
