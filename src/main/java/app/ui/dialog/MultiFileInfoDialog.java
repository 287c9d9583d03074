/*
 * Builds a summary dialog for the list of file paths passed to the constructor. onCreateDialog
 * reads the "id" argument to name the kind of file, shows the parent folder of the first path,
 * then adds up the length of every file and formats the total in whole KB, MB or GB. All of this
 * runs in one try block whose catch returns the dialog partly filled, so a failure leaves the
 * later labels blank and does not crash.
 */
package app.ui.dialog;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.io.File;
import java.util.ArrayList;

import videoconvert.convert.videoconvert.R;

/**
 * The information of several files: how many, the folder of the first, and their total size.
 */
@SuppressLint("ValidFragment")
public final class MultiFileInfoDialog extends DialogFragment {
    /**
     * Indexed by the "id" int read in onCreateDialog, so that value must be 0, 1 or 2.
     */
    public String[] typeNames = {"Images", "Videos", "Audios"};
    public Dialog dialog;
    /**
     * The constructor replaces this list, and it must hold at least one path because
     * onCreateDialog reads index 0.
     */
    public ArrayList<String> filePaths = new ArrayList<>();

    @SuppressLint("ValidFragment")
    public MultiFileInfoDialog(ArrayList<String> filePaths) {
        this.filePaths = filePaths;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public final Dialog onCreateDialog(Bundle bundle) {
        TextView sizeView;
        String sizeText;
        try {
            Dialog dialog = new Dialog(getActivity());
            this.dialog = dialog;
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            this.dialog.setContentView(R.layout.max_hd_dialog_multi_information);
            this.dialog.getWindow().setLayout(MATCH_PARENT, WRAP_CONTENT);
            int typeIndex = getArguments().getInt("id", 0);
            ((Button) this.dialog.findViewById(R.id.btn_ok)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    dismiss();
                }
            });
            TextView countView = this.dialog.findViewById(R.id.tv_count);
            TextView pathView = this.dialog.findViewById(R.id.tv_path);
            TextView nameView = this.dialog.findViewById(R.id.tv_name);
            sizeView = this.dialog.findViewById(R.id.tv_size);
            // An empty list makes get(0) throw, and a path with no parent makes getParentFile()
            // return null; either way the catch returns the dialog with the labels unset.
            File file = new File(this.filePaths.get(0));
            pathView.setText(file.getParentFile().getAbsolutePath());
            nameView.setText(file.getParentFile().getName());
            countView.setText(String.valueOf(this.filePaths.size()) + " " + this.typeNames[typeIndex]);
            double totalBytes = 0.0d;
            for (int i = 0; i < this.filePaths.size(); i++) {
                // File.length() returns 0 for a path that does not exist, so a missing file adds
                // nothing to the total.
                totalBytes += (double) new File(this.filePaths.get(i)).length();
            }
            String str = "KB";
            String str2 = "GB";
            String str3 = "MB";
            // Each step divides, truncates to int and then compares, and the bound is strict. For
            // 5,000,000 bytes: 4882 KB is over 1024, then 4 MB is not, so the text is "4MB".
            // Exactly 1,048,576 bytes is 1024 KB, which is not over 1024, so it stays "1024KB". No
            // space goes between the number and the unit.
            if (((int) (totalBytes / 1024)) > 1024) {
                long j = 1048576;
                if (((int) (totalBytes / ((double) j))) > 1024) {
                    StringBuilder sb = new StringBuilder();
                    long j2 = 1073741824;
                    sb.append((int) (totalBytes / ((double) j2)));
                    sb.append(str2);
                    sizeText = sb.toString();
                } else {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append((int) (totalBytes / ((double) j)));
                    sb2.append(str3);
                    sizeText = sb2.toString();
                }
            } else {
                StringBuilder sb3 = new StringBuilder();
                sb3.append((int) (totalBytes / 1024));
                sb3.append(str);
                sizeText = sb3.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return this.dialog;
        }
        // Reached only when the first block finished, because its catch returns. So sizeView and
        // sizeText are both assigned here.
        try {
            sizeView.setText(sizeText);
        } catch (Exception e) {
            // a failure to show the size is ignored silently
        }
        return this.dialog;
    }
}
