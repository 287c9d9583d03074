package ad;

import android.content.Context;

import java.io.Closeable;

/**
 * The app-wide resource holder that MyApplication keeps and closes when the app ends; the player
 * screen puts one of its own in its place.
 */
public class ResourceManager implements Closeable {
    public final Context context;

    public ResourceManager(Context context) {
        this.context = context;
    }

    @Override
    public void close() {
    }
}
