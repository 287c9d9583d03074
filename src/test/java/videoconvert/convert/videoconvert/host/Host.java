package videoconvert.convert.videoconvert.host;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;

import androidx.core.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * What Android gives the app, played by the host here (DECISIONS §2), shared by the start command
 * and the tests: a media store answered from real files that the run creates, MediaPlayer data for
 * those files, and granted or denied permissions.
 */
public final class Host {
    public static final String[] STORAGE = {Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private Host() { }

    /**
     * Registers the media store and grants the storage permissions (deny them again with {@link #storage}).
     * FileProvider's static cache of roots is emptied: each test has its own storage folder, as each
     * process start has its own FileProvider on a device.
     */
    public static void install() {
        MediaStoreProvider.META.clear();
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // An AsyncTask's background work runs at once, in order, and its result comes on the main
        // looper: no task of an earlier test holds up this one's, and a test's idle() sees the result.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Application app = RuntimeEnvironment.getApplication();
        // The equalizer screen's own sound, R.raw.lenka: one second.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/"
                + app.getResources().getIdentifier("lenka", "raw", app.getPackageName())), new ShadowMediaPlayer.MediaInfo(1000, 0));
        storage(true);
    }

    public static void storage(boolean granted) {
        Application app = RuntimeEnvironment.getApplication();
        if (granted) shadowOf(app).grantPermissions(STORAGE);
        else shadowOf(app).denyPermissions(STORAGE);
    }

    public static File root() {
        return Environment.getExternalStorageDirectory();
    }

    public static File video(String path, int durationMs) throws IOException {
        return media(path, durationMs, null, null, null);
    }

    public static File audio(String path, int durationMs, String title, String artist, String album) throws IOException {
        return media(path, durationMs, title, artist, album);
    }

    /** A real picture of one colour, so that decoders and the gallery see an image. */
    public static File image(String path, int width, int height, int color) throws IOException {
        File f = file(path);
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(path.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    private static File media(String path, int durationMs, String title, String artist, String album) throws IOException {
        File f = file(path);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[1024 + path.length()]);
        }
        MediaStoreProvider.META.put(f.getPath(), new Object[]{durationMs, title, artist, album});
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(durationMs, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getPath()), info);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(f)), info);
        DataSource source = DataSource.toDataSource(f.getPath());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
        if (title != null) ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_TITLE, title);
        if (artist != null) ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_ARTIST, artist);
        return f;
    }

    private static File file(String path) {
        File f = new File(root(), path);
        f.getParentFile().mkdirs();
        return f;
    }
}
