/*
 * Dismisses the dialog passed to its constructor each time the view it listens to is clicked.
 */
package app.gallery;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
   public final Dialog dialog;

   public final void onClick(View view) {
      this.dialog.dismiss();
   }

   public DismissClickListener(Dialog dialog) {
      this.dialog = dialog;
   }
}
