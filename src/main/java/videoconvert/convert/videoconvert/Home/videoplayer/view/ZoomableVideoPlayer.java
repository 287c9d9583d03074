/*
 * Several fields are static, so every instance and ZoomableCaptionsView share one MediaPlayer and
 * one SeekBar. A video plays through setSource, then prepareAsync, then onPrepared; onPrepared
 * marks the player prepared, restores the saved track and subtitle, starts the progress loop and
 * calls start when autoPlay is set. resetPlayer has to run before setSource can open another
 * video. The TextureView's surface is attached to the player whenever both exist, whichever
 * arrives first. On detach, every posted runnable is cancelled and the player is released.
 */
package videoconvert.convert.videoconvert.Home.videoplayer.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TreeMap;

import app.home.listeners.VideosTabDismissOrCropClickListener;
import app.player.HideOverlayListener;
import app.player.SwipeGestureListener;
import player.PlayerCallback;
import videoconvert.convert.videoconvert.Home.videoplayer.subtitle.ZoomableCaptionsView;
import videoconvert.convert.videoconvert.R;

/**
 * The player screen's video view (layout id bvp): a MediaPlayer drawing on a TextureView, with a
 * toolbar and controls over it that hide after hideDelay, a lock, crop modes, swipe gestures for
 * seek, volume and brightness, a pinch that zooms and pans, the audio tracks and the captions of a
 * saved subtitle. The choices of audio track ("Language") and subtitle ("SubTitle") are kept in
 * preferences named after the video's file name.
 */
public class ZoomableVideoPlayer extends RelativeLayout implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        SeekBar.OnSeekBarChangeListener {

    /**
     * Static and shared: ZoomableCaptionsView polls it, and it is null after onDetachedFromWindow
     * until the next setSource.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * Static as well; each new instance's constructor replaces it with its own bar.
     */
    public static SeekBar seekBar;

    public Activity activity;
    /**
     * When set, brightness swipes change this window instead of the activity's.
     */
    public Window fullScreenWindow;
    public boolean isFullScreen;
    public PlayerCallback callback;
    public Uri source;
    public String fileName;
    /**
     * prepared is true from onPrepared until resetPlayer and guards start, seeking and position
     * reads. resumeOnStart is set by pauseVideo for resumeVideo.
     */
    public boolean autoPlay, hideControlsOnPlay, prepared, resumeOnStart;

