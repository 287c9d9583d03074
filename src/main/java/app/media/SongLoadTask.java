package app.media;

import android.content.Context;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import app.model.Song;

/**
 * A song loader {@link AsyncTask}.
 */
public final class SongLoadTask extends AsyncTask<Void, Void, Void> {
    /**
     * The {@link SongQuery} to use when running tasks.
     */
    public final SongQuery repository;

    /**
     * The Context to pass to {@link SongQuery}.
     */
    public final Context context;

    /**
     * The start ID.
     *
     * @see SongQuery#querySongs(Context, long, int, String)
     */
    public final long startId;

    /**
     * The source to retrieve songs from.
     *
     * @see SongQuery#querySongs(Context, long, int, String)
     */
    public final int position;

    /**
     * Always "" here, because the only constructor sets it. Only the single-file source reads it.
     */
    public final String query;

    /**
     * The {@link ArrayList} which will store the {@link Song} objects.
     * We will pass this list back to {@link SongQuery.SongsCallback} to use when callbacks fire.
     */
    public ArrayList<Song> loadedSongs = null;

    /**
     * sourceFrom selects the query kind in SongQuery.querySongs. A value of 0 makes querySongs
     * throw; doInBackground catches that.
     */
    public SongLoadTask(SongQuery songQuery, FragmentActivity sourceContext, long updateId, int sourceFrom) {
        repository = songQuery;
        context = sourceContext;
        startId = updateId;
        position = sourceFrom;
        query = "";
    }

    /**
     * Does the real asynchronous loading logic.
     * @return Unused.
     */
    @Override
    public final Void doInBackground(Void... params) {
        try {
            // On failure the cursor is closed and loadedSongs stays null, so the callback then
            // receives null, not an empty list.
            loadedSongs = repository.querySongs(context, startId, position, query);
        } catch (Exception e) {
            repository.closeCursor();
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public final void onPostExecute(Void params) {
        super.onPostExecute(params);

        // Runs on the main thread. Only the static listener on SongQuery gets the result; if none
        // is set, the result is dropped.
        if (SongQuery.listener != null) {
            SongQuery.listener.onSongsLoaded(loadedSongs);
        }
    }
}
