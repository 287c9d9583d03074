/*
 * Turns the reply to a language list request into choices for the subtitle dialog's language
 * spinner. Each returned struct becomes a LanguageItem filled from its ISO639 and LanguageName
 * members. The list is sorted, and an entry holding every code joined by commas is put in front.
 * An ArrayAdapter built from the result is set on the spinner. A reply without values, or a failed
 * call, goes to the presenter's onError.
 */
package app.subtitles;

import android.util.Log;
import android.widget.ArrayAdapter;

import api.ApiCallback;
import app.dialog.SubtitleDialog;
import model.LanguageItem;
import app.subtitles2.SubtitlePresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import protocol.Member;
import protocol.MethodResponse;
import retrofit2.Call;
import retrofit2.Response;
import protocol.Value;

public class LanguagesCallback extends ApiCallback {

    /**
     * Declared as LanguagesListener but cast to SubtitlePresenter wherever it is used; the
     * constructor only accepts a SubtitlePresenter.
     */
    public LanguagesListener listener;

    public LanguagesCallback(SubtitlePresenter listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(final Call<MethodResponse> call, final Response<MethodResponse> response) {
        final List<Value> values = ApiCallback.extractValues(response);
        if (values != null) {
            final List<LanguageItem> languages = new ArrayList<>();
            for (int i = 0; i < values.size(); i++) {
                final List<Member> valueElements = values.get(i).memberList.members;
                final LanguageItem languageItem = new LanguageItem();
                // Members with any other name are ignored, and a later member with the same name
                // overwrites an earlier one.
                for (int j = 0; j < valueElements.size(); j++) {
                    final String value = valueElements.get(j).value.stringValue;
                    switch (valueElements.get(j).name) {
                        case "ISO639":
                            languageItem.languageCode = value;
                            break;
                        case "LanguageName":
                            languageItem.languageName = value;
                            break;
                    }
                }
                languages.add(languageItem);
            }
            SubtitleDialog dialog = ((SubtitlePresenter) listener).dialogView;
            // Sorting comes before the codes are joined, so the combined string follows
            // LanguageItem's own ordering.
            Collections.sort(languages);
            // Example: if sorting leaves the codes as de, en, fr, the builder yields "de,en,fr",
            // with no comma before the first code.
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < languages.size(); i++) {
                if (i != 0) {
                    builder.append(",");
                }
                builder.append(languages.get(i).languageCode);
            }
            String allLanguageCodes = builder.toString();
            // first entry stands for all languages at once
            languages.add(0, new LanguageItem(dialog.activity, allLanguageCodes));
            // Position 0 of the adapter is the combined entry, and the server's languages start at
            // position 1.
            ArrayAdapter<LanguageItem> adapter = new ArrayAdapter<>(dialog.activity, android.R.layout.simple_spinner_item, languages);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            dialog.views.languageSpinner.setAdapter(adapter);
        } else {
            Log.e("d", "Not found values in response");
            ((SubtitlePresenter) listener).onError();
        }
    }

    @Override
    public void onFailure(final Call<MethodResponse> call, final Throwable t) {
        // The throwable is logged at info level, and its message is also logged at error level
        // when there is one.
        Log.i("d", "Error extracting languages    --  " + t.toString());
        if (t.getMessage() != null) {
            Log.e("d", t.getMessage());
        }
        if (listener != null) {
            ((SubtitlePresenter) listener).onError();
        }
    }

    public interface LanguagesListener {
    }
}
