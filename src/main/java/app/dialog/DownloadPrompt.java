package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import app.subtitles2.SubtitlePresenter;

/**
 * The "download again?" question for a subtitle the video already has.
 */
public final class DownloadPrompt {
    public final Activity activity;
    public final SubtitlePresenter presenter;
    public AlertDialog dialog;

    public DownloadPrompt(Activity activity, SubtitlePresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }
}
