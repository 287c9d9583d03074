/*
 * Closes the given dialog on tap; unlike SafeDismissClickListener it neither checks for null nor
 * catches errors from dismiss.
 */
package app.home.listeners;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