    public TextureView textureView;
    public Surface surface;
    public ZoomableCaptionsView captionsView;
    public View touchArea, overlayView, controlsView, toolbarFrame;
    public Toolbar toolbar;
    public ImageView playPauseButton, cropModeButton, gestureIconView;
    public TextView positionLabel, durationLabel, gestureInfoView, seekInfoView, volumeInfoView, brightnessInfoView;
    /**
     * Kept so that unlock can put it back on the touch area.
     */
    public PlayerTouchListener touchListener;

    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Every poster removes it first, so at most one hide is pending at a time.
     */
    public final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hideController();
        }
    };
    /**
     * Reposts itself every 100 ms from onPrepared until resetPlayer or detach removes it.
     */
    public final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            handler.postDelayed(this, 100);
        }
    };
    /**
     * In milliseconds; start skips the automatic hide when it is negative.
     */
    public int hideDelay = 2000;

    /**
     * seekEnabled is set together with prepared and gates the seek swipe. wasPlaying records
     * whether a seek swipe paused playback.
     */
    public boolean locked, seekEnabled, wasPlaying;
    public int selectedAudioTrack;
    /**
     * Every pinch step multiplies zoomScale and adds the focus movement to the offsets;
     * applyTransform applies them.
     */
    public float zoomScale = 1.0f, offsetX, offsetY;
    /**
     * onPrepared and size changes refit the video only while this is "simple".
     */
    public String cropMode = "simple";

    public ZoomableVideoPlayer(Context context) {
        this(context, null);
    }

    public ZoomableVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.zoomable_video_player, this, true);
        textureView = findViewById(R.id.textureView);
        captionsView = findViewById(R.id.captionsView);
        touchArea = findViewById(R.id.touchArea);
        overlayView = findViewById(R.id.overlay);
        controlsView = findViewById(R.id.controls);
        toolbarFrame = findViewById(R.id.toolbarFrame);
        toolbar = findViewById(R.id.toolbar);
        playPauseButton = findViewById(R.id.btnPlayPause);
        cropModeButton = findViewById(R.id.cropMode);
        gestureIconView = findViewById(R.id.gestureIcon);
        positionLabel = findViewById(R.id.position);
        durationLabel = findViewById(R.id.duration);
        gestureInfoView = findViewById(R.id.gestureInfo);
        seekInfoView = findViewById(R.id.seekInfo);
        volumeInfoView = findViewById(R.id.volumeInfo);
        brightnessInfoView = findViewById(R.id.brightnessInfo);
        seekBar = findViewById(R.id.seeker);

        textureView.setSurfaceTextureListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        touchListener = new PlayerTouchListener(this);
        touchArea.setOnTouchListener(touchListener);
        playPauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    pauseVideo();
                } else {
                    start();
                }
            }
        });
        cropModeButton.setOnClickListener(new VideosTabDismissOrCropClickListener(this, 2));
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setHideControlsOnPlay(boolean hideControlsOnPlay) {
        this.hideControlsOnPlay = hideControlsOnPlay;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Opens the video and prepares it; it starts once prepared when autoPlay is set.
     */
    public void setSource(Uri uri) {
        // The first video of this view gets a player of its own; later ones (after resetPlayer)
        // reuse it.
        if (mediaPlayer == null || source == null) {
            mediaPlayer = new MediaPlayer();
        }
        source = uri;
        // The file name alone names the preferences file, so videos with the same name in
        // different folders share their settings.
        fileName = new File(uri.getPath()).getName();
        // Set before prepareAsync so that onPrepared is not missed.
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        try {
            mediaPlayer.setDataSource(getContext(), uri);
            // If the texture is not ready yet, onSurfaceTextureAvailable attaches the surface
            // later.
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            if (callback != null) {
                callback.onPreparing();
            }
            // prepareAsync returns at once and onPrepared arrives later. A failure in
            // setDataSource lands in the catch, and nothing gets prepared.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the current video so that setSource can open another.
     */
    public void resetPlayer() {
        handler.removeCallbacks(progressRunnable);
        prepared = false;
        seekEnabled = false;
        if (mediaPlayer != null) {
            // reset returns the player to its idle state, so setDataSource can be called again.
            mediaPlayer.reset();
        }
        seekBar.setProgress(0);
        captionsView.captionMode = 0;
        // Clears the captions so the old video's lines do not show while the next one prepares.
        captionsView.captions = new TreeMap<>();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        seekEnabled = true;
        // The seek bar's range in milliseconds equals the duration, so progress and position are
        // the same number.
        seekBar.setMax(mp.getDuration());
        durationLabel.setText(formatTime(mp.getDuration()));
        if ("simple".equals(cropMode)) {
            resizeVideo(mp.getVideoWidth(), mp.getVideoHeight());
        }
        SharedPreferences preferences = getContext().getSharedPreferences(fileName, 0);
        selectedAudioTrack = preferences.getInt("Language", 0);
        ArrayList<Integer> tracks = getMovieAudioChannels();
        // The saved value is a row in getMovieAudioChannels, not a track index; row 0 and
        // out-of-range values leave the default track. For example, tracks [1, 3] with a saved 1
        // select track 3.
        if (selectedAudioTrack > 0 && selectedAudioTrack < tracks.size()) {
            try {
                mp.selectTrack(tracks.get(selectedAudioTrack));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String subtitle = preferences.getString("SubTitle", "");
        // The saved subtitle shows only while its file still exists; otherwise captions are turned
        // off.
        if (!subtitle.isEmpty() && new File(subtitle).exists()) {
            captionsView.captionMode = 1;
            captionsView.captions = captionsView.loadCaptions(subtitle);
        } else {
            captionsView.captionMode = 0;
            captionsView.captions = new TreeMap<>();
        }
        // Removes the loop before posting it, so a repeated prepare does not run two loops.
        handler.removeCallbacks(progressRunnable);
        handler.post(progressRunnable);
        if (callback != null) {
            callback.onPrepared();
        }
        if (autoPlay) {
            start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        playPauseButton.setImageResource(R.drawable.player_play);
        showController();
        if (callback != null) {
            callback.onCompletion();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Handled here, so the player does not also report a completion.
        return true;
    }

    public void start() {
        if (mediaPlayer == null || !prepared) {
            return;
        }
        mediaPlayer.start();
        playPauseButton.setImageResource(R.drawable.player_pause);
        if (callback != null) {
            callback.onStarted();
        }
        // A negative hideDelay turns off the automatic hide.
        if (hideControlsOnPlay && hideDelay >= 0) {
            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, hideDelay);
        }
    }

    /**
     * Pauses playback and remembers whether it was playing, for resumeVideo.
     */
    public void pauseVideo() {
        // False when nothing is playing, so pausing an already paused video does not make
        // resumeVideo start it.
        resumeOnStart = mediaPlayer != null && prepared && mediaPlayer.isPlaying();
        if (resumeOnStart) {
            mediaPlayer.pause();
            playPauseButton.setImageResource(R.drawable.player_play);
            if (callback != null) {
                callback.onPaused();
            }
        }
    }

    public void resumeVideo() {
        if (resumeOnStart) {
            // Cleared first, so a second call does nothing.
            resumeOnStart = false;
            start();
        }
    }

    public int getCurrentPosition() {
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public void updateProgress() {
        if (mediaPlayer == null || !prepared) {
            return;
        }
        int position = mediaPlayer.getCurrentPosition();
        seekBar.setProgress(position);
        positionLabel.setText(formatTime(position));
        // The icon is refreshed on every tick, so it also follows pauses made elsewhere, such as
        // by the seek swipe.
        playPauseButton.setImageResource(mediaPlayer.isPlaying() ? R.drawable.player_pause : R.drawable.player_play);
    }

    public boolean isControllerVisible() {
        return overlayView.getVisibility() == View.VISIBLE;
    }

    public void showController() {
        overlayView.animate().cancel();
        // The alpha is reset to 0 so the fade-in always starts from hidden, even when it
        // interrupts a fade-out.
        overlayView.setAlpha(0.0f);
        overlayView.setVisibility(View.VISIBLE);
        overlayView.animate().alpha(1.0f).setListener(null).setInterpolator(new DecelerateInterpolator()).start();
        if (callback != null) {
            callback.onControlsShown();
        }
    }

    /**
     * Fades the toolbar and controls out. While locked they stay: the toolbar then holds the
     * only way to unlock.
     */
    public void hideController() {
        if (locked) {
            return;
        }
        overlayView.animate().cancel();
        // Visibility is not changed here; the fade only brings the alpha to 0.
        overlayView.animate().alpha(0.0f).setListener(new HideOverlayListener(this))
                .setInterpolator(new DecelerateInterpolator()).start();
        if (callback != null) {
            callback.onControlsHidden();
        }
    }

    /**
     * Gives the touch gestures back after the lock and lets the controls hide again.
     */
    public void unlock() {
        locked = false;
        controlsView.setVisibility(View.VISIBLE);
        touchArea.setOnTouchListener(touchListener);
        touchArea.setClickable(true);
        // Restarts the hide timer, so the controls fade after hideDelay.
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, hideDelay);
    }

    /**
     * Fits a picture of width x height into the view, keeping that aspect ratio (the video's own
     * size gives "simple", the view's size "stretch").
     */
    public void resizeVideo(int width, int height) {
        int viewWidth = textureView.getWidth();
        int viewHeight = textureView.getHeight();
        if (width <= 0 || height <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        // For example, a 1920x1080 video in a 1080x1920 view gives a ratio of 0.5625. Since 1920 >
        // 607, the result is 1080x607 with scale (1, 0.316), moved down 656.5.
        double aspectRatio = (double) height / width;
        int newWidth, newHeight;
        if (viewHeight > (int) (viewWidth * aspectRatio)) {
            newWidth = viewWidth;
            newHeight = (int) (viewWidth * aspectRatio);
        } else {
            newWidth = (int) (viewHeight / aspectRatio);
            newHeight = viewHeight;
        }
        Matrix matrix = new Matrix();
        // A TextureView stretches its content over the whole view; scaling by the new size over
        // the view size undoes that stretch.
        matrix.setScale((float) newWidth / viewWidth, (float) newHeight / viewHeight);
        matrix.postTranslate((viewWidth - newWidth) / 2.0f, (viewHeight - newHeight) / 2.0f);
        textureView.setTransform(matrix);
    }

    /**
     * Applies the zoom and pan on top of the crop mode's transform.
     */
    public void applyTransform() {
        // These view properties are separate from the setTransform matrix, so zoom and pan survive
        // resizeVideo; the scale pivots on the view's centre.
        textureView.setScaleX(zoomScale);
        textureView.setScaleY(zoomScale);
        textureView.setTranslationX(offsetX);
        textureView.setTranslationY(offsetY);
    }

    /**
     * The indexes, in the player's track list, of the video's audio tracks.
     */
    public ArrayList<Integer> getMovieAudioChannels() {
        ArrayList<Integer> tracks = new ArrayList<>();
        try {
            // getTrackInfo throws in a wrong player state; the list is then empty.
            MediaPlayer.TrackInfo[] trackInfo = mediaPlayer.getTrackInfo();
            for (int i = 0; i < trackInfo.length; i++) {
                if (trackInfo[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                    tracks.add(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tracks;
    }

    /**
     * The row of the audio track in use among getMovieAudioChannels.
     */
    public int getSelectedAudioTrack() {
        return selectedAudioTrack;
    }

    public static String formatTime(int millis) {
        // Negative times count as 0. For example, 3723450 ms gives "1:02:03" and 65000 gives
        // "01:05".
        int seconds = Math.max(millis, 0) / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // The progress loop's setProgress calls also reach this callback; filtering on fromUser
        // keeps them from seeking.
        if (fromUser && mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(progress);
            positionLabel.setText(formatTime(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        // The timer stops while the thumb is held, so the controls do not fade mid-drag.
        handler.removeCallbacks(hideRunnable);
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, hideDelay);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // If no player exists yet, setSource attaches this surface later.
        surface = new Surface(surfaceTexture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        // Refits only in simple mode and once prepared, when the video's size is known.
        if (mediaPlayer != null && prepared && "simple".equals(cropMode)) {
            resizeVideo(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mediaPlayer != null) {
            // Detaches the surface from the player before releasing it.
            mediaPlayer.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A null token removes every pending runnable, hide and progress included.
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Clearing the static field lets ZoomableCaptionsView see that no player exists; the
            // next setSource creates a new one.
            mediaPlayer = null;
        }
    }

    /**
     * The gestures on the video: a horizontal swipe seeks (the whole width is the whole video),
     * a vertical one sets the brightness on the left half and the volume on the right half. Two
     * fingers zoom by their spread and pan by their midpoint; the touch is then no swipe or tap
     * (gestureState 3).
     */
    public final class PlayerTouchListener extends SwipeGestureListener {
        public final ZoomableVideoPlayer outer;
        /**
         * -1 means no seek swipe is running; a horizontal swipe sets it to the current position.
         */
        public int seekTarget = -1;
        public int startPosition;
        public boolean brightnessGesture;
        /**
         * Brightness or volume as a fraction from 0 to 1 at the start of a vertical swipe.
         */
        public float startLevel;
        /**
         * The focus point of the previous scale event, so each step adds only the movement since
         * then.
         */
        public float focusX, focusY;
        public final ScaleGestureDetector scaleDetector = new ScaleGestureDetector(getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScaleBegin(ScaleGestureDetector detector) {
                        focusX = detector.getFocusX();
                        focusY = detector.getFocusY();
                        return true;
                    }

                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        // Factors multiply over steps; for example, two steps of 1.1 give 1.21.
                        zoomScale *= detector.getScaleFactor();
                        offsetX += detector.getFocusX() - focusX;
                        offsetY += detector.getFocusY() - focusY;
                        applyTransform();
                        // Stores the current focus as the baseline for the next step. Returning
                        // true makes the detector measure the next factor from this event.
                        return onScaleBegin(detector);
                    }
                });

        public PlayerTouchListener(ZoomableVideoPlayer outer) {
            this.outer = outer;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getPointerCount() < 2) {
                return super.onTouch(v, event);
            }
            // A pinch that begins the touch seeks nowhere; one added to a seek swipe lets it end.
            if (gestureState == 0) {
                seekTarget = -1;
            }
            gestureState = 3;
            return scaleDetector.onTouchEvent(event);
        }

        @Override
        public void onSwipe(int direction) {
            seekTarget = -1;
            if (direction == 1 || direction == 2) {
                if (!seekEnabled) {
                    return;
                }
                // Every onScroll computes the target from this start position.
                startPosition = mediaPlayer.getCurrentPosition();
                seekTarget = startPosition;
                wasPlaying = mediaPlayer.isPlaying();
                if (wasPlaying) {
                    // Playback is paused during the drag, so the picture holds still while the
                    // target changes.
                    mediaPlayer.pause();
                }
                seekInfoView.setVisibility(View.VISIBLE);
                gestureInfoView.setVisibility(View.VISIBLE);
            } else {
                // Touches that go down on the left half set brightness; those on the right half
                // set volume.
                brightnessGesture = downX < touchArea.getWidth() / 2.0f;
                if (brightnessGesture) {
                    float brightness = window().getAttributes().screenBrightness;
                    // A negative screenBrightness means the window follows the system setting, so
                    // the swipe starts from the middle, 0.5.
                    startLevel = brightness < 0 ? 0.5f : brightness;
                    gestureIconView.setImageResource(R.drawable.player_brightness);
                } else {
                    AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                    // Normalised to 0–1; for example, 9 of 15 gives 0.6.
                    startLevel = (float) audio.getStreamVolume(AudioManager.STREAM_MUSIC)
                            / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    gestureIconView.setImageResource(R.drawable.player_volume);
                }
                gestureIconView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onScroll(int direction, float delta) {
            if (direction == 1 || direction == 2) {
                if (seekTarget < 0) {
                    return;
                }
                int duration = mediaPlayer.getDuration();
                // The whole width spans the whole duration, and direction 2 seeks forward. For
                // example, 270 px of 1080 over 600000 ms moves 150000 ms, and the result is
                // clamped to 0–duration.
                int offset = (int) (delta / touchArea.getWidth() * duration) * (direction == 2 ? 1 : -1);
                seekTarget = Math.max(0, Math.min(duration, startPosition + offset));
                int change = seekTarget - startPosition;
                gestureInfoView.setText((change < 0 ? "-" : "+") + formatTime(Math.abs(change)));
                seekInfoView.setText(formatTime(seekTarget) + " / " + formatTime(duration));
                return;
            }
            // The whole height spans the whole range. For example, a start of 0.5 plus 480 px of
            // 1920 with direction 3 gives 0.75.
            float level = startLevel + delta / touchArea.getHeight() * (direction == 3 ? 1 : -1);
            level = Math.max(0.0f, Math.min(1.0f, level));
            int percent = Math.round(level * 100);
            if (brightnessGesture) {
                WindowManager.LayoutParams params = window().getAttributes();
                // Keeps the brightness at no less than 0.01 even when the level clamps to 0, while
                // the label still shows 0 percent.
                params.screenBrightness = Math.max(level, 0.01f);
                window().setAttributes(params);
                brightnessInfoView.setText(getContext().getString(R.string.player_brightness, percent));
                brightnessInfoView.setVisibility(View.VISIBLE);
            } else {
                AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // Converts the level to volume steps; for example, 0.75 of 15 rounds to 11. Flags
                // of 0 show no system volume UI.
                audio.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(level * max), 0);
                volumeInfoView.setText(getContext().getString(R.string.player_volume, percent));
                volumeInfoView.setVisibility(View.VISIBLE);
            }
        }

        private Window window() {
            // Unless fullScreenWindow is set, setActivity must have been called before a
            // brightness swipe.
            return fullScreenWindow != null ? fullScreenWindow : activity.getWindow();
        }
    }
}
