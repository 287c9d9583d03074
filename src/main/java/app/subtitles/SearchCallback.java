/*
 * Parses the reply to a subtitle search and shows the matches in the subtitle dialog. Each
 * returned struct becomes a SubtitleItem that takes its file name, language code, language name,
 * encoding and file id from the members with those names. The sorted list is handed to a
 * LoadSelectionTask together with the movie path. It is also shown through a SubtitleAdapter in
 * the dialog's recycler view and kept on the dialog as its subtitles. Missing values or a failed
 * call end in the presenter's onError.
 */
package app.subtitles;

import android.util.Log;

import api.ApiCallback;
import app.dialog.SubtitleDialog;
import app.dialog.SubtitleDialogViews;
import app.model.SubtitleItem;
import app.subtitles2.LoadSelectionTask;
import app.subtitles2.SubtitleAdapter;
import app.subtitles2.SubtitlePresenter;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import protocol.Member;
import protocol.MethodResponse;
import retrofit2.Call;
import retrofit2.Response;
import protocol.Value;

public class SearchCallback extends ApiCallback {

    public SearchListener listener;

    public SearchCallback(SearchListener listener) {
        // Both callbacks use the listener, so a null listener is rejected when the callback is
        // built rather than when the first reply arrives.
        if (listener == null) {
            throw new IllegalArgumentException("on search listener can't be null");
        }
        this.listener = listener;
    }

    @Override
    public void onResponse(final Call<MethodResponse> call, final Response<MethodResponse> response) {
        Log.i(toString(), "Get a response for searching subtitles, parsing it");
        final List<Value> values = ApiCallback.extractValues(response);
        if (values != null) {
            // Sized to the number of returned structs, since each struct yields exactly one item.
            final List<SubtitleItem> subtitles = new ArrayList<>(values.size());
            for (int i = 0; i < values.size(); i++) {
                final List<Member> valueElements = values.get(i).memberList.members;
                final SubtitleItem subtitleItem = new SubtitleItem();
                // Unknown member names are skipped, and a repeated name overwrites the value
                // stored before it.
                for (int j = 0; j < valueElements.size(); j++) {
                    final String value = valueElements.get(j).value.stringValue;
                    switch (valueElements.get(j).name) {
                        case "SubFileName":
                            subtitleItem.fileName = value;
                            break;
                        case "ISO639":
                            subtitleItem.languageCode = value;
                            break;
                        case "LanguageName":
                            subtitleItem.languageName = value;
                            break;
                        case "SubEncoding":
                            subtitleItem.encoding = value;
                            break;
                        case "IDSubtitleFile":
                            subtitleItem.id = value;
                            break;
                    }
                }
                subtitles.add(subtitleItem);
            }
            SubtitlePresenter presenter = (SubtitlePresenter) listener;
            Log.i(presenter.toString(), "Show found subtitles");
            // Sorting comes first, so the same sorted list reference reaches the task, the adapter
            // and dialogView.subtitles.
            Collections.sort(subtitles);
            new LoadSelectionTask(presenter.dialogView, subtitles, presenter.movieInfo.path).execute();
            SubtitleDialog dialog = presenter.dialogView;
            SubtitleDialogViews views = dialog.views;
            SubtitleAdapter adapter = new SubtitleAdapter(subtitles, dialog);
            views.recyclerView.setAdapter(adapter);
            views.showSubtitleList();
            presenter.dialogView.subtitles = subtitles;
        } else {
            Log.e(toString(), "Not found values in response");
            ((SubtitlePresenter) listener).onError();
        }
    }

    @Override
    public void onFailure(final Call<MethodResponse> call, final Throwable t) {
        t.printStackTrace();
        // Only a timeout carried as the cause is recognised here; a SocketTimeoutException thrown
        // directly falls to the generic branch.
        if (t.getCause() instanceof SocketTimeoutException) {
            Log.e(toString(), "Slow network connection");
        } else {
            Log.i(toString(), "Error on searching subtitles");
            // Used when the throwable carries no message of its own.
            String errorMessage = "Unknown error";
            if (t.getMessage() != null) {
                errorMessage = t.getMessage();
            }
            Log.e(toString(), errorMessage);
        }
        ((SubtitlePresenter) listener).onError();
    }

    public interface SearchListener {
    }
}
