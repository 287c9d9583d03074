package app.dialog;

import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import model.LanguageItem;
import videoconvert.convert.videoconvert.R;

/**
 * The subtitle dialog's views and its three states: loading, the list of subtitles, the error.
 */
public final class SubtitleDialogViews {
    public final Spinner languageSpinner;
    public final RecyclerView recyclerView;
    public final View loadingView;
    public final View contentView;
    public final View errorView;

    public SubtitleDialogViews(View root) {
        languageSpinner = root.findViewById(R.id.languageSpinner);
        recyclerView = root.findViewById(R.id.subtitleList);
        loadingView = root.findViewById(R.id.loadingView);
        contentView = root.findViewById(R.id.contentView);
        errorView = root.findViewById(R.id.errorView);
    }

    public void showSubtitleList() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    public void showError() {
        loadingView.setVisibility(View.GONE);
        contentView.setVisibility(View.INVISIBLE);
        errorView.setVisibility(View.VISIBLE);
    }

    /** The language codes of the spinner's choice ("," between several), or null before the list. */
    public String getSubLanguageId() {
        LanguageItem item = (LanguageItem) languageSpinner.getSelectedItem();
        return item == null ? null : item.languageCode;
    }
}
