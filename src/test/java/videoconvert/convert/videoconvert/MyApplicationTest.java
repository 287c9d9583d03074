/*
 * Checks the app-open ad hooks on the application object under Robolectric. Foreground events
 * through the generated lifecycle adapter, and direct onMoveToForeground calls, each try to show
 * an ad; each try is counted by the manager's log line, and the static skipNextForeground flag
 * swallows one try. The second test checks when showAdIfAvailable runs its completion callback.
 */
package videoconvert.convert.videoconvert;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MethodCallsLogger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    /**
     * Counts show attempts: each attempt that finds no ad logs this message once under the
     * AppOpenAdManager tag, so the count equals the attempts made so far.
     */
    private static long adRequests() {
        return ShadowLog.getLogsForTag("AppOpenAdManager").stream()
                .filter(log -> log.msg.equals("The app open ad is not ready yet.")).count();
    }

    /** The process's ON_START handler, as ProcessLifecycleOwner calls it (through the generated adapter) on each return to the foreground. */
    @Test
    public void eachReturnToTheForegroundAsksForAnAdButTheOneSkipped() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The activity just set up becomes currentActivity without any explicit call from the
        // test.
        assertSame(activity, app.currentActivity);
        MyApplication_LifecycleAdapter adapter = new MyApplication_LifecycleAdapter(app);
        MethodCallsLogger logger = new MethodCallsLogger();
        // All three calls share one MethodCallsLogger, which lets the adapter run a given handler
        // only once per logger. The second ON_START is therefore not delivered, and one attempt is
        // logged, not two.
        adapter.callMethods(null, Lifecycle.Event.ON_STOP, false, logger);
        adapter.callMethods(null, Lifecycle.Event.ON_START, false, logger);
        adapter.callMethods(null, Lifecycle.Event.ON_START, false, logger);
        ShadowLooper.idleMainLooper();
        assertEquals(1, adRequests());
        // With the flag set, the next call makes no attempt and clears the flag, so the count
        // stays at 1; the call after that raises it to 2.
        MyApplication.skipNextForeground = true;
        app.onMoveToForeground();
        assertFalse(MyApplication.skipNextForeground);
        assertEquals(1, adRequests());
        app.onMoveToForeground();
        assertEquals(2, adRequests());
    }

    @Test
    public void anAdOnScreenKeepsTheCallerWaiting() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        int[] closed = {0};
        // While isShowingAd is set, the call returns without running the callback, even with a
        // null activity. After the flag is cleared, the call runs the callback once, so the total
        // is 1.
        app.adManager.isShowingAd = true;
        app.adManager.showAdIfAvailable(null, () -> closed[0]++);
        app.adManager.isShowingAd = false;
        app.adManager.showAdIfAvailable(Robolectric.buildActivity(Activity.class).setup().get(), () -> closed[0]++);
        assertEquals(1, closed[0]);
    }
}
