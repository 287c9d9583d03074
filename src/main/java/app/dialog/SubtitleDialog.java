package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.SpinnerAdapter;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;
import java.util.Locale;

import app.info.MovieInfo;
import app.model.SubtitleItem;
import app.subtitles2.SubtitlePresenter;
import app.subtitles2.SubtitleViewHolder;
import model.LanguageItem;
import videoconvert.convert.videoconvert.R;

/**
 * The subtitle search dialog: the service's languages (the device's language chosen once they
 * arrive), the subtitles found for the video in the chosen language, a tap to download one.
 */
public final class SubtitleDialog extends Dialog implements SubtitleViewHolder.OnSubtitleClickListener, AdapterView.OnItemSelectedListener {
    public final Activity activity;
    public final SubtitleDialogViews views;
    public final SubtitlePresenter presenter;
    public List<SubtitleItem> subtitles;
    public DialogFragment progressDialog;
    public boolean languageChosen;
    /** The language last searched for; the spinner may report the same choice twice. */
    public int searchedPosition = -1;

    public SubtitleDialog(Activity activity, MovieInfo movieInfo, String fileName) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_download_subtitles);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View root = findViewById(R.id.subtitleDialogRoot);
        views = new SubtitleDialogViews(root);
        views.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        views.languageSpinner.setOnItemSelectedListener(this);
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        presenter = new SubtitlePresenter(root, this, movieInfo, fileName);
    }

    /**
     * The first selection comes with the languages: choose the device's language, then log in (the
     * search follows). Later choices search again, or log in first when that failed; a choice
     * reported again starts nothing, so one list stands and its rows are the ones downloaded.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (!languageChosen) {
            languageChosen = true;
            SpinnerAdapter adapter = views.languageSpinner.getAdapter();
            String deviceLanguage = Locale.getDefault().getLanguage();
            for (int i = 1; i < adapter.getCount(); i++) {
                if (i != position && deviceLanguage.equals(((LanguageItem) adapter.getItem(i)).languageCode)) {
                    // The selection this makes comes back here and logs in.
                    views.languageSpinner.setSelection(i);
                    return;
                }
            }
        }
        if (position == searchedPosition) return;
        searchedPosition = position;
        presenter.executeTask(presenter.accessToken == null ? 1 : 2);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
