/*
 * Builds the video player's extra menu as a dialog with three actions: picking one of the subtitle
 * files already saved for the playing video, opening DownloadSubtitlesActivity to fetch new ones,
 * and closing. The host is stored as a MoreOptionsHost, but each action casts it back to
 * PlayerMenuCallbacks to reach the ZoomablePlayerScreenActivity, whose currentPath names the
 * playing file. Every action ends by dismissing this dialog.
 */
package app.home.listeners;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.io.FilenameUtils;

import app.info.MovieInfo;
import app.player.SubtitleSelectionHandler;
import videoconvert.convert.videoconvert.Home.opensubtitlelibrary.Module.Models.downloadSubtitles.DownloadSubtitlesActivity;
import videoconvert.convert.videoconvert.Home.videoplayer.view.ZoomablePlayerScreenActivity;
import videoconvert.convert.videoconvert.Home.videoplayer.view.ZoomablePlayerScreenActivity.PlayerMenuCallbacks;
import videoconvert.convert.videoconvert.R;

@SuppressLint("ValidFragment")
public final class MoreOptionsDialog extends DialogFragment {
    public Dialog dialog;
    public MoreOptionsHost host;

    public MoreOptionsDialog(PlayerMenuCallbacks playerMenuCallbacks) {
        this.host = playerMenuCallbacks;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        super.onCreateDialog(bundle);
        // 0x400 is WindowManager.LayoutParams.FLAG_FULLSCREEN, set on the host activity's window
        // rather than on the dialog's.
        requireActivity().getWindow().setFlags(0x400, 0x400);
        this.dialog = new Dialog(requireActivity());
        this.dialog.requestWindowFeature(1);
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.dialog.setContentView(R.layout.dialog_videoplayer_more);
        this.dialog.getWindow().setLayout(-1, -2);
        // The casts check the layout's view types when the dialog is built; afterwards only View's
        // setOnClickListener is used.
        View showText = (TextView) this.dialog.findViewById(R.id.tv_show);
        View subtitleText = (TextView) this.dialog.findViewById(R.id.tv_subtitle);
        View closeLayout = (RelativeLayout) this.dialog.findViewById(R.id.rl_close);
        showText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ZoomablePlayerScreenActivity activity = ((PlayerMenuCallbacks) host).activity;
                ArrayList<String> list = new ArrayList<>();
                // getBaseName drops the extension: for a video named movie.mp4 this gives movie,
                // so files ending in [movie].srt match below.
                String baseName = FilenameUtils.getBaseName(new File(activity.currentPath).getName());
                // Subtitles saved for this video end with "[<video name>].srt"
                for (File file : activity.getFilesDir().listFiles()) {
                    if (file.getName().endsWith("[" + baseName + "].srt")) {
                        list.add(file.getAbsolutePath());
                    }
                }
                // Duration 0 is Toast.LENGTH_SHORT.
                if (list.size() == 0) {
                    Toast.makeText(activity, "No subtitles found", 0).show();
                } else {
                    // lastPosition is passed as the row to show as selected; the handler receives
                    // the same list, so an index chosen in the dialog names the same path in both.
                    new SubtitleSelectDialog(new SubtitleSelectionHandler(activity, list), list, activity.lastPosition)
                            .show(activity.getSupportFragmentManager(), "");
                    // Flag 6 combines SYSTEM_UI_FLAG_HIDE_NAVIGATION (2) and
                    // SYSTEM_UI_FLAG_FULLSCREEN (4), hiding the system bars again.
                    activity.getWindow().getDecorView().setSystemUiVisibility(6);
                }
                dialog.dismiss();
            }
        });
        subtitleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlayerMenuCallbacks callbacks = (PlayerMenuCallbacks) host;
                dialog.dismiss();
                ZoomablePlayerScreenActivity activity = callbacks.activity;
                String name = activity.videoInfo.name;
                // The MovieInfo carries the video's display name, its path and its file size in
                // bytes as a Double.
                MovieInfo movieInfo = new MovieInfo(name, activity.currentPath, Double.valueOf(new File(callbacks.activity.currentPath).length()));
                // The same extension-free base name that the local subtitle search matches
                // against.
                String movieFileName = FilenameUtils.getBaseName(new File(callbacks.activity.currentPath).getName());
                Intent intent = new Intent(activity, DownloadSubtitlesActivity.class);
                intent.putExtra("movieInfo", movieInfo);
                intent.putExtra("movieFileName", movieFileName);
                // The download screen's result returns to the player activity under request code
                // 606.
                activity.startActivityForResult(intent, 606);
            }
        });
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Back and a touch outside the dialog close it too, without running any of the three
        // actions.
        this.dialog.setCancelable(true);
        this.dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    public interface MoreOptionsHost {
    }
}
