/*
 * Marks subtitles found in the video's language history as downloaded, off the UI thread, and then
 * refreshes the dialog's list. doInBackground loads the history for videoPath and sets the flag on
 * items in the given subtitles list in place. onPostExecute then tells the recycler adapter to
 * redraw the rows.
 */
package app.subtitles2;

import android.os.AsyncTask;

import java.util.List;

import app.db.LanguageDb;
import app.model.SubtitleItem;
import app.info.SubtitleInfo;
import app.dialog.SubtitleDialog;

/**
 * The AsyncTask to modify subs' selection status in GUI
 */
public final class LoadSelectionTask extends AsyncTask<Void, Void, Integer> {
    public final String videoPath;
    public final List<SubtitleItem> subtitles;
    public final SubtitleDialog dialogView;

    @Override
    public final Integer doInBackground(Void[] vs) {
        LanguageDb languageDb = LanguageDb.load(videoPath);
        List<SubtitleInfo> history = languageDb.entries;
        // For each history entry, the inner loop flags only the first subtitle whose id matches
        // and then breaks. Items with no history entry keep their current flag.
        for (int i = 0; i < history.size(); i++) {
            String subtitleId = history.get(i).subtitleId;
            for (int index = 0; index < subtitles.size(); index++) {
                if (subtitles.get(index).id.equals(subtitleId)) {
                    subtitles.get(index).downloaded = true;
                    break;
                }
            }
        }
        return 0;
    }

    @Override
    public final void onPostExecute(Integer i) {
        // Runs on the UI thread, so the adapter can be notified here. Every row is rebound, which
        // updates the selected icons.
        dialogView.views.recyclerView.getAdapter().notifyDataSetChanged();
    }

    public LoadSelectionTask
			(SubtitleDialog dialogView, List subtitles, String videoPath) {
        this.dialogView = dialogView;
        this.subtitles = subtitles;
        this.videoPath = videoPath;
    }
}
