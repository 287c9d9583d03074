/*
 * Closes the dialog it was built with whenever the view it is attached to is clicked.
 */
package app.gallery;

import android.app.Dialog;
import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
   public final Dialog dialog;

   public final void onClick(View view) {
      this.dialog.dismiss();
   }

   public CancelClickListener(Dialog dialog) {
      this.dialog = dialog;
   }
}
