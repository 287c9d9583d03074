/*
 * Tests the more apps screen, AdsActivity, against a local MoreAppsServer that serves stubs from
 * stubs/localserver/moreapps. The server's address reaches the app through the moreapps.baseUrl
 * system property. setUp and tearDown both clear ApiClient.instance and MyApplication.adsResponse,
 * so no test starts with a client or a saved response left by another. showAfterLoad waits for the
 * loading overlay to disappear before the grids are checked, and the tests cover a full load, a
 * process-wide cache on the second visit, a dead server and an error page.
 */
package videoconvert.convert.videoconvert.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import java.io.File;
import java.util.concurrent.TimeUnit;
import localserver.MoreAppsServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import videoconvert.convert.videoconvert.MyApplication;
import videoconvert.convert.videoconvert.R;

@RunWith(RobolectricTestRunner.class)
public class AdsActivityTest {
    private MoreAppsServer server;

    @Before
    public void setUp() throws Exception {
        server = new MoreAppsServer(new File("stubs/localserver/moreapps"));
        System.setProperty("moreapps.baseUrl", server.start(0));
        ApiClient.instance = null;
        MyApplication.adsResponse = null;
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("moreapps.baseUrl");
        ApiClient.instance = null;
        MyApplication.adsResponse = null;
    }

    /**
     * Starts, resumes and shows the activity, then polls every 20 ms for up to 10 seconds, running
     * the main looper each time, until rl_loading stops being VISIBLE; the assertion needs it
     * GONE, so INVISIBLE or a timeout fails the test.
     */
    private static AdsActivity showAfterLoad(ActivityController<AdsActivity> controller) throws InterruptedException {
        AdsActivity activity = controller.start().resume().visible().get();
        View loading = activity.findViewById(R.id.rl_loading);
        long end = System.currentTimeMillis() + 10000;
        while (loading.getVisibility() == View.VISIBLE && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, loading.getVisibility());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the grids' layout frame
        return activity;
    }

    @Test
    public void showsTheServersAppsOpensTheStorePageAndKeepsThemForTheProcess() throws Exception {
        // Only create has run here, so the overlay can be checked as visible before the load has
        // been driven to its end.
        ActivityController<AdsActivity> controller = Robolectric.buildActivity(AdsActivity.class).create();
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.rl_loading).getVisibility());
        AdsActivity activity = showAfterLoad(controller);

        RecyclerView top = activity.findViewById(R.id.recycleview_top);
        RecyclerView more = activity.findViewById(R.id.recycleview);
        // The stub response yields three featured apps and six others, each laid out as a child
        // row.
        assertEquals(3, top.getChildCount());
        assertEquals(6, more.getChildCount());
        assertEquals("Photo Editor", ((TextView) top.getChildAt(0).findViewById(R.id.tv_appname)).getText().toString());
        assertEquals("QR Scanner", ((TextView) more.getChildAt(0).findViewById(R.id.tv_appname)).getText().toString());

        // Tapping an app opens its Play Store details page through an ACTION_VIEW intent built
        // from its package name.
        more.getChildAt(0).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.qrscanner", store.getDataString());

        // A second visit in the same process asks no server.
        server.stop();
        // With the server stopped, this screen still shows the three featured apps and no overlay
        // right after setup, so it used what the first visit kept.
        AdsActivity again = Robolectric.buildActivity(AdsActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.rl_loading).getVisibility());
        assertEquals(3, ((RecyclerView) again.findViewById(R.id.recycleview_top)).getChildCount());

        again.findViewById(R.id.iv_back).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void serverDownLeavesEmptyGridsAndAUsableScreen() throws Exception {
        // A second server is started and stopped at once to get an address where nothing answers,
        // while the fixture server keeps running for tearDown to stop.
        MoreAppsServer down = new MoreAppsServer(new File("stubs/localserver/moreapps"));
        System.setProperty("moreapps.baseUrl", down.start(0));
        down.stop();
        AdsActivity activity = showAfterLoad(Robolectric.buildActivity(AdsActivity.class).create());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycleview_top)).getAdapter().getItemCount());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycleview)).getAdapter().getItemCount());
        // A failed load leaves nothing saved in MyApplication.adsResponse.
        assertNull(MyApplication.adsResponse);
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anErrorPageHidesTheOverlayAndCachesNothing() throws Exception {
        // The live server gets a base path its stubs don't cover, so requests reach it but come
        // back as an error page instead of app data.
        System.setProperty("moreapps.baseUrl", server.baseUrl() + "missing/");
        AdsActivity activity = showAfterLoad(Robolectric.buildActivity(AdsActivity.class).create());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycleview)).getAdapter().getItemCount());
        assertNull(MyApplication.adsResponse);
    }
}
