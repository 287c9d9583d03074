/*
 * Touch listener that fixes a drag as horizontal or vertical once it moves more than 100 pixels
 * from the touch-down point, reports that once through onSwipe, then reports each later move along
 * that axis through onScroll. On release it either toggles the player controls for a plain tap or
 * ends a gesture by applying a pending seek and hiding the gesture info views. Release handling
 * casts itself to ZoomableVideoPlayer.PlayerTouchListener, so concrete listeners must be of that
 * type.
 */
package app.player;

import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;

import videoconvert.convert.videoconvert.Home.videoplayer.view.ZoomableVideoPlayer;

public abstract class SwipeGestureListener implements View.OnTouchListener {
    /**
     * Touch-down point, used for deltas until an axis is chosen.
     */
    public float downX, downY;
    /**
     * 0 means no axis chosen yet, which also marks a tap on release; 1 is horizontal and 2
     * vertical. Only ACTION_DOWN and the end of a gesture reset it to 0.
     */
    public int gestureState = 0;
    /**
     * Point where the axis was chosen; later deltas are measured from it.
     */
    public float swipeStartX, swipeStartY;
    // direction: 1 left, 2 right, 3 up, 4 down
    public abstract void onScroll(int direction, float delta);
    /**
     * Called once per gesture, when the axis is chosen, with the same direction codes as onScroll.
     */
    public abstract void onSwipe(int direction);

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                gestureState = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Deltas use the state before this event, so the move that chooses the axis still
                // measures from the touch-down point.
                float deltaX = gestureState == 0 ? event.getX() - downX : event.getX() - swipeStartX;
                float deltaY = gestureState == 0 ? event.getY() - downY : event.getY() - swipeStartY;
                // Horizontal is checked first, so a diagonal move past 100 pixels on both axes
                // counts as horizontal.
                if (gestureState == 0 && Math.abs(deltaX) > 100) {
                    gestureState = 1;
                    swipeStartX = event.getX();
                    swipeStartY = event.getY();
                    if (deltaX > 0) {
                        onSwipe((byte) 2);
                    } else {
                        onSwipe((byte)1);
                    }
                } else if (gestureState == 0 && Math.abs(deltaY) > 100) {
                    gestureState = 2;
                    swipeStartX = event.getX();
                    swipeStartY = event.getY();
                    if (deltaY > 0) {
                        onSwipe((byte)4);
                    } else {
                        onSwipe((byte)3);
                    }
                }
                // Example: down at x=0, a move to x=120 locks horizontal, calls onSwipe(2), then
                // onScroll(2, 120) in the same event; a move to x=150 then gives onScroll(2, 30),
                // and x=100 gives onScroll(1, 20). A zero delta reports direction 1 or 3.
                if (gestureState == 1) {
                    if (deltaX <= 0) onScroll((byte)1, -deltaX);
                    else onScroll((byte)2, deltaX);
                } else if (gestureState == 2) {
                    if (deltaY <= 0) onScroll((byte)3, -deltaY);
                    else onScroll((byte)4, deltaY);
                }
                return true;
            case MotionEvent.ACTION_UP:
                float upX = event.getX();
                float upY = event.getY();
                if (gestureState == 0) {
                    // a plain tap toggles the player controls
                    ZoomableVideoPlayer player = ((ZoomableVideoPlayer.PlayerTouchListener) this).outer;
                    // A locked player ignores taps.
                    if (!player.locked) {
                        if (player.isControllerVisible()) {
                            player.hideController();
                        } else {
                            // Removing pending callbacks before posting restarts the hide delay
                            // from this tap; a negative hideDelay shows the controls with no hide
                            // scheduled.
                            if (player.hideDelay >= 0) {
                                player.handler.removeCallbacks(player.hideRunnable);
                                player.handler.postDelayed(player.hideRunnable, player.hideDelay);
                            }
                            player.showController();
                        }
                    }
                } else {
                    ZoomableVideoPlayer.PlayerTouchListener listener = (ZoomableVideoPlayer.PlayerTouchListener) this;
                    // Seeks only when seekTarget is zero or more and seeking is enabled; the int
                    // cast truncates any fraction before seekTo, which takes milliseconds.
                    if (listener.seekTarget >= 0 && ((ZoomableVideoPlayer.PlayerTouchListener) this).outer.seekEnabled) {
                        int seekPosition = (int)listener.seekTarget;
                        MediaPlayer mediaPlayer = ZoomableVideoPlayer.mediaPlayer;
                        if (mediaPlayer != null) {
                            mediaPlayer.seekTo(seekPosition);
                        }
                        // Playback restarts only when wasPlaying is set.
                        if (listener.outer.wasPlaying) {
                            ZoomableVideoPlayer.mediaPlayer.start();
                        }
                    }

                    // All gesture info views are hidden and the state reset, so the next touch
                    // starts undecided.
                    listener.outer.gestureInfoView.setVisibility(View.INVISIBLE);
                    listener.outer.seekInfoView.setVisibility(View.GONE);
                    listener.outer.volumeInfoView.setVisibility(View.INVISIBLE);
                    listener.outer.brightnessInfoView.setVisibility(View.INVISIBLE);
                    listener.outer.gestureIconView.setVisibility(View.INVISIBLE);
                    gestureState = 0;
                }
                return true;
        }
        // Other actions, including ACTION_CANCEL, are consumed without any state change; the next
        // ACTION_DOWN resets the state.
        return true;
    }
}
