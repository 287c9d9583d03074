/*
 * Robolectric tests for the full-screen image pager. It loads the images in the chosen picture's
 * own folder, off the main thread, and opens at that picture. It titles each page with the file
 * name minus its extension, shares through the FileProvider, and opens the editor on the shown
 * page. Deletion goes through a confirm dialog, after which the list reloads. waitFor polls until
 * the background load lands. waitFor and screenshot are also used by ImageActivityTest.
 */
package videoconvert.convert.videoconvert.Home;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import videoconvert.convert.videoconvert.R;
import videoconvert.convert.videoconvert.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SwipeActivityTest {

    private File a, b, c, other;

    @Before
    public void setUp() throws Exception {
        Host.install();
        // Three 60 by 40 pictures share one folder, so the viewer should list exactly these three.
        a = Host.image("DCIM/Trip/alpha.png", 60, 40, Color.RED);
        b = Host.image("DCIM/Trip/beta.png", 60, 40, Color.GREEN);
        c = Host.image("DCIM/Trip/gamma.png", 60, 40, Color.BLUE);
        // A subfolder whose path contains the folder's: the LIKE query matches it, the viewer must not.
        other = Host.image("DCIM/Trip/old/delta.png", 60, 40, Color.BLACK);
    }

    /**
     * Polls up to 200 times, sleeping 20 ms of real time and idling the main looper each time,
     * which is about 4 seconds. Idling delivers results posted from background threads. If the
     * condition still fails, it fails with "timed out".
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private SwipeActivity open(File selected) throws InterruptedException {
        // The folder comes in "parentFIlepath" and the chosen file in "imagepath".
        Intent intent = new Intent(Intent.ACTION_VIEW).setClassName("videoconvert.convert.videoconvert", SwipeActivity.class.getName())
                .putExtra("parentFIlepath", selected.getParent()).putExtra("imagepath", selected.getPath());
        ActivityController<SwipeActivity> controller = Robolectric.buildActivity(SwipeActivity.class, intent).setup();
        SwipeActivity swipe = controller.get();
        // The adapter is only set once the background load has finished.
        waitFor(() -> swipe.photosPager.getAdapter() != null);
        return swipe;
    }

    private static String title(SwipeActivity swipe) {
        return ((android.widget.TextView) swipe.findViewById(R.id.txt_name)).getText().toString();
    }

    @Test
    public void opensAtTheImageSwipesDeletesSharesAndEdits() throws Exception {
        SwipeActivity swipe = open(b);
        // Three images; the subfolder's picture is left out.
        assertEquals(3, swipe.imagePaths.size());
        assertFalse(swipe.imagePaths.contains(other.getPath()));
        assertEquals(b.getPath(), swipe.imagePaths.get(swipe.photosPager.getCurrentItem()));
        assertEquals("beta", title(swipe));

        // Another page than the first, which the pager must keep after the delete below.
        int next = swipe.photosPager.getCurrentItem() == 0 ? 1 : 0;
        // false jumps straight to the page, so no scroll animation has to run.
        swipe.photosPager.setCurrentItem(next, false);
        String shown = swipe.imagePaths.get(next);
        // The title follows the page that is now shown.
        assertEquals(new File(shown).getName().replace(".png", ""), title(swipe));
        screenshot(swipe, "swipe_activity.png");

        // Share sends the shown picture through the FileProvider.
        swipe.findViewById(R.id.img_share).performClick();
        // Share starts an ACTION_SEND whose EXTRA_STREAM URI carries the app's provider authority
        // and ends with the shown file's name.
        Intent share = shadowOf(swipe).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("videoconvert.convert.videoconvert.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith(new File(shown).getName()));

        // Edit: the interstitial does not fill, so the editor opens on the shown picture.
        swipe.findViewById(R.id.img_effect).performClick();
        Intent edit = shadowOf(swipe).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(shown, edit.getStringExtra("img_image"));

        // Delete: Cancel keeps the file; OK deletes it and the pager reloads without it.
        swipe.findViewById(R.id.img_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog and leaves the file on disk.
        confirm.findViewById(R.id.btn_cancel).performClick();
        assertTrue(new File(shown).exists());
        swipe.findViewById(R.id.img_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertFalse(new File(shown).exists());
        // The reload after the delete runs in the background, so the test waits for the list to
        // shrink to two.
        waitFor(() -> swipe.imagePaths.size() == 2);
        assertFalse(swipe.imagePaths.contains(shown));
        assertEquals(2, swipe.photosPager.getAdapter().getCount());
        // The pager stays where the deleted image was, not on the image it opened at.
        assertEquals(Math.min(next, 1), swipe.photosPager.getCurrentItem());
        assertEquals(new File(swipe.imagePaths.get(Math.min(next, 1))).getName().replace(".png", ""), title(swipe));
    }

    @Test
    public void deletingTheOnlyImageEmptiesThePager() throws Exception {
        // delta.png is alone in its subfolder, so the pager opens with one page.
        SwipeActivity swipe = open(other);
        assertEquals(1, swipe.imagePaths.size());
        swipe.findViewById(R.id.img_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertFalse(other.exists());
        waitFor(() -> swipe.imagePaths.isEmpty());
        assertEquals(0, swipe.photosPager.getAdapter().getCount());
        // With the pager empty, share starts nothing.
        swipe.findViewById(R.id.img_share).performClick();
        assertEquals(null, shadowOf(swipe).getNextStartedActivity());
    }

    /**
     * Forces every view in the window to lay out again, measures the decor view exactly at its
     * current size, draws it into an ARGB bitmap and writes a lossless PNG into the "target"
     * directory. Bitmap.createBitmap throws if the decor has zero width or height, and
     * FileOutputStream throws if "target" does not exist.
     */
    public static void screenshot(android.app.Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        forceLayout(decor);
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getWidth(), decor.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target", name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Walks the whole tree so that no view skips measure or layout on cached results.
     */
    private static void forceLayout(View view) {
        view.forceLayout();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) forceLayout(group.getChildAt(i));
        }
    }
}
