/*
 * Confirms hiding a video folder and, on confirm, moves that folder's files into a dot-named
 * directory under external storage. The IndexedClickHandler given to the constructor supplies the
 * folder list and the position of the selected folder. After at least one move, a
 * LoaderRestartTask2 is posted one second later. Either button closes the dialog.
 */
package app.ui.dialog;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.io.File;

import app.media2.IndexedClickHandler;
import app.media2.LoaderRestartTask2;
import app.media2.NullScanListener;
import videoconvert.convert.videoconvert.R;

@SuppressLint("ValidFragment")
public final class HideDialog extends DialogFragment {
    public Dialog dialog;
    public Button hideButton, cancelButton;
    /**
     * Declared as HideListener but cast back to IndexedClickHandler on confirm, so it must be one.
     */
    public HideListener listener;

    public HideDialog() {
    }

    public HideDialog(IndexedClickHandler listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        this.dialog = super.onCreateDialog(savedInstanceState);
        // A dialog the framework restores after a rotation or a restart has lost the listener of
        // the screen that showed it, so it closes.
        if (this.listener == null) {
            dismiss();
        }
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.dialog.setContentView(R.layout.max_hd_dialog_hide);
        this.dialog.getWindow().setLayout(MATCH_PARENT, WRAP_CONTENT);
        TextView titleText = this.dialog.findViewById(R.id.tv_title);
        TextView subtitleText = this.dialog.findViewById(R.id.tv_subtext);
        this.hideButton = this.dialog.findViewById(R.id.btn_delete);
        this.cancelButton = this.dialog.findViewById(R.id.btn_cancle);
        this.hideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IndexedClickHandler clickHandler = (IndexedClickHandler) listener;
                Dialog currentDialog = dialog;
                try {
                    // Move every video of the selected folder into the hidden app directory.
                    File folder = new File(clickHandler.callback.adapter.fragment.folders.get(clickHandler.position).path);
                    // Directory names starting with a dot are hidden by convention on Unix-like
                    // file systems, so the target stays out of normal listings.
                    File appDir = new File(Environment.getExternalStorageDirectory(),
                            ".videoconvert.convert.videoconvert");
                    File videosDir = new File(appDir, ".Videos");
                    File targetDir = new File(videosDir, folder.getName());
                    if (!targetDir.exists()) {
                        targetDir.mkdirs();
                        targetDir.mkdir();
                    }
                    boolean moved = false;
                    for (int i = 0; i < clickHandler.callback.adapter.fragment.folders.get(clickHandler.position).items.size(); i++) {
                        try {
                            // Items without a path are skipped.
                            if (clickHandler.callback.adapter.fragment.folders.get(clickHandler.position).items.get(i).path == null) {
                                continue;
                            }
                            File source = new File(clickHandler.callback.adapter.fragment.folders.get(clickHandler.position).items.get(i).path);
                            // A failed rename returns false and that file is skipped silently, as is
                            // a file whose name is already hidden there, so no hidden file is
                            // replaced. The per-item try lets the remaining files continue after an
                            // error.
                            File target = new File(targetDir, source.getName());
                            if (targetDir.isDirectory() && !target.exists() && source.renameTo(target)) {
                                moved = true;
                                // The media scanner is asked to rescan the old path as video once
                                // the file has left it.
                                MediaScannerConnection.scanFile(clickHandler.callback.adapter.fragment.getContext(),
                                        new String[]{source.getAbsolutePath()}, new String[]{"video/*"},
                                        new NullScanListener());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (moved) {
                        // The Handler is bound to the click's thread, so the task runs there one
                        // second later, and only if something was moved.
                        new Handler().postDelayed(new LoaderRestartTask2(clickHandler), 1000L);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The dialog closes even when the move failed partway or entirely.
                currentDialog.dismiss();
            }
        });
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        return this.dialog;
    }


    public interface HideListener {
    }
}
