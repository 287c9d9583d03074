/*
 * One click handler with three behaviours, chosen by action: 0 switches the home screen to the
 * video folder tab, 1 dismisses a Dialog, and any other value cycles the ZoomableVideoPlayer's
 * crop mode. target is typed as KeyEvent.Callback, which Activity and Dialog both implement, so
 * one field can carry each kind of target. Every branch casts it and throws if the action and
 * target don't match.
 */
package app.home.listeners;

import android.app.Dialog;
import android.graphics.Matrix;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.gallery.VideoFolderFragment;
import app.player.HidePlayerRunnable;

import videoconvert.convert.videoconvert.Home.HomeActivity;
import videoconvert.convert.videoconvert.Home.videoplayer.view.ZoomableVideoPlayer;
import videoconvert.convert.videoconvert.R;

public final class VideosTabDismissOrCropClickListener implements View.OnClickListener {
    /**
     * Branch selector for onClick; all values other than 0 and 1 reach the crop cycle.
     */
    public final int action;
    public final KeyEvent.Callback target;

    @Override
    public final void onClick(View view) {
        switch (action) {
            // selectTab(1) runs on both paths. If tab 0 is already current, the existing video
            // folder fragment gets the back press. Otherwise a new VideoFolderFragment goes
            // through a fragment transaction on rlcontainer, and currentTab becomes 0.
            case 0: {
                HomeActivity activity = (HomeActivity) target;
                HomeActivity instance = HomeActivity.instance;
                activity.selectTab(1);
                if (activity.currentTab == 0) {
                    activity.videoFolderFragment.handleBackPress();
                } else {
                    activity.videoFolderFragment = new VideoFolderFragment();
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.rlcontainer, activity.videoFolderFragment, "NewFragmentTag")
                            .commit();
                    activity.currentTab = 0;
                }
                return;
            }
            case 1: {
                Dialog dialog = (Dialog) target;
                // Throws ClassCastException if target is not a Dialog.
                dialog.dismiss();
                return;
            }
            default: {
                ZoomableVideoPlayer player = (ZoomableVideoPlayer) target;
                // Zoom and pan are reset and applied first, so each mode starts from an unzoomed,
                // centred view.
                player.zoomScale = 1.0f;
                player.offsetX = 0.0f;
                player.offsetY = 0.0f;
                player.applyTransform();

                Handler handler;
                String cropMode = player.cropMode;
                Runnable runnable;

                // The cycle runs simple, then stretch, then crop, and any other value, including
                // null, goes back to simple.
                if (cropMode == "simple") {
                    // Stretch passes the view's own width and height to resizeVideo as the target
                    // size.
                    player.resizeVideo(player.textureView.getWidth(), player.textureView.getHeight());
                    player.cropMode = "stretch";

                    player.gestureInfoView.setVisibility(View.VISIBLE);
                    player.gestureInfoView.setText(player.cropMode);

                    // Each mode has its own icon: ic_crop_black_24dp for stretch,
                    // ic_center_focus_strong_black_24dp for crop and ic_crop for simple.
                    player.cropModeButton.setImageDrawable(player.getResources().getDrawable(R.drawable.ic_crop_black_24dp));

                    handler = new Handler();
                    runnable = new HidePlayerRunnable(player);

                } else if (cropMode == "stretch") {
                    TextureView textureView = player.textureView;
                    // Fill scaling: the larger per-axis scale is applied relative to each axis, so
                    // one side fits and the other overflows, around the view's centre. Example:
                    // view 1080x1920 and video 1920x1080 give scaleX 0.5625, scaleY 1.778, and a
                    // matrix of 3.16 x 1.0. A zero video dimension gives an infinite scale.
                    float scaleX = (float) textureView.getWidth() / ZoomableVideoPlayer.mediaPlayer.getVideoWidth();
                    float scaleY = (float) player.textureView.getHeight() / ZoomableVideoPlayer.mediaPlayer.getVideoHeight();
                    float scale = Math.max(scaleX, scaleY);
                    float pivotX = textureView.getWidth() / 2.0f;
                    float pivotY = player.textureView.getHeight() / 2.0f;
                    Matrix matrix = new Matrix();
                    matrix.setScale(scale / scaleX, scale / scaleY, pivotX, pivotY);
                    textureView.setTransform(matrix);

                    // Crop changes only the texture transform; resizeVideo is not called on this
                    // path.
                    player.cropMode = "crop";

                    player.gestureInfoView.setVisibility(View.VISIBLE);
                    player.gestureInfoView.setText(player.cropMode);

                    player.cropModeButton.setImageDrawable(player.getResources().getDrawable(R.drawable.ic_center_focus_strong_black_24dp));

                    handler = new Handler();
                    runnable = new HidePlayerRunnable(player);

                } else {
                    player.cropMode = "simple";
                    // Simple passes the video's own width and height, taken from the static
                    // mediaPlayer.
                    player.resizeVideo(ZoomableVideoPlayer.mediaPlayer.getVideoWidth(), ZoomableVideoPlayer.mediaPlayer.getVideoHeight());

                    // Every mode shows its name in gestureInfoView, and the HidePlayerRunnable
                    // posted below runs one second later.
                    player.gestureInfoView.setVisibility(View.VISIBLE);
                    player.gestureInfoView.setText(player.cropMode);

                    player.cropModeButton.setImageDrawable(player.getResources().getDrawable(R.drawable.ic_crop));

                    handler = new Handler();
                    runnable = new HidePlayerRunnable(player);
                }

                // There is one post for whichever branch ran; handler and runnable are set in
                // every branch.
                handler.postDelayed(runnable, 1000L);
                return;
            }
        }
    }

    /**
     * Parameter order is target then action, the reverse of HomeTabClickListener.
     */
    public VideosTabDismissOrCropClickListener(KeyEvent.Callback target, int action) {
        this.action = action;
        this.target = target;
    }
}
