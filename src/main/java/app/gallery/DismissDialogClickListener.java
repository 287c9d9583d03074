/*
 * Click handler that only dismisses the dialog given at construction; the view passed to onClick
 * is not used.
 */
package app.gallery;

import android.app.Dialog;
import android.view.View;

public final class DismissDialogClickListener implements View.OnClickListener {
   public final Dialog dialog;

   public final void onClick(View view) {
      Dialog dialog = this.dialog;
      int count = VideoFolderFragment.initialCount;
      dialog.dismiss();
   }

   public DismissDialogClickListener(Dialog dialog) {
      this.dialog = dialog;
   }
}
