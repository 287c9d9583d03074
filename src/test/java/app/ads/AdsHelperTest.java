package app.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 2, job 6: ads never fill, so their slots collapse and the actions behind them go on. */
@RunWith(RobolectricTestRunner.class)
public class AdsHelperTest {
    private FragmentActivity activity;
    private LinearLayout slot;

    @Before
    public void setUp() {
        AdsHelper.nativeAd = null;
        AdsHelper.interstitialAd = null;
        AdsHelper.interstitialReady = true;
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        slot = new LinearLayout(activity);
        activity.setContentView(slot);
    }

    /** A native slot (gallery rows, exit dialog) is hidden once its ad reports no fill. */
    @Test
    public void nativeSlotCollapsesWhenItsAdDoesNotFill() {
        AdsHelper.loadNativeAdInto(activity, slot);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, slot.getVisibility());
        assertEquals(0, slot.getChildCount());
        assertNull(AdsHelper.nativeAd);
    }

    /**
     * An interstitial that does not fill leaves interstitialAd null, so each caller takes its
     * direct path; a request made while one is in flight is dropped, and after the failure the
     * next call asks again.
     */
    @Test
    public void interstitialThatDoesNotFillLetsTheActionGoOn() {
        AdsHelper.loadInterstitial(activity);
        assertTrue(!AdsHelper.interstitialReady);
        AdsHelper.loadInterstitial(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(AdsHelper.interstitialAd);
        assertTrue(AdsHelper.interstitialReady);
        AdsHelper.loadInterstitial(activity);
        assertTrue(!AdsHelper.interstitialReady);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdsHelper.interstitialReady);
    }

    /**
     * Online, the unfilled banner replaces what the container held and takes no room; offline,
     * the container is hidden and emptied.
     */
    @Test
    public void bannerTakesNoRoomWithoutAnAdAndHidesOffline() {
        slot.addView(new View(activity));
        AdsHelper.loadBanner(activity, slot);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, slot.getChildCount());
        assertSame(AdsHelper.adView, slot.getChildAt(0));
        assertEquals(View.VISIBLE, slot.getVisibility());
        slot.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(0, slot.getMeasuredHeight());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        AdsHelper.loadBanner(activity, slot);
        assertEquals(View.GONE, slot.getVisibility());
        assertEquals(0, slot.getChildCount());
    }
}
