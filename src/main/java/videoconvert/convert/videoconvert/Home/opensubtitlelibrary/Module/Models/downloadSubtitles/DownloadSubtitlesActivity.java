/*
 * Acts only as a host for a SubtitleDialog. The activity's result copies the presenter's
 * subtitleSaved flag at the moment the dialog is dismissed, and the activity closes with the
 * dialog.
 */
package videoconvert.convert.videoconvert.Home.opensubtitlelibrary.Module.Models.downloadSubtitles;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog.SubtitleDialog;
import app.info.MovieInfo;

/**
 * Hosts the subtitle dialog for the video in the extras "movieInfo" and "movieFileName". When the
 * dialog closes it returns to the player: RESULT_OK when a subtitle was saved.
 */
public class DownloadSubtitlesActivity extends AppCompatActivity {
    public SubtitleDialog subtitleDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MovieInfo movieInfo = (MovieInfo) getIntent().getSerializableExtra("movieInfo");
        String movieFileName = getIntent().getStringExtra("movieFileName");
        subtitleDialog = new SubtitleDialog(this, movieInfo, movieFileName);
        subtitleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The flag is read at dismissal, so it covers any save made while the dialog was
                // open.
                setResult(subtitleDialog.presenter.subtitleSaved ? RESULT_OK : RESULT_CANCELED);
                finish();
            }
        });
        subtitleDialog.show();
        // The presenter's first task starts only after show, once the dialog is on screen.
        subtitleDialog.presenter.executeTask(0);
    }

    @Override
    protected void onDestroy() {
        // When the activity is destroyed with the dialog still open, the listener is removed
        // first. Dismissing the dialog then does not call setResult and finish on an activity that
        // is already going away.
        if (subtitleDialog.isShowing()) {
            subtitleDialog.setOnDismissListener(null);
            subtitleDialog.dismiss();
        }
        super.onDestroy();
    }
}
