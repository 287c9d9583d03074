/*
 * Forwards process lifecycle events from androidx.lifecycle to MyApplication. Only ON_START is
 * handled; it calls onMoveToForeground, and every other event is ignored.
 */
package videoconvert.convert.videoconvert;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class MyApplication_LifecycleAdapter implements GeneratedAdapter {
	public final MyApplication receiver;

	public MyApplication_LifecycleAdapter(final MyApplication receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void callMethods(final LifecycleOwner source, final Lifecycle.Event event, final boolean hasGuard, final MethodCallsLogger logger) {
		boolean logCalls = logger != null;
		// When the guard is set, this adapter makes no calls for the event.
		if (hasGuard) return;

		// With a logger, the call is made only after approveCall permits it.
		if (event == Lifecycle.Event.ON_START) {
			if (logCalls) {
				// Record the call and skip it if it was already made.
				if (!logger.approveCall("onMoveToForeground", 1)) return;
			}
			receiver.onMoveToForeground();
		}
	}

}
