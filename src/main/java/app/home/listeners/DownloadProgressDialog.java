/*
 * Shows a borderless, full-width dialog whose only wired control is a cancel button that stops a
 * running subtitle download. The listener passed in is stored as a DownloadCancelListener and, on
 * cancel, cast back to ProgressDialogListener to reach its SubtitlePresenter and that presenter's
 * pending apiCall.
 */
package app.home.listeners;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.dialog.ProgressDialogListener;
import app.subtitles2.SubtitlePresenter;
import videoconvert.convert.videoconvert.R;

@SuppressLint("ValidFragment")
public final class DownloadProgressDialog extends DialogFragment {
    public Dialog dialog;
    public DownloadCancelListener callback;

    @SuppressLint("ValidFragment")
    public DownloadProgressDialog(ProgressDialogListener downloadPresenter) {
        this.callback = downloadPresenter;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        try
        {
            this.getActivity();
            this.dialog = new Dialog(this.getActivity());
            // Feature 1 is FEATURE_NO_TITLE; together with the transparent background and a layout
            // of MATCH_PARENT (-1) width by WRAP_CONTENT (-2) height, the content layout draws the
            // whole dialog.
            this.dialog.requestWindowFeature(1);
            this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            this.dialog.setContentView(R.layout.dialog_download);
            this.dialog.getWindow().setLayout(-1, -2);
            TextView textView = (TextView) this.dialog.findViewById(R.id.btn_cancle);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SubtitlePresenter downloader = ((ProgressDialogListener) callback).dialog.presenter;
                    Log.i(downloader.toString(), "Check if can stop downloading subtitle");
                    // apiCall is null when no request is pending; the dialog is dismissed in both
                    // cases.
                    if (downloader.apiCall != null) {
                        Log.i(downloader.toString(), "Send signal for stopping subtitle download process");
                        downloader.apiCall.cancel();
                    }
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An exception while building is only printed, and whatever dialog had been assigned by
        // then, possibly none, is returned.
        return dialog;
    }

    public interface DownloadCancelListener {
    }
}
