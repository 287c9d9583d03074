/*
 * Robolectric tests for the splash screen. They check that it runs full screen and asks for the
 * three media-read permissions with request code 786. Once the permissions are granted, or if they
 * are granted already, HomeActivity opens after a delay of more than 4 and at most 6 seconds. A
 * denial shows a toast and opens this app's settings page, and a grant found on return opens home.
 * next skips the permission-request intents Robolectric records, so only real screen starts are
 * checked. Host.storage switches the permission state between tests.
 */
package videoconvert.convert.videoconvert.Home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import videoconvert.convert.videoconvert.MyApplication;
import videoconvert.convert.videoconvert.host.Host;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * 0 and -1 are PackageManager's granted and denied codes, one for each of the three
     * permissions.
     */
    private static final int[] GRANTED = {0, 0, 0}, DENIED = {-1, -1, -1};

    /** The next screen the splash opened, past the system's permission dialog. */
    private static Intent next(SplashActivity splash) {
        // Robolectric records a permission request as a started activity with
        // ACTION_REQUEST_PERMISSIONS. Those are skipped, and null means nothing else was started.
        Intent intent = shadowOf(splash).getNextStartedActivity();
        while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            intent = shadowOf(splash).getNextStartedActivity();
        }
        return intent;
    }

    @Before
    public void setUp() {
        Host.install();
        Host.storage(false);
    }

    @Test
    public void startAsksForTheThreeMediaPermissionsFullScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.getApplication() instanceof MyApplication);
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(786, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_AUDIO}, request.requestedPermissions);
    }

    @Test
    public void grantedOpensHomeAfterFiveSecondsWithoutAnAd() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.onRequestPermissionsResult(786, shadowOf(splash).getLastRequestedPermission().requestedPermissions, GRANTED);
        // After 4 seconds nothing has started; by 6 seconds home has opened and the splash is
        // finishing.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertNull(next(splash));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(HomeActivity.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void alreadyGrantedStartsTheTimerAtOnceOnceAcrossARotationAndBackStopsIt() {
        Host.storage(true);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // With storage granted up front, no permission request is made.
        assertNull(shadowOf(controller.get()).getLastRequestedPermission());
        // Across the recreate, exactly one home start appears after 6 seconds; the second next
        // returns null.
        SplashActivity splash = controller.recreate().get();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(HomeActivity.class.getName(), next(splash).getComponent().getClassName());
        assertNull(next(splash));
        controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Robolectric keeps one started-activity queue for the whole app, so splash still sees any
        // start made by this newer instance. Back followed by destroy before the delay must leave
        // that queue empty.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertNull(next(splash));
    }

    @Test
    public void deniedToastsAndOpensThisAppsSettingsAndAGrantThereOpensHomeOnReturn() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        splash.onRequestPermissionsResult(786, shadowOf(splash).getLastRequestedPermission().requestedPermissions, DENIED);
        // The settings intent targets this package through a "package:" URI.
        assertEquals("Please Allow Storage Permission.", ShadowToast.getTextOfLatestToast());
        Intent settings = next(splash);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + splash.getPackageName(), settings.getDataString());
        // A denial starts no timer.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertNull(next(splash));
        // The round trip to settings is played as stop, grant, restart and resume. The check on
        // return then starts the timer.
        controller.pause().stop();
        Host.storage(true);
        controller.restart().start().resume();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(HomeActivity.class.getName(), next(splash).getComponent().getClassName());
    }

    @Test
    public void oneDeniedOfThreeIsADenialAndTooFewResultsStartNothing() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        // A single -1 among the three results counts as a denial and opens settings.
        splash.onRequestPermissionsResult(786, asked, new int[]{PackageManager.PERMISSION_GRANTED, -1, 0});
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next(splash).getAction());
        // A result holding one entry for one permission, although granted, starts nothing because
        // it is fewer than the three asked for.
        splash.onRequestPermissionsResult(786, Arrays.copyOf(asked, 1), new int[]{0});
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertNull(next(splash));
    }
}
