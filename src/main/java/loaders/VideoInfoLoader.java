/*
 * Loads a VideoInfo for one file path off the main thread through AsyncTaskLoader. onStartLoading
 * forces a new load every time the loader starts. loadInBackground reads the title from the file's
 * metadata and falls back to the file name without its extension.
 */
package loaders;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import androidx.loader.content.AsyncTaskLoader;

import java.io.File;

import media.VideoInfo;

/**
 * Reads the title of one video file in the background for the player screen.
 */
public class VideoInfoLoader extends AsyncTaskLoader<VideoInfo> {
    public final String path;

    public VideoInfoLoader(Context context, String path) {
        super(context);
        this.path = path;
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }

    @Override
    public VideoInfo loadInBackground() {
        File file = new File(path);
        // A missing file yields null rather than a VideoInfo.
        if (!file.exists()) {
            return null;
        }
        VideoInfo info = new VideoInfo();
        info.path = path;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            info.name = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Example: "clip.final.mp4" becomes "clip.final", while a name that starts with its only
        // dot, such as ".mp4", is kept whole because dot is 0.
        if (info.name == null || info.name.isEmpty()) {
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            info.name = dot > 0 ? name.substring(0, dot) : name;
        }
        return info;
    }
}
