/*
 * Tests the equalizer screen with EqualizerEngine installed as a Robolectric shadow for the audio
 * effects, and native graphics so views can really be drawn. Host.install runs before every test,
 * and open launches the screen with the same audio session extra the music screen sends. fragment
 * reaches the EqualizerFragment in eqFrame, whose spinner, sliders, knobs and effects the tests
 * read directly. touch and drag turn a knob step number into touch points on the knob's circle.
 * Settings are saved as JSON under the "equalizer" key of the default shared preferences when the
 * screen stops, and read back when it opens again.
 */
package videoconvert.convert.videoconvert.Home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;

import videoconvert.convert.videoconvert.Home.Equalizer.AnalogController;
import videoconvert.convert.videoconvert.Home.Equalizer.EqualizerFragment;
import videoconvert.convert.videoconvert.R;
import videoconvert.convert.videoconvert.host.EqualizerEngine;
import videoconvert.convert.videoconvert.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = EqualizerEngine.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EqualizerActiivtyTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Host.install();
    }

    private ActivityController<EqualizerActiivty> open() {
        // As the music screen opens it.
        Intent intent = new Intent(context, EqualizerActiivty.class).putExtra("audio_session_id", 555);
        ActivityController<EqualizerActiivty> controller = Robolectric.buildActivity(EqualizerActiivty.class, intent).setup();
        // Fragment setup can post work to the main thread, so the looper is run before any test
        // looks at the fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static EqualizerFragment fragment(EqualizerActiivty activity) {
        return (EqualizerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.eqFrame);
    }

    /**
     * Sends one touch at the middle of a step, out of 24 around the knob, with x from sine and y
     * from cosine. Step 5 gives an angle of 2π·18.5/24, about 277.5°, which puts the point left of
     * centre and slightly below it. Higher steps move further round the circle.
     */
    private static void touch(AnalogController knob, int action, float step) {
        double angle = 2 * Math.PI * (1 - (step + 0.5) / 24);
        // centerX and centerY are only set once the knob has drawn; 90 percent of the smaller one
        // keeps the point inside the view.
        float radius = Math.min(knob.centerX, knob.centerY) * 0.9f;
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action,
                knob.centerX + (float) Math.sin(angle) * radius, knob.centerY + (float) Math.cos(angle) * radius, 0);
        knob.dispatchTouchEvent(event);
    }

    /** Drags the knob (drawn first, which places its centre) from one of its 24 steps to another. */
    private static void drag(AnalogController knob, int from, int to) {
        knob.draw(new Canvas(Bitmap.createBitmap(knob.getWidth(), knob.getHeight(), Bitmap.Config.ARGB_8888)));
        touch(knob, MotionEvent.ACTION_DOWN, from);
        touch(knob, MotionEvent.ACTION_MOVE, to);
        touch(knob, MotionEvent.ACTION_UP, to);
    }

    @Test
    public void showsPresetsAndBandsAndAPresetSetsTheBands() {
        EqualizerActiivty activity = open().get();
        EqualizerFragment eq = fragment(activity);
        // Four presets are offered, and choosing position 2, "Rock", applies row 1 of
        // EqualizerEngine.LEVELS.
        assertEquals(4, eq.presetSpinner.getCount());
        assertEquals("Rock", eq.presetSpinner.getItemAtPosition(2));
        assertEquals(5, eq.bandSliders.length);
        // Slider progress is the band level plus 1500, and its max is 3000; for example, a level
        // of -150 shows as 1350.
        assertEquals(3000, eq.bandSliders[0].getMax());

        eq.presetSpinner.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();

        for (short band = 0; band < 5; band++) {
            assertEquals(EqualizerEngine.LEVELS[1][band], eq.equalizer.getBandLevel(band));
            assertEquals(EqualizerEngine.LEVELS[1][band] + 1500, eq.bandSliders[band].getProgress());
        }
    }

    @Test
    public void bandSliderKnobsAndSwitchChangeTheEffects() throws Exception {
        EqualizerActiivty activity = open().get();
        EqualizerFragment eq = fragment(activity);
        View decor = activity.getWindow().getDecorView();
        // Saves a picture of the whole screen to target/equalizer.png; mkdirs makes sure the
        // folder exists so the file can be written.
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/equalizer.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        eq.presetSpinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // After preset 1, one right key press on band 0 leaves its level at 450, and any manual
        // band change sets the spinner back to position 0.
        eq.bandSliders[0].dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(450, eq.equalizer.getBandLevel((short) 0));
        assertEquals(0, eq.presetSpinner.getSelectedItemPosition());

        // Dragging the bass knob from step 5 to step 10 leaves it at progress 6 with a rounded
        // bass strength of 277; the reverb drag from 5 to 17 selects reverb preset 4.
        drag(eq.bassKnob, 5, 10);
        assertEquals(6, eq.bassKnob.getProgress());
        assertEquals(277, eq.bassBoost.getRoundedStrength());
        drag(eq.reverbKnob, 5, 17);
        assertEquals(4, eq.presetReverb.getPreset());

        assertTrue(eq.equalizer.getEnabled());
        // One tap on the switch turns off both the equalizer and the bass boost.
        eq.enableSwitch.performClick();
        assertFalse(eq.equalizer.getEnabled());
        assertFalse(eq.bassBoost.getEnabled());
    }

    @Test
    public void settingsAreSavedOnStopAndRestoredNextTime() {
        ActivityController<EqualizerActiivty> first = open();
        EqualizerFragment eq = fragment(first.get());
        // A left key press lowers band 2 to -150; with the bass drag, this gives the JSON checked
        // below: spinner position 0, strength 277 and five band levels.
        eq.bandSliders[2].dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        drag(eq.bassKnob, 5, 10);
        first.pause().stop();
        String saved = PreferenceManager.getDefaultSharedPreferences(context).getString("equalizer", null);
        assertEquals("{\"presetPosition\":0,\"bassStrength\":277,\"bandLevels\":[300,0,-150,0,300]}", saved);
        // Destroying the screen releases its media player, so the player's shadow reports the END
        // state.
        first.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first.get().mediaPlayer).getState());

        // A fresh screen reads the saved JSON: band 2 comes back at -150, its slider at 1350, and
        // the bass knob at 6.
        EqualizerFragment again = fragment(open().get());
        assertEquals(-150, again.equalizer.getBandLevel((short) 2));
        assertEquals(1350, again.bandSliders[2].getProgress());
        assertEquals(277, again.bassBoost.getRoundedStrength());
        assertEquals(6, again.bassKnob.getProgress());
    }

    @Test
    public void unreadableSavedSettingsStillOpenTheEqualizer() {
        // Text that is not valid JSON is stored, and the screen must still open with an equalizer.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("equalizer", "[broken").commit();
        assertNotNull(fragment(open().get()).equalizer);
    }
}
