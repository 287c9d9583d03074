/*
 * Robolectric tests drive the show list screen (SeeMoreActivity) and the single show screen
 * (ShowActivity) against a local ShowsServer that serves the stub files under
 * stubs/localserver/shows. ApiConstants.BASE_URL is a static that the screens read, so every test
 * points it at the server in startServer and restores it in stopServer; this swap must bracket
 * each test. The helpers build each screen from an intent carrying the extras it reads. They wait
 * for its background load by running the main looper, and they lay out the RecyclerView so its
 * rows exist as child views before they are tapped.
 */
package videoconvert.convert.videoconvert.Frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.a.a.c.ApiConstants;

import java.io.File;
import java.util.function.BooleanSupplier;

import localserver.ShowsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import videoconvert.convert.videoconvert.R;

@RunWith(RobolectricTestRunner.class)
// MyApplication is not in the build yet.
public class ShowsScreensTest {
    private ShowsServer server;
    /**
     * The BASE_URL value from before the test, kept so stopServer can put it back and later tests
     * see the usual address.
     */
    private String givenBaseUrl;

    @Before
    public void startServer() throws Exception {
        server = new ShowsServer(new File("stubs/localserver/shows"));
        givenBaseUrl = ApiConstants.BASE_URL;
        // start returns the server's base URL, which replaces the static for as long as the test
        // runs.
        ApiConstants.BASE_URL = server.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
        ApiConstants.BASE_URL = givenBaseUrl;
    }

