/*
 * Robolectric tests for the picture editor, run with native graphics so bitmaps hold real pixels.
 * They rotate the picture, crop it through CropActivityNew, add a text overlay through
 * GalaxyTextActivity, then move, scale and save it. They also check that cancelled tools change
 * nothing and that a failed save is reported. runFor and back play out a startActivityForResult
 * round trip by hand and share the static startedIntent, so each back call must follow the runFor
 * that started its child. SwipeActivityTest.screenshot writes PNG views of the screens along the
 * way.
 */
package videoconvert.convert.videoconvert.Home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import videoconvert.convert.videoconvert.Home.cropAct.CropActivityNew;
import videoconvert.convert.videoconvert.R;
import videoconvert.convert.videoconvert.host.Host;
import views.EditableImageView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageActivityTest {

    /**
     * Set fresh for each test from the File that Host.image returns, a 200 by 100 picture.
     */
    private File photo;
    /**
     * Written by runFor and read by back, so the result is delivered against the same intent that
     * started the child.
     */
    private static Intent startedIntent;

    @Before
    public void setUp() throws Exception {
        Host.install();
        photo = Host.image("DCIM/Trip/beach.png", 200, 100, Color.rgb(30, 120, 200));
    }

    private ImageActivity open() {
        // The editor reads the picture's path from the "img_image" extra.
        Intent intent = new Intent().setClassName("videoconvert.convert.videoconvert", ImageActivity.class.getName())
                .putExtra("img_image", photo.getPath());
        return Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
    }

    /** Runs the started activity and hands its result back to the editor. */
    private static <T extends Activity> T runFor(ImageActivity editor, Class<T> type, int requestCode) {
        // Takes the oldest started-for-result activity not yet consumed, and checks both its class
        // and its request code.
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        startedIntent = started.intent;
        // The child is built from the very intent the editor sent, so it sees the same extras.
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    private static void back(ImageActivity editor, Activity child) {
        ShadowActivity shadow = shadowOf(child);
        // The child must already have finished itself. receiveResult then hands its code and data
        // to the editor's onActivityResult, and idling runs anything that posted.
        assertTrue(child.isFinishing());
        shadowOf(editor).receiveResult(startedIntent, shadow.getResultCode(), shadow.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends DOWN, five MOVE events in equal steps 10 ms apart, then UP, all in the view's own
     * coordinates. For example, a drag from (0,0) to (50,0) moves through x = 10, 20, 30, 40 and
     * 50. Equal start and end points make a tap.
     */
    static void drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    @Test
    public void rotateCropAddTextMoveScaleAndSave() throws Exception {
        ImageActivity editor = open();
        editor.findViewById(R.id.imf_rorrATE).performClick();
        // Each click adds 90 degrees, and the rotate label takes the selected text colour.
        assertEquals(90f, editor.imageView.getRotation(), 0f);
        assertEquals(editor.getResources().getColor(R.color.text_color_selected), ((TextView) editor.findViewById(R.id.txt_rotate)).getCurrentTextColor());
        editor.findViewById(R.id.imf_rorrATE).performClick();
        assertEquals(180f, editor.imageView.getRotation(), 0f);

        // Crop: the frame starts at the middle 80 percent; its bottom-right corner is dragged inwards.
        editor.findViewById(R.id.ll_crop).performClick();
        // The crop screen is started with request code 555 and receives the original file's path.
        CropActivityNew crop = runFor(editor, CropActivityNew.class, 555);
        assertEquals(photo.getPath(), crop.getIntent().getStringExtra("img_image"));
        // Moves the right edge left by a quarter of the image's on-screen width, which is a
        // quarter of its 200 px in the bitmap. The middle 80 percent is 160 by 80, so the result
        // is 160 - 50 = 110 wide and 80 high, within 2 px.
        float right = crop.cropImageView.cropRect.right, bottom = crop.cropImageView.cropRect.bottom;
        float half = crop.cropImageView.imageRect.width() / 2f;
        drag(crop.cropImageView, right, bottom, right - half / 2f, bottom);
        SwipeActivityTest.screenshot(crop, "crop_activity.png");
        crop.findViewById(R.id.crop_done).performClick();
        // The crop screen returns the cut file's path in "text_path".
        String cropped = shadowOf(crop).getResultIntent().getStringExtra("text_path");
        Bitmap cut = BitmapFactory.decodeFile(cropped);
        assertEquals(110, cut.getWidth(), 2);
        assertEquals(80, cut.getHeight(), 2);
        back(editor, crop);
        // After the crop, the editor works on and shows the cropped file.
        assertEquals(cropped, editor.path);
        assertEquals(cut.getWidth(), ((BitmapDrawable) editor.imageView.getDrawable()).getBitmap().getWidth());

        // Text: the text editor's Done comes back as a movable overlay.
        editor.findViewById(R.id.ll_text).performClick();
        // The text screen is started with request code 444.
        GalaxyTextActivity text = runFor(editor, GalaxyTextActivity.class, 444);
        text.previewText.setText("Hello");
        // Runs work posted by the text change before Done is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        text.findViewById(R.id.btn_done).performClick();
        back(editor, text);
        EditableImageView overlay = editor.currentEditView;
        assertNotNull(overlay);
        // A new overlay starts in edit mode.
        assertTrue(overlay.inEdit);

        float[] before = new float[9];
        overlay.matrix.getValues(before);
        float cx = overlay.getWidth() / 2f, cy = overlay.getHeight() / 2f;
        // Dragging from the overlay's centre moves its matrix translation by the same 40 and 25,
        // within half a pixel.
        drag(overlay, cx, cy, cx + 40, cy + 25);
        float[] moved = new float[9];
        overlay.matrix.getValues(moved);
        assertEquals(before[Matrix.MTRANS_X] + 40, moved[Matrix.MTRANS_X], 0.5f);
        assertEquals(before[Matrix.MTRANS_Y] + 25, moved[Matrix.MTRANS_Y], 0.5f);

        // Dragging the frame's handle away from the centre makes the text bigger.
        float[] handle = {overlay.bitmap.getWidth(), overlay.bitmap.getHeight()};
        // The bitmap's bottom-right corner (the handle) and its centre are mapped into view
        // coordinates. The drag takes the handle to 1.5 times its distance from the centre: for a
        // centre at (100,50) and a handle at (160,80), it ends at (190,95).
        overlay.matrix.mapPoints(handle);
        float[] centre = {overlay.bitmap.getWidth() / 2f, overlay.bitmap.getHeight() / 2f};
        overlay.matrix.mapPoints(centre);
        drag(overlay, handle[0], handle[1], centre[0] + (handle[0] - centre[0]) * 1.5f, centre[1] + (handle[1] - centre[1]) * 1.5f);
        float[] scaled = new float[9];
        overlay.matrix.getValues(scaled);
        // hypot(scaleX, skewY) gives the scale whatever the rotation, so it is expected to grow by
        // a factor of 1.5.
        assertEquals(1.5f * Math.hypot(moved[Matrix.MSCALE_X], moved[Matrix.MSKEW_Y]), Math.hypot(scaled[Matrix.MSCALE_X], scaled[Matrix.MSKEW_Y]), 0.05f);
        SwipeActivityTest.screenshot(editor, "image_activity.png");

        // A touch on the picture outside the text ends the text's edit mode.
        drag(editor.findViewById(R.id.rl_screen_shot), 2, 2, 2, 2);
        assertFalse(overlay.inEdit);

        // Tick saves and finishes. The saved file lies in galleryFolder and has exactly the pixel
        // size of the rl_screen_shot view.
        editor.findViewById(R.id.img_tick).performClick();
        assertTrue(editor.isFinishing());
        File saved = ImageActivity.tempFile;
        assertEquals(new File(ImageActivity.galleryFolder), saved.getParentFile());
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        View shot = editor.findViewById(R.id.rl_screen_shot);
        assertEquals(shot.getWidth(), picture.getWidth());
        assertEquals(shot.getHeight(), picture.getHeight());
    }

    @Test
    public void closeLeavesWithoutSavingAndCancelledToolsChangeNothing() {
        ImageActivity editor = open();
        // Clears the static so that a value left by another test cannot pass or fail the null
        // check below.
        ImageActivity.tempFile = null;
        editor.findViewById(R.id.ll_text).performClick();
        GalaxyTextActivity text = runFor(editor, GalaxyTextActivity.class, 444);
        // Cancel on the text screen leaves no overlay behind.
        text.findViewById(R.id.btn_cancel).performClick();
        back(editor, text);
        assertNull(editor.currentEditView);
        editor.findViewById(R.id.ll_crop).performClick();
        CropActivityNew crop = runFor(editor, CropActivityNew.class, 555);
        // Back on the crop screen keeps the original path.
        crop.findViewById(R.id.crop_back).performClick();
        back(editor, crop);
        assertEquals(photo.getPath(), editor.path);

        editor.findViewById(R.id.img_back).performClick();
        assertTrue(editor.isFinishing());
        assertNull(ImageActivity.tempFile);
        File folder = new File(ImageActivity.galleryFolder);
        // Passes when the gallery folder is absent or empty.
        assertFalse(folder.exists() && folder.list().length > 0);
        // The picture is still shown after leaving.
        assertNotEquals(0, editor.imageView.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void saveTellsWhenItFailsAndKeepsEarlierSaves() throws Exception {
        // Replaces the gallery folder with a plain file of the same name, so the save cannot write
        // into it. It must then show "Save failed" and stay open.
        File folder = new File(ImageActivity.galleryFolder);
        File[] old = folder.listFiles();
        for (int i = 0; old != null && i < old.length; i++) old[i].delete();
        folder.delete();
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        ImageActivity editor = open();
        editor.findViewById(R.id.img_tick).performClick();
        assertEquals("Save failed", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());

        // Earlier saves under each name of the old numbering are all kept.
        assertTrue(folder.delete() && folder.mkdirs());
        // Fills the folder with image0.png through image9999.png. The save must pick a free name,
        // so 10001 files remain afterwards.
        for (int i = 0; i < 10000; i++) new File(folder, "image" + i + ".png").createNewFile();
        editor.findViewById(R.id.img_tick).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(10001, folder.list().length);
    }
}
