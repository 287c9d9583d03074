/*
 * Applies the style picked in the font style dialog to the preview text, then closes and forgets
 * that dialog.
 */
package app.home.listeners;

import android.content.DialogInterface;

import videoconvert.convert.videoconvert.Home.GalaxyTextActivity;

public final class TextStyleClickListener implements DialogInterface.OnClickListener {
    public final GalaxyTextActivity activity;

    public TextStyleClickListener(GalaxyTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int n) {
        // The item index maps to a Typeface style constant: 0 NORMAL, 1 BOLD, 2 ITALIC, 3
        // BOLD_ITALIC; any other index becomes 0.
        this.activity.selectedFontIndex = n == 3 ? 3 : (n == 2 ? 2 : (n == 1 ? 1 : 0));
        // The current typeface is passed as the family, so only the style changes.
        this.activity.previewText.setTypeface(this.activity.previewText.getTypeface(), this.activity.selectedFontIndex);
        this.activity.previewText.invalidate();
        try {
            if (this.activity.fontStyleDialog != null) {
                if (this.activity.fontStyleDialog.isShowing()) {
                    this.activity.fontStyleDialog.dismiss();
                }
                this.activity.fontStyleDialog.cancel();
                // After it is closed the field is set to null so it no longer refers to this
                // dialog, and the null check above skips the cleanup on a later call.
                this.activity.fontStyleDialog = null;
            }
        } catch (Exception ignored) {}
    }
}
