package app.dialog;

import android.content.DialogInterface;

/**
 * Cancel on the "download again?" question: closes it.
 */
public final class PromptNegativeListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
