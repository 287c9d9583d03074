/*
 * Robolectric tests drive the zoomable video player screen through its buttons, synthetic touches,
 * dialogs and lifecycle, then check the shared static media player, the toolbar title, stored
 * preferences and view state. setUp calls Host.install, makes two videos and resets the static
 * languages and selection on the TrackPlayer shadow. open builds the activity with a "path" extra
 * and a "list" extra that always holds a then b. Every helper that acts on the screen ends by
 * advancing the paused main looper, so posted and delayed work has run before a test asserts.
 * Because the player and TrackPlayer state are static, setUp must reset them before each test.
 */
package videoconvert.convert.videoconvert.Home.videoplayer;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.ArrayList;

import app.info.MovieInfo;
import videoconvert.convert.videoconvert.Home.videoplayer.view.ZoomablePlayerScreenActivity;
import videoconvert.convert.videoconvert.Home.videoplayer.view.ZoomableVideoPlayer;
import videoconvert.convert.videoconvert.R;
import videoconvert.convert.videoconvert.host.Host;
import videoconvert.convert.videoconvert.host.TrackPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TrackPlayer.class)
public class ZoomablePlayerScreenActivityTest {
    /**
     * Video a is always playlist index 0 and b index 1. Their lengths, 60000 and 30000, match the
     * 61000 and 31000 waits after which the tests expect the next video and the finish.
     */
    private File a, b;
    /**
     * Each open replaces this, so the lifecycle calls in
     * downloadAfterNextAndAReturnIsForTheSecondVideo act on the most recently opened activity.
     */
    private ActivityController<ZoomablePlayerScreenActivity> controller;

    @Before
    public void setUp() throws Exception {
        Host.install();
        a = Host.video("Movies/a.mp4", 60000);
        b = Host.video("Movies/b.mp4", 30000);
        // These statics outlive a test, so they are reset here. Two entries give the
        // audio-language dialog its two rows, and -1 marks that no track has been chosen yet.
        TrackPlayer.languages = new String[]{"und", "fr"};
        TrackPlayer.selected = -1;
    }

    private ZoomablePlayerScreenActivity open(File video) {
        ArrayList<String> list = new ArrayList<>();
        // The list order does not depend on the chosen video, so open(b) starts at index 1
        // (previousOnTheFirstAndNextOnTheLastStay asserts this).
        list.add(a.getPath());
        list.add(b.getPath());
        Intent intent = new Intent().putExtra("path", video.getPath()).putExtra("list", list);
        // setup runs create, start and resume. The 500 ms idle then lets the start of playback
        // that the activity posts run before the caller checks isPlaying.
        controller = Robolectric.buildActivity(ZoomablePlayerScreenActivity.class, intent).setup();
        idle(500);
        return controller.get();
    }