    /**
     * Polls the condition up to 1500 times, 10 ms apart, so it waits about 15 seconds plus looper
     * time; the final assertTrue fails the test if the condition is still false after the last
     * try.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            // Running queued main thread tasks first is what lets results posted back from
            // background loads arrive; sleeping alone would never set the adapter.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * RecyclerView creates its row views only when measured and laid out, so this forces a 1080 by
     * 1920 pass first; the child index counts from the first row shown, so it matches the adapter
     * position only while the list is unscrolled.
     */
    private static View row(RecyclerView list, int index) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(index);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Waiting for an adapter means the ids were fetched and bound; with a null land extra the
     * landscape check sees no value.
     */
    private static SeeMoreActivity seeMore(String ids, String land) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeeMoreActivity.class)
                .putExtra("ids", ids).putExtra("land", land);
        SeeMoreActivity activity = Robolectric.buildActivity(SeeMoreActivity.class, intent).setup().get();
        waitFor(() -> activity.recyclerView.getAdapter() != null);
        return activity;
    }

    /**
     * Only show_id varies between tests; the fixed extras let assertions check the title,
     * description and starting video, and "101,102" is what the More button must pass on.
     */
    private static ShowActivity show(String showId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowActivity.class)
                .putExtra("txt_title", "Kitchen Basics").putExtra("show_id", showId)
                .putExtra("show_number", "kb-0101").putExtra("str_title_des", "Holding, slicing and dicing safely.")
                .putExtra("str_title_video", "Knife skills").putExtra("ids", "101,102");
        return Robolectric.buildActivity(ShowActivity.class, intent).setup().get();
    }

    @Test
    public void seeMoreShowsTheShowsOfItsIdsAndOpensTheTappedOne() throws Exception {
        // Ids "101,103" with "landscape" give two rows in two columns, and the second row is show
        // 103.
        SeeMoreActivity activity = seeMore("101,103", "landscape");
        assertEquals(2, activity.recyclerView.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) activity.recyclerView.getLayoutManager()).getSpanCount());
        View second = row(activity.recyclerView, 1);
        assertEquals("Street Sketches", text(second.findViewById(R.id.txt_show_item_title)));

        // The tap starts ShowActivity with every field of show 103, plus the same ids string the
        // list was opened with.
        second.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Street Sketches", next.getStringExtra("txt_title"));
        assertEquals("103", next.getStringExtra("show_id"));
        assertEquals("ss-0301", next.getStringExtra("show_number"));
        assertEquals("Five minutes of lines and curves.", next.getStringExtra("str_title_des"));
        assertEquals("Pencil warm-ups", next.getStringExtra("str_title_video"));
        assertEquals("101,103", next.getStringExtra("ids"));

        activity.findViewById(R.id.img_bak).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void seeMoreUsesTwoColumnsOnlyForExactlyLandscape() throws Exception {
        // Both a missing extra and "Landscape" with a capital L fall back to three columns, so
        // only the exact lowercase value switches to two.
        assertEquals(3, ((GridLayoutManager) seeMore("102", null).recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(3, ((GridLayoutManager) seeMore("102", "Landscape").recyclerView.getLayoutManager()).getSpanCount());
    }

    @Test
    public void showPlaysItsVideoListsTheShowAndPlaysTheTappedOne() throws Exception {
        ShowActivity activity = show("101");
        // The player's first child is a TextView whose text names the video now playing; it starts
        // from the show_number extra.
        TextView playing = (TextView) activity.youTubePlayerView.getChildAt(0);
        assertEquals("Kitchen Basics", text(activity.findViewById(R.id.txt_title)));
        // titleVideoView shows the str_title_des extra and titleDesView shows str_title_video, as
        // these two assertions pin down.
        assertEquals("Holding, slicing and dicing safely.", text(activity.titleVideoView));
        assertEquals("Knife skills", text(activity.titleDesView));
        assertEquals("Playing video kb-0101", text(playing));

        waitFor(() -> activity.recyclerView.getAdapter() != null);
        // Show 101 has three videos; tapping the third switches the player to kb-0103 and rewrites
        // both text views with that video's title and description.
        assertEquals(3, activity.recyclerView.getAdapter().getItemCount());
        View third = row(activity.recyclerView, 2);
        assertEquals("Perfect rice", text(third.findViewById(R.id.txt_show_item_title)));
        third.performClick();
        assertEquals("Playing video kb-0103", text(playing));
        assertEquals("Perfect rice", text(activity.titleDesView));
        assertEquals("Ratios and timing for fluffy rice.", text(activity.titleVideoView));

        // More opens the list screen with the ids this screen was given, not the ids of the tapped
        // video.
        activity.findViewById(R.id.btnMore).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SeeMoreActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101,102", next.getStringExtra("ids"));
    }

    @Test
    public void showWithNoVideosListsNothingAndStaysOpen() throws Exception {
        java.util.List<Throwable> errors = new java.util.ArrayList<>();
        // RxJavaPlugins keeps one global handler, so errors that no subscriber handles land in
        // this list; reset in finally keeps it from reaching other tests.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(errors::add);
        try {
            ShowActivity activity = show("999");
            waitFor(() -> activity.recyclerView.getAdapter() != null);
            assertEquals(0, activity.recyclerView.getAdapter().getItemCount());
            // An empty list prints as "[]", so this fails if any stray error was caught while
            // loading the empty show.
            assertEquals("[]", errors.toString());
        } finally {
            io.reactivex.plugins.RxJavaPlugins.reset();
        }
    }

    @Test
    public void withTheServerDownBothScreensStayOpenAndEmpty() throws Exception {
        // Stopping the server before either screen opens makes both loads fail; the list screen
        // gets no land extra here.
        server.stop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeeMoreActivity.class).putExtra("ids", "101");
        SeeMoreActivity seeMore = Robolectric.buildActivity(SeeMoreActivity.class, intent).setup().get();
        ShowActivity show = show("101");
        // Both load callbacks log under these tags, so logs for both mean each failure has been
        // handled before the checks run.
        waitFor(() -> !ShadowLog.getLogsForTag("ShowLoadCallback").isEmpty()
                && !ShadowLog.getLogsForTag("ShowListLoadCallback").isEmpty());

        assertFalse(seeMore.isFinishing());
        assertNull(seeMore.recyclerView.getAdapter());
        assertFalse(show.isFinishing());
        assertNull(show.recyclerView.getAdapter());
        // The player still starts the video from the intent's show_number even though the list
        // failed to load.
        assertEquals("Playing video kb-0101", text(((android.view.ViewGroup) show.youTubePlayerView).getChildAt(0)));
    }
}
