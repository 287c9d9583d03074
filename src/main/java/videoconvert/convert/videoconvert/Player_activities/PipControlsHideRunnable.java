/*
 * A Runnable that sets the controls, the header and the menu button to GONE when run, and also the
 * portrait layout, muted icon and unmute button when those were passed as non-null. It holds only
 * the views given to its constructor, so running it again has the same effect as running it once.
 */
package videoconvert.convert.videoconvert.Player_activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/** Hides again the controls that came back when picture-in-picture ended. */
public final class PipControlsHideRunnable implements Runnable {
    private final View controls;
    private final View header;
    private final RelativeLayout portraitLayout;
    private final ImageView menuButton;
    private final ImageView mutedIcon;
    private final ImageView unmuteButton;

    public PipControlsHideRunnable(View controls, View header, RelativeLayout portraitLayout,
                                   ImageView menuButton, ImageView mutedIcon, ImageView unmuteButton) {
        this.controls = controls;
        this.header = header;
        this.portraitLayout = portraitLayout;
        this.menuButton = menuButton;
        this.mutedIcon = mutedIcon;
        this.unmuteButton = unmuteButton;
    }

    @Override
    public void run() {
        controls.setVisibility(View.GONE);
        header.setVisibility(View.GONE);
        menuButton.setVisibility(View.GONE);
        // These three may be passed as null and are checked; the first three are used without a
        // check, so a null there throws NullPointerException when run.
        if (portraitLayout != null) {
            portraitLayout.setVisibility(View.GONE);
        }
        if (mutedIcon != null) {
            mutedIcon.setVisibility(View.GONE);
        }
        if (unmuteButton != null) {
            unmuteButton.setVisibility(View.GONE);
        }
    }
}
