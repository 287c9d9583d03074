package videoconvert.convert.videoconvert.Home;

import android.app.Dialog;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import videoconvert.convert.videoconvert.MyApplication;
import videoconvert.convert.videoconvert.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private static Dialog exitDialog(HomeActivity home) {
        home.onBackPressed();
        ShadowLooper.idleMainLooper();
        return home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ExitDialogFragment)
                .map(f -> ((DialogFragment) f).getDialog()).reduce((first, last) -> last).get();
    }

    /** Runs the drawer's slide as the frames of a device would. */
    private static void settle(HomeActivity home) {
        for (int frame = 0; frame < 20; frame++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            home.headerPanel.computeScroll();
        }
    }

    @Test
    public void headerDrawerAndSearchWork() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertSame(home, HomeActivity.instance);
        home.findViewById(R.id.iv_menu).performClick();
        settle(home);
        assertTrue(home.headerPanel.isDrawerOpen(GravityCompat.START));
        home.onBackPressed();
        settle(home);
        assertFalse(home.headerPanel.isDrawerOpen(GravityCompat.START));

        home.findViewById(R.id.iv_search).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.search_bar).getVisibility());
        home.searchInput.setText("holiday");
        home.findViewById(R.id.iv_clear).performClick();
        assertEquals("", home.searchInput.getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.search_bar).getVisibility());
        home.searchInput.setText("clip");
        home.findViewById(R.id.iv_search_back).performClick();
        assertEquals("", home.searchInput.getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.search_bar).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.header).getVisibility());
    }

    @Test
    public void backAsksBeforeLeavingNoStaysYesExits() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Dialog dialog = exitDialog(home);
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
        assertFalse(MyApplication.exitRequested);
        exitDialog(home).findViewById(R.id.btn_yes).performClick();
        assertTrue(MyApplication.exitRequested);
        assertTrue(home.isFinishing());
    }
}
