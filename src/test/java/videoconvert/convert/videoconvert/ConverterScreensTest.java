/*
 * Robolectric tests drive the converter app's splash, the four tabs of MainActivity and the
 * screens those tabs open, checking views, toasts and the intents each screen starts. Before each
 * test, setUp starts a local shows server and puts its address in the "firebase.database.BaseUrl"
 * system property, then points ApiConstants.BASE_URL at a port where nothing listens; tearDown
 * undoes both. The app and the tests share static state in DataHolder, ApiConstants and AdManager,
 * and the assertions read it directly. Helper methods run the main looper, wait for background
 * loads, skip permission-request intents and switch tabs, so each test reads the fragment and
 * intents left after a tap.
 */
package videoconvert.convert.videoconvert;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.converter.core.data.DataHolder;
import app.converter.core.fragments.HomeFragment;
import app.converter.core.fragments.MediaRepository;
import app.converter.core.fragments.OnlineFragment;
import app.converter.core.fragments.SettingFragment;
import app.converter.core.utils.AdManager;
import c.a.a.c.ApiConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import localserver.ShowsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import videoconvert.convert.videoconvert.Frag.SeeMoreActivity;
import videoconvert.convert.videoconvert.Frag.ShowActivity;
import videoconvert.convert.videoconvert.Player_activities.Max_Player_FolderListActivity;
import videoconvert.convert.videoconvert.Player_activities.Max_Player_VideoViewActivity;
import videoconvert.convert.videoconvert.host.Host;

/** The converter version: its splash, MainActivity's four tabs and their screens. */
@RunWith(RobolectricTestRunner.class)
public class ConverterScreensTest {
    /**
     * The shows server that the splash and the Online tab reach through the Firebase "BaseUrl"
     * property; started in setUp and stopped in tearDown.
     */
    private ShowsServer server;
    /**
     * ApiConstants.BASE_URL as it was before setUp, put back in tearDown so the changed static
     * does not carry into later test classes.
     */
    private String givenBaseUrl;

    @Before
    public void setUp() throws Exception {
        Host.install();
        // Port 0 lets the server take any free port; start returns the base address that becomes
        // the system property.
        server = new ShowsServer(new File("stubs/localserver/shows"));
        // Firebase's "BaseUrl" points at the shows server on this machine; until it comes, the
        // shows base URL leads nowhere.
        System.setProperty("firebase.database.BaseUrl", server.start(0));
        givenBaseUrl = ApiConstants.BASE_URL;
        // A second server is started only to get a free address and is stopped at once, so
        // BASE_URL names a port nothing answers until the splash or Online tab copies in the
        // Firebase value.
        ShowsServer down = new ShowsServer(new File("stubs/localserver/shows"));
        ApiConstants.BASE_URL = down.start(0);
        down.stop();
        // With DataHolder.baseUrl cleared, every test starts as if no base URL had been fetched,
        // and the offline tests can assert it stays null.
        DataHolder.baseUrl = null;
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("firebase.database.BaseUrl");
        ApiConstants.BASE_URL = givenBaseUrl;
        DataHolder.baseUrl = null;
    }

