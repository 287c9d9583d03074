/*
 * Drives the video player screen and the floating player service with a two-item list, passed as a
 * Max_Player_MediaFile list extra: one.mp4 of 60000 ms and two.mp4 of 90000 ms. player builds the
 * screen at a position. prepare hands it a prepared MediaPlayer the way the video view would,
 * after which controls that need that player, such as mute, can act on it. Tests cover the control
 * bar, the tools menu, orientation and size buttons, the lock, gestures, saved positions, moving
 * on at the end of a video, picture-in-picture and the floating window.
 */
package videoconvert.convert.videoconvert.Player_activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import videoconvert.convert.videoconvert.Player_data.Max_Player_MediaFile;
import videoconvert.convert.videoconvert.R;
import videoconvert.convert.videoconvert.host.Host;
import videoconvert.convert.videoconvert.services.Max_Player_FloatingViewService;
import videoconvert.convert.videoconvert.utils.Max_Player_VodView;

@RunWith(RobolectricTestRunner.class)
public class Max_Player_VideoViewActivityTest {
    /**
     * Filled in setUp and passed as FOLDER_ITEMS, so every player and the service see the same
     * items in the same order.
     */
    private final ArrayList<Max_Player_MediaFile> items = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Host.install();
        items.add(item(Host.video("Movies/one.mp4", 60000), 60000));
        items.add(item(Host.video("Movies/two.mp4", 90000), 90000));
    }

    /**
     * Builds the list entry for a file. The duration is supplied here, not read from the file, and
     * the screen shows it before prepare.
     */
    static Max_Player_MediaFile item(File f, int duration) {
        Max_Player_MediaFile m = new Max_Player_MediaFile();
        m.setName(f.getName());
        m.setPath(f.getPath());
        m.setFolderPath(f.getParent());
        m.setFolderName(f.getParentFile().getName());
        m.setSize(f.length());
        m.setDuration(duration);
        return m;
    }

    /**
     * ITEM_POSITION and newposition both carry the start index. Setup takes the activity through
     * resume, and the looper is idled so posted startup work runs.
     */
    ActivityController<Max_Player_VideoViewActivity> player(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Max_Player_VideoViewActivity.class)
                .putExtra("ITEM_POSITION", position).putExtra("FOLDER_ITEMS", items).putExtra("newposition", position);
        ActivityController<Max_Player_VideoViewActivity> c = Robolectric.buildActivity(Max_Player_VideoViewActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    /**
     * Prepares a MediaPlayer on the current item's path and passes it to the video view's prepared
     * listener, as the view does once loaded. Returns the player so tests can read its volume
     * through the shadow.
     */
    static MediaPlayer prepare(Max_Player_VideoViewActivity activity) throws Exception {
        MediaPlayer mp = new MediaPlayer();
        mp.setDataSource(activity.getVideoList().get(activity.getCurrentIndex()).getPath());
        mp.prepare();
        shadowOf(activity.getVideoView()).getOnPreparedListener().onPrepared(mp);
        return mp;
    }

    /**
     * Idles the main looper after the click, so work the handler posted has run before the
     * assertions.
     */
    static void click(Max_Player_VideoViewActivity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int shown(Max_Player_VideoViewActivity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    /** Job 4: plays the chosen video with its controls, tools and modes; the next video follows at the end. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void player_controlsToolsAndNext() throws Exception {
        Max_Player_VideoViewActivity a = player(0).get();
        Max_Player_VodView video = a.getVideoView();
        ShadowVideoView sv = shadowOf(video);
        assertEquals(items.get(0).getPath(), sv.getVideoPath());
        assertTrue(video.isPlaying());
        assertEquals("one.mp4", ((TextView) a.findViewById(R.id.video_title)).getText().toString());
        // The player starts in sensor landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, a.getRequestedOrientation());
        MediaPlayer mp = prepare(a);
        // After prepare, the seek bar spans the 60000 ms duration and the time reads 01:00.
        assertEquals(60000, a.getVideoSeekBar().getMax());
        assertEquals("01:00", ((TextView) a.findViewById(R.id.left_time)).getText().toString());

        // Under native graphics mode this saves a real capture under target/screens for viewing
        // and asserts nothing.
        View decor = a.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/player.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        click(a, R.id.pause_btn);
        assertFalse(video.isPlaying());
        click(a, R.id.play_btn);
        assertTrue(video.isPlaying());
        // Playback starts at 100 ms. Forward adds 10000 (100 to 10100), and rewind takes the same
        // off (10100 to 100).
        click(a, R.id.forward_btn);
        assertEquals(10100, video.getCurrentPosition());
        click(a, R.id.rewind_btn);
        assertEquals(100, video.getCurrentPosition());
        SeekBar bar = a.findViewById(R.id.video_seekbar);
        // A progress change made by the user seeks the video to that millisecond.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 30000, true);
        assertEquals(30000, video.getCurrentPosition());

        // Mute sets the prepared player's volume to 0 and shows the unmute button; unmute restores
        // 1.
        click(a, R.id.mute);
        assertEquals(0f, shadowOf(mp).getLeftVolume(), 0f);
        assertEquals(View.VISIBLE, shown(a, R.id.unmute));
        click(a, R.id.unmute);
        assertEquals(1f, shadowOf(mp).getLeftVolume(), 0f);

        // Opens the horizontal tools menu. Each tool is checked by its effect: night overlay
        // shown, window brightness no longer -1 (the follow-system value), music volume changed,
        // and a toast for speed 1.25x.
        click(a, R.id.btnMenuVisible);
        assertEquals(View.VISIBLE, shown(a, R.id.menuHorizontal));
        click(a, R.id.btnNightMode);
        assertEquals(View.VISIBLE, shown(a, R.id.night_overlay));
        click(a, R.id.btnBrightness);
        assertNotEquals(-1f, a.getWindow().getAttributes().screenBrightness, 0f);
        AudioManager audio = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        click(a, R.id.btnVolume);
        assertNotEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        click(a, R.id.btnSpeed);
        assertEquals("Speed 1.25x", ShadowToast.getTextOfLatestToast());
        click(a, R.id.btnMenuGone);
        assertEquals(View.GONE, shown(a, R.id.menuHorizontal));

        click(a, R.id.switch_to_portrait);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        // density is truncated to an int before multiplying. At density 1.0, size_screen sets 400
        // px, size_screenback sets the display width, and hundred_screensize sets 1000 px.
        int density = (int) a.getResources().getDisplayMetrics().density;
        click(a, R.id.size_screen);
        assertEquals(400 * density, video.getLayoutParams().width);
        click(a, R.id.size_screenback);
        assertEquals(a.getResources().getDisplayMetrics().widthPixels, video.getLayoutParams().width);
        click(a, R.id.hundred_screensize);
        assertEquals(1000 * density, video.getLayoutParams().width);

        click(a, R.id.ic_screenshot_pic);
        assertEquals("Screen Capture", ShadowToast.getTextOfLatestToast());

        // Clicking unlock turns the lock on: the lock button appears and the controls go
        // INVISIBLE. Clicking lock undoes both.
        click(a, R.id.unlock);
        assertEquals(View.VISIBLE, shown(a, R.id.lock));
        assertEquals(View.INVISIBLE, shown(a, R.id.music_controls));
        click(a, R.id.lock);
        assertEquals(View.VISIBLE, shown(a, R.id.unlock));
        assertEquals(View.VISIBLE, shown(a, R.id.music_controls));

        // The test file offers no audio track, so listing the tracks ends in this toast.
        a.enlistAudioTracks(a.getVideoView());
        assertEquals("No Audio track found", ShadowToast.getTextOfLatestToast());

        // Completing the first item loads the second with its title; completing the last item
        // finishes the screen.
        sv.getOnCompletionListener().onCompletion(mp);
        assertEquals(items.get(1).getPath(), sv.getVideoPath());
        assertEquals("two.mp4", ((TextView) a.findViewById(R.id.video_title)).getText().toString());
        sv.getOnCompletionListener().onCompletion(mp);
        assertTrue(a.isFinishing());
    }

    /** The position is kept per file while it plays, and the next start of that file resumes there. */
    @Test
    public void position_keptAndResumed() {
        // Seeking to 42000 and idling 200 ms lets the screen store the position in default
        // preferences, keyed by the file's path.
        ActivityController<Max_Player_VideoViewActivity> c = player(1);
        c.get().getVideoView().seekTo(42000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(42000, PreferenceManager.getDefaultSharedPreferences(c.get()).getInt(items.get(1).getPath(), 0));
        c.pause().stop().destroy();

        // A new screen on the same file resumes at 42000. one.mp4, with nothing stored in this
        // test, starts at 100.
        Max_Player_VideoViewActivity again = player(1).get();
        assertEquals(42000, again.getVideoView().getCurrentPosition());
        Max_Player_VideoViewActivity other = player(0).get();
        assertEquals(100, other.getVideoView().getCurrentPosition());
    }

    /** Before the player is prepared the list's duration stands; Back ends the progress loop with the screen. */
    @Test
    public void durationBeforePrepare_andBackEndsProgressLoop() {
        ActivityController<Max_Player_VideoViewActivity> c = player(0);
        Max_Player_VideoViewActivity a = c.get();
        // prepare is not called here, so the seek bar max and 01:00 come from the 60000 ms list
        // entry.
        assertEquals(60000, a.getVideoList().get(0).getDuration());
        assertEquals(60000, a.getVideoSeekBar().getMax());
        assertEquals("01:00", ((TextView) a.findViewById(R.id.left_time)).getText().toString());
        // Back and destroy are followed by 300 ms of looper time, after which the progress updater
        // must no longer be queued on the screen's handler.
        a.onBackPressed();
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(a.getHandler().hasCallbacks(a.getProgressUpdater()));
    }

    /** A vertical swipe sets the music volume; while locked it does not. */
    @Test
    public void volumeSwipe() throws Exception {
        Max_Player_VideoViewActivity a = player(0).get();
        AudioManager audio = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
        // Volume starts at 0, so any rise shows that the swipe took effect.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        Thread.sleep(1100); // the player takes a swipe for volume only a second after its start
        swipeUp(a);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 0);

        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        // Clicking unlock turns the lock on, so the same swipe must leave the volume at 0.
        click(a, R.id.unlock);
        swipeUp(a);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    /** A tap brings the hidden controls back; a double tap while playing hides them; a pinch zooms the video. */
    @Test
    public void tapDoubleTapAndPinch() {
        Max_Player_VideoViewActivity a = player(0).get();
        // After 3100 ms of idle time the controls have hidden themselves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(View.GONE, shown(a, R.id.music_controls));
        // The offsets spread the gestures in time. One tap is followed by 400 ms of looper time
        // before the check, then two taps 100 ms apart act as a double tap.
        tap(a, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.VISIBLE, shown(a, R.id.music_controls));
        tap(a, 500);
        tap(a, 600);
        assertEquals(View.GONE, shown(a, R.id.music_controls));

        View v = a.getVideoView();
        int width = v.getWidth();
        long t = SystemClock.uptimeMillis();
        // Pinch: fingers go down at x 140 and 180, then five moves push each 20 px outward per
        // step, ending at 40 and 280. The span grows from 40 to 240 px, so the video's layout
        // width must grow.
        v.dispatchTouchEvent(pointers(t, t, MotionEvent.ACTION_DOWN, 140, 160));
        v.dispatchTouchEvent(pointers(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 140, 160, 180, 160));
        for (int i = 1; i <= 5; i++) {
            v.dispatchTouchEvent(pointers(t, t + 10 + 20 * i, MotionEvent.ACTION_MOVE, 140 - 20 * i, 160, 180 + 20 * i, 160));
        }
        assertTrue(v.getLayoutParams().width > width);
    }

    /**
     * A down and an up 30 ms later at one point, timed offset ms ahead of now so separate taps do
     * not share timestamps.
     */
    static void tap(Max_Player_VideoViewActivity a, long offset) {
        View v = a.getVideoView();
        long t = SystemClock.uptimeMillis() + offset;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 150, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 150, 150, 0));
    }

    /**
     * Builds a touchscreen event with one finger per x,y pair, with finger ids from 0 upward. The
     * caller encodes any pointer index into the action, as the second finger's ACTION_POINTER_DOWN
     * does above.
     */
    static MotionEvent pointers(long down, long time, int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        return MotionEvent.obtain(down, time, action, n, props, coords, 0, 0, 1, 1, 0, 0, android.view.InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    /**
     * Moves up at x 50 from 80% to 30% of the screen height over 150 ms, in two move steps.
     */
    static void swipeUp(Max_Player_VideoViewActivity a) {
        View v = a.getVideoView();
        int h = a.getResources().getDisplayMetrics().heightPixels;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, h * 0.8f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, h * 0.6f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, h * 0.3f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 50, h * 0.3f, 0));
    }

    /** Job 5: the settings popup's pop-up video goes to picture-in-picture. */
    @Test
    public void popUpVideo_pictureInPicture() {
        // Choosing the pop-up entry in the settings popup puts the screen in picture-in-picture
        // mode.
        Max_Player_VideoViewActivity a = player(0).get();
        click(a, R.id.ic_setting);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.open_pop_up_video));
        assertTrue(a.isInPictureInPictureMode());
    }

    /** Job 5 without picture-in-picture: the floating window plays on from the given position, then the next item. */
    @Test
    public void floatingWindow_playsOnFromPosition() {
        // START_FROM gives the position in ms the floating player starts from; ITEM_POSITION and
        // FOLDER_ITEMS pick the item as they do for the screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Max_Player_FloatingViewService.class)
                .putExtra("START_FROM", 25000).putExtra("ITEM_POSITION", 0).putExtra("FOLDER_ITEMS", items);
        Max_Player_FloatingViewService service = Robolectric.buildService(Max_Player_FloatingViewService.class, intent)
                .create().startCommand(0, 1).get();
        ShadowVideoView sv = shadowOf(service.getVideoView());
        assertEquals(items.get(0).getPath(), sv.getVideoPath());
        assertEquals(25000, service.getVideoView().getCurrentPosition());
        assertTrue(service.getVideoView().isPlaying());
        // Completion with a null player still moves on to the next item.
        sv.getOnCompletionListener().onCompletion(null);
        assertEquals(items.get(1).getPath(), sv.getVideoPath());

        ((View) service.getVideoView().getParent()).findViewById(R.id.floating_expand).performClick();
        // The expand click reopens the full screen at the item now playing, index 1 after the
        // completion above.
        Intent full = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Max_Player_VideoViewActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(1, full.getIntExtra("ITEM_POSITION", -1));
    }
}