    private static void idle(long ms) {
        // The main looper is paused, so idleFor moves the fake clock and runs only the tasks due
        // in that span. That is how a 61000 ms wait can step past the end of a 60000 ms video.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Takes x,y pairs: the first pair is DOWN, the last is UP and any pair between them is MOVE.
     * For example, (10,y, 150,y, 290,y) gives DOWN, MOVE, UP at times t, t+2 and t+4. A single
     * pair sends only DOWN, so a tap passes the same point twice.
     */
    private static void touch(View view, float... xy) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, xy[i], xy[i + 1], 0));
        }
        // The 500 ms idle runs the delayed reactions to a gesture, such as a confirmed single tap
        // or an auto-hiding info label.
        idle(500);
    }

    /** Sends one event of fingers at the given x, all at height y. */
    private static void fingers(View view, int action, float y, float... x) {
        // Pointer i gets id i, so the index the caller shifts into a POINTER_DOWN or POINTER_UP
        // action matches the id of the finger at that position.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[x.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[x.length];
        for (int i = 0; i < x.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = x[i];
            coords[i].y = y;
        }
        long t = SystemClock.uptimeMillis();
        // Every event uses t as both down time and event time. The remaining arguments give zero
        // meta and button state, precision 1, device 0, edge flags 0, source 0 and flags 0.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private static String title(ZoomablePlayerScreenActivity activity) {
        return activity.videoPlayer.getToolbar().getTitle().toString();
    }

    private static void clickRow(Dialog dialog, int row) {
        // A RecyclerView inside a dialog is never laid out under Robolectric, so it has no child
        // rows until it is measured and placed by hand.
        RecyclerView list = dialog.findViewById(R.id.rv_recentque);
        // The raw ints act as UNSPECIFIED measure specs. The layout call then gives the list a 500
        // by 2000 box, so it binds enough rows for getChildAt(row).
        list.measure(500, 2000);
        list.layout(0, 0, 500, 2000);
        list.getChildAt(row).performClick();
        idle(200);
    }

    /** Opens the "more" menu with the given button and taps its saved-subtitles row. */
    private static Dialog savedSubtitles(ZoomablePlayerScreenActivity activity, int button) {
        activity.findViewById(button).performClick();
        idle(200);
        // The tv_show row opens a second dialog. If none opens, getLatestDialog still returns the
        // menu, which moreMenuWithoutSubtitlesSaysSo relies on.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_show).performClick();
        idle(200);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void playsThePathThenThePlaylist() {
        ZoomablePlayerScreenActivity activity = open(a);
        // The player is static on ZoomableVideoPlayer, so the tests reach the playing instance
        // without a reference from the activity.
        assertTrue(ZoomableVideoPlayer.mediaPlayer.isPlaying());
        assertEquals("a.mp4", title(activity));
        // In these tests imageButton3 moves to the next playlist entry and imageButton2 to the
        // previous one.
        activity.findViewById(R.id.imageButton3).performClick();
        idle(500);
        assertEquals("b.mp4", title(activity));
        // The default preferences keep the path of the video now showing under "recent".
        assertEquals(b.getPath(), PreferenceManager.getDefaultSharedPreferences(activity).getString("recent", null));
        activity.findViewById(R.id.imageButton2).performClick();
        idle(500);
        assertEquals("a.mp4", title(activity));

        // Once a's 60000 ms have passed, completion moves on to b and keeps playing. Once b's
        // 30000 ms have also passed, the activity finishes because b is last.
        idle(61000);
        assertEquals("b.mp4", title(activity));
        assertTrue(ZoomableVideoPlayer.mediaPlayer.isPlaying());
        idle(31000);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void previousOnTheFirstAndNextOnTheLastStay() {
        ZoomablePlayerScreenActivity activity = open(a);
        // At index 0, previous leaves the same video showing.
        activity.findViewById(R.id.imageButton2).performClick();
        idle(500);
        assertEquals("a.mp4", title(activity));
        activity = open(b);
        // At the last index, next keeps b and does not move playlistIndex.
        activity.findViewById(R.id.imageButton3).performClick();
        idle(500);
        assertEquals("b.mp4", title(activity));
        assertEquals(1, activity.playlistIndex);
    }

    @Test
    public void seeksByTheButtonsAndTheSeekBar() {
        ZoomablePlayerScreenActivity activity = open(a);
        activity.findViewById(R.id.image_btn_10_plus).performClick();
        idle(100);
        int forward = ZoomableVideoPlayer.mediaPlayer.getCurrentPosition();
        // The window allows for the 500 ms of playback during open and the 100 ms idle after the
        // jump.
        assertTrue(forward >= 11337 && forward < 13000);
        activity.findViewById(R.id.image_Btn_10_minus).performClick();
        idle(100);
        assertTrue(ZoomableVideoPlayer.mediaPlayer.getCurrentPosition() < 2000);

        View bar = ZoomableVideoPlayer.seekBar;
        // A touch at half the seek bar's width, with a 1 px drag, should land near the middle of
        // a's 60000 ms, so the test accepts 25000 to 35000.
        float y = bar.getHeight() / 2f;
        touch(bar, bar.getWidth() / 2f, y, bar.getWidth() / 2f + 1, y);
        int dragged = ZoomableVideoPlayer.mediaPlayer.getCurrentPosition();
        assertTrue("at " + dragged, dragged > 25000 && dragged < 35000);
    }

    @Test
    public void locksUnlocksAndRotates() {
        ZoomablePlayerScreenActivity activity = open(a);
        ZoomableVideoPlayer player = activity.videoPlayer;
        // imageButton4 locks the screen: the controls are hidden but the top toolbar stays. After
        // 5000 ms, a tap while locked still reports the controller as visible.
        activity.findViewById(R.id.imageButton4).performClick();
        idle(500);
        assertTrue(player.locked);
        assertEquals(View.GONE, player.controlsView.getVisibility());
        assertEquals(View.VISIBLE, activity.topToolbar.getVisibility());
        idle(5000);
        touch(player.touchArea, 100, 100, 100, 100);
        assertTrue(player.isControllerVisible());

        // fgh takes three roles in turn here: it unlocks, then requests portrait, then requests
        // landscape.
        activity.findViewById(R.id.fgh).performClick();
        idle(500);
        assertFalse(player.locked);
        assertEquals(View.VISIBLE, player.controlsView.getVisibility());
        assertEquals(View.VISIBLE, activity.moreToolbar.getVisibility());
        activity.findViewById(R.id.fgh).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        activity.findViewById(R.id.fgh).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void cropModeCyclesWithItsLabel() {
        ZoomablePlayerScreenActivity activity = open(a);
        TextView label = activity.videoPlayer.gestureInfoView;
        // The shadow player reports no size by itself. Setting 1920x1080 gives the crop transform
        // an aspect ratio to compute from.
        ReflectionHelpers.setField(shadowOf(ZoomableVideoPlayer.mediaPlayer), "videoWidth", 1920);
        ReflectionHelpers.setField(shadowOf(ZoomableVideoPlayer.mediaPlayer), "videoHeight", 1080);
        // Each click moves to the next mode from the starting one, in the order stretch, crop,
        // simple. The label shows the mode name and hides again within 1100 ms.
        for (String mode : new String[]{"stretch", "crop", "simple"}) {
            activity.findViewById(R.id.cropMode).performClick();
            assertEquals(mode, label.getText().toString());
            if (mode.equals("crop")) {
                // Crop fills the view around its centre.
                float[] centre = {activity.videoPlayer.textureView.getWidth() / 2f, 0};
                // getTransform(null) returns the texture's matrix. Mapping the horizontal centre
                // through it must leave x within 1 px of the centre.
                activity.videoPlayer.textureView.getTransform(null).mapPoints(centre);
                assertEquals(activity.videoPlayer.textureView.getWidth() / 2f, centre[0], 1);
            }
            assertEquals(View.VISIBLE, label.getVisibility());
            idle(1100);
            assertEquals(View.INVISIBLE, label.getVisibility());
        }
    }

    @Test
    public void tapsShowAndHideTheControlsAndSwipesSeekAndSetLevels() {
        ZoomablePlayerScreenActivity activity = open(a);
        ZoomableVideoPlayer player = activity.videoPlayer;
        View area = player.touchArea;
        float w = area.getWidth(), h = area.getHeight();
        // The 3000 ms wait lets the controls that showed at open hide by themselves, so the first
        // tap shows them and the second hides them.
        idle(3000);
        assertFalse(player.isControllerVisible());
        touch(area, w / 2, h / 2, w / 2, h / 2);
        assertTrue(player.isControllerVisible());
        touch(area, w / 2, h / 2, w / 2, h / 2);
        assertFalse(player.isControllerVisible());

        int before = ZoomableVideoPlayer.mediaPlayer.getCurrentPosition();
        // A horizontal drag from x=10 to w/2+150 covers w/2+140 px. The test expects a jump of 25
        // to 35 s, then the seek label gone and playback still running.
        touch(area, 10, h / 2, 150, h / 2, 10 + w / 2 + 140, h / 2);
        int after = ZoomableVideoPlayer.mediaPlayer.getCurrentPosition();
        assertTrue(before + " -> " + after, after - before > 25000 && after - before < 35000);
        assertEquals(View.GONE, player.seekInfoView.getVisibility());
        assertTrue(ZoomableVideoPlayer.mediaPlayer.isPlaying());

        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Volume starts at 0. An upward drag near the right edge from h-10 to 10 must raise it,
        // and its label must be hidden after the 500 ms idle.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        touch(area, w - 10, h - 10, w - 10, h / 2 + 20, w - 10, 10);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 0);
        assertEquals(View.INVISIBLE, player.volumeInfoView.getVisibility());
        // An upward drag near the left edge sets the window's screenBrightness. A rise from h-10
        // to h/2 must give more than 0.5.
        touch(area, 10, h - 10, 10, h / 2 + 20, 10, h / 2);
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        assertTrue("brightness " + brightness, brightness > 0.5f);
    }

    @Test
    public void pinchZoomsAndPansUntilTheCropButton() {
        ZoomablePlayerScreenActivity activity = open(a);
        View area = activity.videoPlayer.touchArea, video = activity.videoPlayer.textureView;
        // Pointer index 1 is placed in the action's index bits, so POINTER_DOWN and POINTER_UP
        // refer to the second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        fingers(area, MotionEvent.ACTION_DOWN, 100, 60);
        fingers(area, MotionEvent.ACTION_POINTER_DOWN | second, 100, 60, 260);
        fingers(area, MotionEvent.ACTION_MOVE, 100, 40, 280);
        fingers(area, MotionEvent.ACTION_MOVE, 100, 20, 300);
        // The fingers go from 200 px apart at touch-down to 240 and then 280 on the moves. The
        // expected 280/240 ≈ 1.17 shows the scale is measured from the first move's spread, not
        // from the touch-down spread.
        assertEquals(280f / 240, video.getScaleX(), 0.01);
        // The spread stays 280 px, so the scale holds. The midpoint moves from (160,100) to
        // (210,150), which gives the 50,50 translation.
        fingers(area, MotionEvent.ACTION_MOVE, 150, 70, 350);
        assertEquals(280f / 240, video.getScaleY(), 0.01);
        assertEquals(50, video.getTranslationX(), 0.01);
        assertEquals(50, video.getTranslationY(), 0.01);
        fingers(area, MotionEvent.ACTION_POINTER_UP | second, 150, 70, 350);
        fingers(area, MotionEvent.ACTION_UP, 150, 70);
        idle(500);
        // The controls were visible since open, and the pinch must not toggle them the way a tap
        // would.
        assertTrue("a pinch is no tap", activity.videoPlayer.isControllerVisible());
        // Pressing the crop button drops the pinch zoom and pan: scale goes back to 1 and
        // translation to 0.
        activity.findViewById(R.id.cropMode).performClick();
        assertEquals(1, video.getScaleX(), 0);
        assertEquals(0, video.getTranslationX(), 0);
    }

    /** The movie that the menu's subtitle download asks for. */
    private MovieInfo downloadFor(ZoomablePlayerScreenActivity activity) {
        activity.findViewById(R.id.iv_more).performClick();
        idle(200);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_subtitle).performClick();
        idle(200);
        // The subtitle row starts an activity for result. Its "movieInfo" extra names the video
        // the download is for.
        return (MovieInfo) shadowOf(activity).getNextStartedActivityForResult().intent.getSerializableExtra("movieInfo");
    }

    @Test
    public void downloadAfterNextAndAReturnIsForTheSecondVideo() {
        ZoomablePlayerScreenActivity activity = open(a);
        activity.findViewById(R.id.imageButton3).performClick();
        idle(500);
        // A full stop and restart cycle after moving to b must not bring back a as the current
        // video.
        controller.pause().stop().restart().start().resume();
        idle(500);
        assertEquals("b", downloadFor(activity).name);
    }

    @Test
    public void downloadAfterTheFirstVideoEndsIsForTheSecond() {
        ZoomablePlayerScreenActivity activity = open(a);
        // Automatic advance at the end of a must update the same state that the download reads.
        idle(61000);
        assertEquals("b", downloadFor(activity).name);
    }

    @Test
    public void audioTrackChoiceIsUsedAndKept() {
        ZoomablePlayerScreenActivity activity = open(a);
        activity.findViewById(R.id.iv_change_language).performClick();
        idle(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rv_recentque);
        // One row for each entry in TrackPlayer.languages.
        assertEquals(2, list.getAdapter().getItemCount());
        clickRow(dialog, 1);
        assertEquals("français", ((TextView) list.getChildAt(1).findViewById(R.id.tv_foldername)).getText().toString());
        // Choosing row 1 records track 2 on the shadow, while the stored value and
        // getSelectedAudioTrack both give 1.
        assertEquals(2, TrackPlayer.selected);
        assertFalse(dialog.isShowing());
        // Per-video settings live in a preferences file named after the video file, here "a.mp4".
        assertEquals(1, activity.getSharedPreferences("a.mp4", 0).getInt("Language", 0));

        // Clearing the shadow before reopening shows that the 2 comes from the saved choice being
        // applied again on start.
        TrackPlayer.selected = -1;
        activity.finish();
        activity = open(a);
        assertEquals(2, TrackPlayer.selected);
        assertEquals(1, activity.videoPlayer.getSelectedAudioTrack());
    }

    @Test
    public void savedSubtitleShowsInTimeAndIsKept() throws Exception {
        ZoomablePlayerScreenActivity activity = open(a);
        File srt = new File(activity.getFilesDir(), "English[a].srt");
        try (FileWriter out = new FileWriter(srt)) {
            // Two cues: 2000–4000 ms with two lines, and 6000–8500 ms with one line.
            out.write("1\n00:00:02,000 --> 00:00:04,000\nHello\nthere\n\n2\n00:00:06,000 --> 00:00:08,500\nBye\n");
        }
        // The bracketed part of the file name decides which video a file belongs to, so only the
        // "[a]" file is listed for a.mp4.
        new File(activity.getFilesDir(), "Other[b].srt").createNewFile();
        Dialog select = savedSubtitles(activity, R.id.iv_more);
        assertEquals(1, ((RecyclerView) select.findViewById(R.id.rv_recentque)).getAdapter().getItemCount());
        clickRow(select, 0);
        assertEquals(srt.getAbsolutePath(), activity.getSharedPreferences("a.mp4", 0).getString("SubTitle", null));

        TextView captions = activity.videoPlayer.captionsView;
        // 2500 ms falls in cue 1, whose lines are joined with a newline. 5000 ms falls between the
        // cues and shows nothing. 8000 ms falls in cue 2.
        ZoomableVideoPlayer.mediaPlayer.seekTo(2500);
        idle(100);
        assertEquals("Hello\nthere", captions.getText().toString());
        ZoomableVideoPlayer.mediaPlayer.seekTo(5000);
        idle(100);
        assertEquals("", captions.getText().toString());
        ZoomableVideoPlayer.mediaPlayer.seekTo(8000);
        idle(100);
        assertEquals("Bye", captions.getText().toString());

        activity.finish();
        // On reopen, the stored SubTitle path is loaded again, so 7000 ms shows cue 2 without
        // choosing the file again.
        activity = open(a);
        ZoomableVideoPlayer.mediaPlayer.seekTo(7000);
        idle(100);
        assertEquals("Bye", activity.videoPlayer.captionsView.getText().toString());

        // The more menu is opened here through the ivmore button. Tapping the selected row a
        // second time clears the choice, which stores "" and empties the captions.
        select = savedSubtitles(activity, R.id.ivmore);
        clickRow(select, 0);
        clickRow(select, 0);
        assertEquals("", activity.getSharedPreferences("a.mp4", 0).getString("SubTitle", null));
        assertEquals("", activity.videoPlayer.captionsView.getText().toString());
    }

    @Test
    public void moreMenuWithoutSubtitlesSaysSo() {
        ZoomablePlayerScreenActivity activity = open(b);
        // b has no matching .srt in this fresh files directory. So the menu shows a toast and
        // closes, and savedSubtitles returns the menu itself.
        Dialog menu = savedSubtitles(activity, R.id.iv_more);
        assertEquals("No subtitles found", ShadowToast.getTextOfLatestToast());
        assertFalse(menu.isShowing());
    }

    @Test
    public void backLeavesAndKeepsTheRecentPath() {
        ZoomablePlayerScreenActivity activity = open(b);
        View back = null;
        // The toolbar's navigation button is found as an ImageButton child, and the last one found
        // is kept.
        for (int i = 0; i < activity.videoPlayer.getToolbar().getChildCount(); i++) {
            View child = activity.videoPlayer.getToolbar().getChildAt(i);
            if (child instanceof android.widget.ImageButton) back = child;
        }
        back.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(b.getPath(), PreferenceManager.getDefaultSharedPreferences(activity).getString("recent", null));
    }
}