    /**
     * Setting the active network info to null makes the app's connectivity checks see no
     * connection, which sends the splash and the Online tab down their offline branches.
     */
    private static void offline() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Runs the tasks already due on the main looper without moving the clock forward; the splash's
     * delayed post needs ShadowLooper.idleMainLooper with a duration instead.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 1500 times, running the looper and sleeping 10 ms on each pass, so a background
     * load has about 15 s to post its result; the final assert fails the test if the condition
     * still does not hold.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The next screen started, past the system's permission dialog. */
    private static Intent next(android.app.Activity activity) {
        // Robolectric records requestPermissions as a started intent with
        // ACTION_REQUEST_PERMISSIONS; the loop drops those, so the caller gets the screen the
        // activity really opened, or null if it opened none.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    private static MainActivity main() {
        // setup() takes the activity through create, start and resume; the idle afterwards runs
        // posted work so the first fragment is attached.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    private static Fragment tab(MainActivity main, int icon) {
        // Clicks the icon and returns whatever fragment now sits in fra_layout; if the click opens
        // nothing, the previous fragment comes back, which is what the offline Online-tab test
        // checks.
        main.findViewById(icon).performClick();
        idle();
        return shown(main);
    }

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fra_layout);
    }

    private static void layout(View view) {
        // Measures and lays out at exactly 1080 by 1920 so the view has a size; without this the
        // RecyclerView creates no child rows and nothing can be drawn.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Job 1: permission asked, "BaseUrl" kept, MainActivity after 3 s once granted. */
    @Test
    public void splashFetchesTheBaseUrlAndOpensMainThreeSecondsAfterTheGrant() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The grant below has to be replied with this same request code, 786, or the splash does
        // not react to it.
        assertEquals(786, shadowOf(splash).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(splash).getLastRequestedPermission().requestedPermissions);
        // Running the looper completes the splash's fetch; afterwards DataHolder.baseUrl and
        // ApiConstants.BASE_URL both hold the shows server address in place of the dead one from
        // setUp.
        idle();
        assertEquals(System.getProperty("firebase.database.BaseUrl"), DataHolder.baseUrl);
        assertEquals(DataHolder.baseUrl, ApiConstants.BASE_URL);

        splash.onRequestPermissionsResult(786, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The delay traced: 2900 ms after the grant nothing has started; 200 ms more makes 3100,
        // past the 3000 ms mark, so MainActivity starts and the splash finishes.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertNull(next(splash));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashOpensMainWhenDeniedButNotOnceLeftAndSaysSoWhenOffline() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.onRequestPermissionsResult(786, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
        // A second splash is left with back and destroyed before its delay ends; idling another
        // 3100 ms must start no screen.
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        left.get().onRequestPermissionsResult(786, new String[0], new int[0]);
        left.get().onBackPressed();
        left.pause().stop().destroy();
        ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
        assertNull(next(splash));

        // Cleared again so the check below can see that the offline splash does not set it.
        DataHolder.baseUrl = null;
        offline();
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle();
        assertEquals("No internet...", ShadowToast.getTextOfLatestToast());
        assertNull(DataHolder.baseUrl);
    }

    /** Job 2: each tab icon pair switches and its screen replaces the last. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tabsSwitchTheirIconsAndScreens() throws Exception {
        // The NATIVE graphics mode set on this test makes the final draw produce real pixels; the
        // tab checks before it need no rendering.
        MainActivity main = main();
        assertTrue(shown(main) instanceof HomeFragment);
        assertEquals(View.VISIBLE, main.homeSelectIcon.getVisibility());

        assertTrue(tab(main, R.id.img_play) instanceof MediaRepository);
        assertEquals(View.VISIBLE, main.playSelectIcon.getVisibility());
        assertEquals(View.GONE, main.playIcon.getVisibility());
        assertEquals(View.GONE, main.homeSelectIcon.getVisibility());
        assertEquals(View.VISIBLE, main.homeIcon.getVisibility());
        // Opening the Play tab leaves AdManager.facebookInterstitialAd set.
        assertNotNull(AdManager.facebookInterstitialAd);

        assertTrue(tab(main, R.id.img_setting) instanceof SettingFragment);
        assertEquals(View.VISIBLE, main.settingSelectIcon.getVisibility());
        assertEquals(View.VISIBLE, main.playIcon.getVisibility());
        // a tap on the selected icon does nothing
        assertTrue(tab(main, R.id.img_setting_select) instanceof SettingFragment);

        assertTrue(tab(main, R.id.img_online) instanceof OnlineFragment);
        assertEquals(View.VISIBLE, main.onlineSelectIcon.getVisibility());
        assertEquals(View.GONE, main.settingSelectIcon.getVisibility());

        assertTrue(tab(main, R.id.img_home) instanceof HomeFragment);
        assertEquals(View.VISIBLE, main.homeSelectIcon.getVisibility());
        assertEquals(View.GONE, main.onlineSelectIcon.getVisibility());

        // The main screen is laid out at 1080 by 1920, drawn into a bitmap and written as a PNG
        // under target for viewing; nothing is asserted on the image.
        View decor = main.getWindow().getDecorView();
        layout(decor);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/converter-main.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void onlineTabOfflineSaysSoAndTheScreenStays() {
        MainActivity main = main();
        offline();
        // Offline, tapping the Online icon changes neither the screen nor the icons, and the
        // Firebase fetch never runs, so DataHolder.baseUrl stays null.
        assertTrue(tab(main, R.id.img_online) instanceof HomeFragment);
        // The tab bar still shows the tab whose screen stays.
        assertEquals(View.VISIBLE, main.onlineIcon.getVisibility());
        assertEquals(View.GONE, main.onlineSelectIcon.getVisibility());
        assertEquals("Required internet connection..", ShadowToast.getTextOfLatestToast());
        assertNull(DataHolder.baseUrl);
    }

    /** Job 3, Home: the folder lists of videos and of audio. */
    @Test
    public void homeTabOpensTheVideoAndAudioFolderLists() throws Exception {
        // One video in Movies should give exactly one folder row, named after that folder.
        Host.video("Movies/a.mp4", 60000);
        MainActivity main = main();
        main.findViewById(R.id.btn_home_audio).performClick();
        Intent audio = next(main);
        assertEquals(Max_Player_FolderListActivity.class.getName(), audio.getComponent().getClassName());
        assertEquals("audio", audio.getStringExtra("MEDIA_TYPE"));

        main.findViewById(R.id.btn_home_videos).performClick();
        Intent video = next(main);
        assertEquals("video", video.getStringExtra("MEDIA_TYPE"));
        Max_Player_FolderListActivity folders = Robolectric.buildActivity(Max_Player_FolderListActivity.class, video).setup().get();
        ListView list = folders.findViewById(R.id.folderListView);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Movies", text(list.getAdapter().getView(0, null, list), R.id.folder_name));
    }

    /** Job 3, Play: the device's videos, and a tap plays that one from the tab's list. */
    @Test
    public void playTabListsTheVideosAndPlaysTheTappedOne() throws Exception {
        // Durations are passed in milliseconds: 30000 ms is 30 s, shown as "00:30", and 61000 ms
        // is 61 s, that is 1 min 1 s, shown as "01:01"; the list puts DCIM/a.mp4 at position 0 and
        // b.mp4 at position 1.
        Host.video("Movies/b.mp4", 30000);
        Host.video("DCIM/a.mp4", 61000);
        MainActivity main = main();
        tab(main, R.id.img_play);
        ListView list = main.findViewById(R.id.list_play_videos);
        assertEquals(2, list.getAdapter().getCount());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("b.mp4", text(second, R.id.txt_play_name));
        assertEquals("00:30", text(second, R.id.txt_play_duration));
        assertEquals("01:01", text(list.getAdapter().getView(0, null, list), R.id.txt_play_duration));

        // The tapped position travels as ITEM_POSITION, and the player uses it to show b.mp4's
        // title; the tap also sets AdManager.type to "Java".
        list.performItemClick(second, 1, 1);
        Intent play = next(main);
        assertEquals(Max_Player_VideoViewActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("ITEM_POSITION", -1));
        assertEquals("Java", AdManager.type);
        Max_Player_VideoViewActivity player = Robolectric.buildActivity(Max_Player_VideoViewActivity.class, play).setup().get();
        assertEquals("b.mp4", ((TextView) player.findViewById(R.id.video_title)).getText().toString());
    }

    @Test
    public void playTabWithoutVideosSaysSo() {
        MainActivity main = main();
        tab(main, R.id.img_play);
        // With no videos on the device, the Play tab shows its empty-state text.
        assertEquals(View.VISIBLE, main.findViewById(R.id.txt_play_empty).getVisibility());
    }

    /** Job 3, Online: the shows from the server Firebase names; a show opens, and "See more". */
    @Test
    public void onlineTabListsTheShowsAndOpensOne() throws Exception {
        MainActivity main = main();
        OnlineFragment online = (OnlineFragment) tab(main, R.id.img_online);
        // Opening the tab copies the Firebase value into DataHolder.baseUrl first; the shows then
        // load in the background, so the test waits until the adapter is set.
        assertEquals(System.getProperty("firebase.database.BaseUrl"), DataHolder.baseUrl);
        waitFor(() -> online.recyclerView.getAdapter() != null);
        assertEquals(4, online.recyclerView.getAdapter().getItemCount());
        // All four shows from the server are listed, and the status line is hidden once they have
        // loaded.
        assertEquals(View.GONE, main.findViewById(R.id.txt_online_status).getVisibility());
        layout(online.recyclerView);
        // The child rows exist only after the layout call above; index 2 is the third show.
        View third = online.recyclerView.getChildAt(2);
        assertEquals("Street Sketches", text(third, R.id.txt_show_item_title));

        third.performClick();
        Intent show = next(main);
        assertEquals(ShowActivity.class.getName(), show.getComponent().getClassName());
        assertEquals("103", show.getStringExtra("show_id"));
        assertEquals("ss-0301", show.getStringExtra("show_number"));
        assertEquals("Pencil warm-ups", show.getStringExtra("str_title_video"));
        // "ids" holds all four show ids, comma-joined in list order; the same string goes to
        // SeeMoreActivity below.
        assertEquals("101,102,103,104", show.getStringExtra("ids"));

        main.findViewById(R.id.btn_online_more).performClick();
        Intent more = next(main);
        assertEquals(SeeMoreActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("101,102,103,104", more.getStringExtra("ids"));
    }

    @Test
    public void onlineTabWithTheServerDownSaysTheShowsCouldNotBeLoaded() throws Exception {
        // The server is stopped before MainActivity starts, so the Firebase value still names its
        // now-silent port and the shows request fails.
        server.stop();
        MainActivity main = main();
        OnlineFragment online = (OnlineFragment) tab(main, R.id.img_online);
        TextView status = main.findViewById(R.id.txt_online_status);
        waitFor(() -> status.getText().toString().equals("Shows could not be loaded"));
        // After the failure the status text is shown and no adapter is ever set.
        assertNull(online.recyclerView.getAdapter());
        // The server is started again, so it is running once more when tearDown stops it.
        server.start(0);
    }

    /** Job 3, Settings: share the app; the version shows. */
    @Test
    public void settingsTabSharesTheAppAndShowsTheVersion() {
        MainActivity main = main();
        tab(main, R.id.img_setting);
        // The Settings tab shows the version text "Version 1.0".
        assertEquals("Version 1.0", ((TextView) main.findViewById(R.id.txt_setting_version)).getText().toString());
        main.findViewById(R.id.txt_setting_share).performClick();
        // Sharing goes through a chooser; the SEND intent it wraps sits in EXTRA_INTENT, with the
        // app's store page as its text.
        Intent chooser = next(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=videoconvert.convert.videoconvert",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Job 4. */
    @Test
    public void maxPlayerMainShowsItsLayout() {
        // The only check is that the max_player_main view exists once the activity has gone
        // through setup.
        Max_Player_MainActivity activity = Robolectric.buildActivity(Max_Player_MainActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.max_player_main));
    }
}
