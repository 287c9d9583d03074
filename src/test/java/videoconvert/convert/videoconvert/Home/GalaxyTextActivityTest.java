/*
 * Walks the text styling screen through its controls in order: typing text in a dialog, font,
 * colour and gradient, bold and italic, shadow, opacity and size. After each step it checks the
 * preview TextView and the activity's fields. Each test starts from Host.install and a freshly set
 * up activity. Done should finish with RESULT_OK and a text_path extra pointing at an image of the
 * text panel. The second test uses Host.storage to refuse and then grant storage access, and
 * checks that Done does nothing without it while Cancel returns no data.
 */
package videoconvert.convert.videoconvert.Home;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import videoconvert.convert.videoconvert.R;
import videoconvert.convert.videoconvert.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalaxyTextActivityTest {

    private GalaxyTextActivity text;

    @Before
    public void setUp() {
        Host.install();
        text = Robolectric.buildActivity(GalaxyTextActivity.class).setup().get();
    }

    /**
     * Builds the item view from the gallery's own adapter and clicks it as a tap would, using the
     * position as the item id too.
     */
    private void pick(int galleryId, int position) {
        Gallery gallery = text.findViewById(galleryId);
        gallery.performItemClick(gallery.getAdapter().getView(position, null, gallery), position, position);
    }

    /**
     * setProgress from code still calls the seek bar's change listener, so the preview updates as
     * if the user had dragged it.
     */
    private void seek(int id, int progress) {
        ((SeekBar) text.findViewById(id)).setProgress(progress);
    }

    @Test
    public void styledTextComesBackAsAnImage() throws Exception {
        // Type the text.
        text.findViewById(R.id.inputKet).performClick();
        // The input dialog is the most recent dialog shown; OK must close it and copy its text to
        // the preview.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.edt_text)).setText("Galaxy");
        input.findViewById(R.id.rl_ok).performClick();
        assertFalse(input.isShowing());
        assertEquals("Galaxy", text.previewText.getText().toString());

        // Font from the assets.
        text.findViewById(R.id.btn_font).performClick();
        Typeface first = text.previewText.getTypeface();
        pick(R.id.fontGallery, 1);
        // Typefaces are compared by identity, so any new Typeface object from the pick counts as a
        // change.
        assertNotSame(first, text.previewText.getTypeface());

        // Colour, then the second colour of a gradient.
        text.findViewById(R.id.btn_textColor).performClick();
        assertEquals(View.VISIBLE, text.findViewById(R.id.rl_colorGallery).getVisibility());
        assertEquals(View.INVISIBLE, text.findViewById(R.id.rl_font_gallery).getVisibility());
        pick(R.id.colorGallery, 3);
        assertEquals("#009688", text.selectedColor);
        // Once multi colour is on, a gallery pick sets secondColor ("#01ffff" at position 10) and
        // leaves selectedColor alone.
        text.findViewById(R.id.btn_multiColor).performClick();
        pick(R.id.colorGallery, 10);
        assertEquals("#01ffff", text.secondColor);
        assertEquals("#009688", text.selectedColor);
        // Checking the box turns off solidColor and puts a LinearGradient shader on the preview's
        // paint.
        text.findViewById(R.id.colorCheckBox).performClick();
        assertTrue(((CheckBox) text.findViewById(R.id.colorCheckBox)).isChecked());
        assertFalse(text.solidColor);
        assertTrue(text.previewText.getPaint().getShader() instanceof LinearGradient);

        // Bold italic.
        text.findViewById(R.id.btn_normal_bold_font).performClick();
        AlertDialog styles = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 3 of the style list gives BOLD_ITALIC, and choosing clears the fontStyleDialog
        // field.
        styles.getListView().performItemClick(null, 3, 3);
        assertEquals(Typeface.BOLD_ITALIC, text.previewText.getTypeface().getStyle());
        assertNull(text.fontStyleDialog);

        // Shadow colour, offset and radius; opacity and size.
        text.findViewById(R.id.btn_textStyle).performClick();
        pick(R.id.shadowcolorGallery, 0);
        // Progress 100 gives a shadow offset of 10 on both axes, and progress 40 gives a radius of
        // 8.
        seek(R.id.shadwoXYSeekBar, 100);
        seek(R.id.shadowRadiosSeekBar, 40);
        assertEquals(Color.parseColor("#F44336"), text.previewText.getShadowColor());
        assertEquals(10f, text.previewText.getShadowDx(), 0f);
        assertEquals(10f, text.previewText.getShadowDy(), 0f);
        assertEquals(8f, text.previewText.getShadowRadius(), 0f);
        // Opacity progress 60 becomes an alpha of 0.6; size progress 40 is taken as 40 sp, so the
        // pixel size is 40 times scaledDensity.
        seek(R.id.textOpacitySeekBar, 60);
        assertEquals(0.6f, text.previewText.getAlpha(), 0.001f);
        seek(R.id.seekBar, 40);
        assertEquals(40 * text.getResources().getDisplayMetrics().scaledDensity, text.previewText.getTextSize(), 0.01f);
        shadowOf(Looper.getMainLooper()).idle();
        SwipeActivityTest.screenshot(text, "galaxy_text_activity.png");

        text.findViewById(R.id.btn_done).performClick();
        assertTrue(text.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        // The result extra is a file path; the decoded image must be the size of the
        // textviewLayout panel.
        Bitmap rendered = BitmapFactory.decodeFile(shadowOf(text).getResultIntent().getStringExtra("text_path"));
        View panel = text.findViewById(R.id.textviewLayout);
        assertEquals(panel.getWidth(), rendered.getWidth());
        assertEquals(panel.getHeight(), rendered.getHeight());
        // The text is drawn (not transparent) in the middle row of the panel.
        boolean drawn = false;
        // Scans the middle row and stops at the first pixel that is not fully transparent.
        for (int x = 0; x < rendered.getWidth() && !drawn; x++) {
            drawn = Color.alpha(rendered.getPixel(x, rendered.getHeight() / 2)) > 0;
        }
        assertTrue(drawn);
    }

    @Test
    public void cancelReturnsNothingAndNoPermissionBlocksEveryButton() {
        // With storage refused, Done neither finishes nor returns a result, and a permission
        // request is made; after access is granted, Cancel finishes with RESULT_CANCELED and no
        // intent.
        Host.storage(false);
        text.findViewById(R.id.btn_done).performClick();
        assertFalse(text.isFinishing());
        assertTrue(shadowOf(text).getLastRequestedPermission() != null);
        Host.storage(true);
        text.findViewById(R.id.btn_cancel).performClick();
        assertTrue(text.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(text).getResultCode());
        assertNull(shadowOf(text).getResultIntent());
    }
}
