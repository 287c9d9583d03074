/*
 * Shows the name, absolute path, rounded size and modification date of one file in a single-button
 * dialog. Any exception while filling the fields stops filling, and the dialog is still returned.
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
import java.text.SimpleDateFormat;
import java.util.Date;

import videoconvert.convert.videoconvert.R;

public final class FileInfoDialog extends DialogFragment {
    public Dialog dialog;
    public String filePath;

    @SuppressLint("ValidFragment")
    public FileInfoDialog(String filePath) {
        this.filePath = filePath;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        try {
            // A plain Dialog with no title and a transparent window, so the layout's own
            // background shows.
            this.dialog = new Dialog(getActivity());
            this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            this.dialog.setContentView(R.layout.max_hd_dialog_information);

            this.dialog.getWindow().setLayout(MATCH_PARENT, WRAP_CONTENT);
            ((Button) this.dialog.findViewById(R.id.btn_ok)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FileInfoDialog.this.dialog.dismiss();
                }
            });
            TextView nameText = this.dialog.findViewById(R.id.tv_name);
            TextView pathText = this.dialog.findViewById(R.id.tv_path);
            TextView sizeText = this.dialog.findViewById(R.id.tv_size);
            TextView dateText = this.dialog.findViewById(R.id.tv_date);
            File file = new File(this.filePath);
            try {
                nameText.setText(file.getName());
                pathText.setText(file.getAbsolutePath());
                // Each unit is chosen by truncating division when the count in the smaller unit
                // exceeds 1024. For example, 5,000,000 bytes is 4882 KB, which is over 1024, then
                // 4 MB, giving "4mb". 1,048,576 bytes is exactly 1024 KB, which stays "1024kb".
                if (((int) (file.length() / 1024)) > 1024) {
                    if (((int) (file.length() / 1048576L)) > 1024) {
                        sizeText.setText(((int) (file.length() / 1073741824)) + "gb");
                    } else {
                        sizeText.setText(((int) (file.length() / 1048576L)) + "mb");
                    }
                } else {
                    sizeText.setText(((int) (file.length() / 1024)) + "kb");
                }
                // A missing file has length 0 and lastModified 0, so it shows "0kb" and the epoch
                // date.
                dateText.setText(new SimpleDateFormat("d MMM yyyy,hh:mm").format(new Date(file.lastModified())));
            } catch (Exception e) {
                // Fields filled before the failure remain; the rest keep the layout's text.
                return this.dialog;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return this.dialog;
    }
}
