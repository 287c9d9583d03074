/*
 * Starts an activity under Robolectric over a few media files and answers its permission request
 * with the chosen outcome. It follows the activities each screen starts, moving on after each hop.
 * At the end it prints which screen is showing, together with any toast, and saves the window's
 * drawing as a PNG.
 */
package videoconvert.convert.videoconvert.host;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command, not a test (it asserts nothing): starts the launcher, or the activity named by
 * -Dscreen=CLASS, under Robolectric on a few media files, answers its permission request
 * (-Dgranted=false denies it), advances the clock, follows the screens it opens, prints the screen
 * that is showing and saves its window to target/screens/NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {EqualizerEngine.class, TrackPlayer.class})
public class Start {
    @Test
    public void start() throws Exception {
        Host.install();
        Host.video("Movies/Holiday.mp4", 90000);
        Host.video("Download/Clip.mp4", 30000);
        Host.audio("Music/Song One.mp3", 180000, "Song One", "Artist", "Album");
        Host.image("DCIM/Camera/Photo.jpg", 320, 240, Color.rgb(60, 140, 200));
        // Any value other than "false", including an unset property, grants the permissions.
        boolean granted = !"false".equals(System.getProperty("granted"));
        if (!granted) Host.storage(false);
        String name = System.getProperty("screen", "videoconvert.convert.videoconvert.Home.SplashActivity");
        // setup drives the activity through create, start and resume before the loop looks at it.
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();
        ShadowActivity.PermissionsRequest answered = null;
        // At most five hops are followed, so screens that keep opening each other cannot loop
        // forever.
        for (int step = 0; step < 5; step++) {
            ShadowActivity shadow = shadowOf(activity);
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            // A request is compared by identity, so the same request is never answered twice while
            // the activity stays the same.
            if (request != null && request != answered) {
                // Permissions are granted before the callback so that checks the app makes inside
                // it pass.
                if (granted) Host.storage(true);
                int[] results = new int[request.requestedPermissions.length];
                Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                answered = request;
            }
            // Posts delayed by up to six seconds run here, which lets any activity they start
            // appear in the next check.
            ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
            Intent next = shadow.getNextStartedActivity();
            // An intent with no component, such as an implicit one, is printed and ends the loop.
            if (next == null || next.getComponent() == null) {
                if (next != null) System.out.println("Opened: " + next);
                break;
            }
            System.out.println("Opened: " + next.getComponent().getClassName());
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        if (ShadowToast.getLatestToast() != null) System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("Showing: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        // Each size is at least 1 because createBitmap rejects a zero width or height, which the
        // decor view may have if it was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file is named after the activity's simple class name and placed under the working
        // directory.
        File out = new File(System.getProperty("user.dir"), "target/screens/" + activity.getClass().getSimpleName() + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out);
    }
}
