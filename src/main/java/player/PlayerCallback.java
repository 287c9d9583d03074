package player;

/**
 * Events of the player view (ZoomableVideoPlayer) that its screen listens to.
 */
public interface PlayerCallback {
    void onPaused();

    void onPrepared();

    void onStarted();

    void onPreparing();

    void onControlsShown();

    void onCompletion();

    void onControlsHidden();

    void onBuffering();
}
