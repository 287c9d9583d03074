/*
 * One click handler covers two jobs, chosen by kind. With kind 0 the target is a Dialog and is
 * dismissed. With any other kind the target is a ZoomablePlayerScreenActivity whose screen lock is
 * toggled, and its screenLocked field records which state it is in.
 */
package app.gallery;

import android.app.Dialog;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import videoconvert.convert.videoconvert.Home.videoplayer.view.ZoomablePlayerScreenActivity;
import videoconvert.convert.videoconvert.Home.videoplayer.view.ZoomableVideoPlayer;
import videoconvert.convert.videoconvert.R;

public final class DismissOrLockClickListener implements View.OnClickListener {
   public final int kind;
   public final Object target;

   public void onClick(View view) {
      switch (this.kind) {
         case 0: {
            // The cast throws ClassCastException if target does not match the kind.
            Dialog dialog = (Dialog)this.target;
            int count = VideoFolderFragment.initialCount;
            dialog.dismiss();
            return;
         }
         default:
            ZoomablePlayerScreenActivity activity = (ZoomablePlayerScreenActivity)this.target;
            if (!activity.screenLocked) {
               // Locking hides moreToolbar (4 is INVISIBLE), shows topToolbar and swaps the button
               // icon. It fades the overlay in from fully transparent, then hides the controls (8
               // is GONE) and removes the touch listener and clickability, so taps on the touch
               // area no longer reach the player.
               activity.moreToolbar.setVisibility(4);
               activity.topToolbar.setVisibility(0);
               activity.screenLocked = true;
               activity.actionButton.setImageResource(R.drawable.ic_lock_open);
               ZoomableVideoPlayer player = activity.videoPlayer;
               player.overlayView.animate().cancel();
               player.overlayView.setAlpha(0.0F);
               player.overlayView.setVisibility(0);
               player.overlayView.animate().alpha(1.0F).setListener(null).setInterpolator(new DecelerateInterpolator()).start();
               ZoomableVideoPlayer lockedPlayer = activity.videoPlayer;
               lockedPlayer.locked = true;
               lockedPlayer.controlsView.setVisibility(8);
               lockedPlayer.touchArea.setOnTouchListener(null);
               lockedPlayer.touchArea.setClickable(false);
            } else {
               activity.moreToolbar.setVisibility(0);
               activity.topToolbar.setVisibility(4);
               activity.screenLocked = false;
               activity.actionButton.setImageResource(R.drawable.ic_screen_rotation_button);
               activity.videoPlayer.showController();
            }
      }

   }

   public DismissOrLockClickListener(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }
}
