/*
 * Keeps the decor view it was built with and reapplies a fixed set of immersive flags to it after
 * each system UI change. ZoomablePlayerScreenActivity.onCreate registers it on its own window's
 * decor view.
 */
package videoconvert.convert.videoconvert.Home.videoplayer.view;

import android.view.View;

public final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {

    public final View decorView;

    public SystemUiVisibilityListener(View view) {
        decorView = view;
    }

    /**
     * Puts the window back into immersive full screen once the system bars show again.
     */
    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        // Only the FULLSCREEN bit is tested, so a change that leaves that bit set is ignored and
        // no flags are rewritten.
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        }
    }
}
