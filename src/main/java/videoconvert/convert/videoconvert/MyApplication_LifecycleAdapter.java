package videoconvert.convert.videoconvert;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MethodCallsLogger;

import java.util.Map;

public class MyApplication_LifecycleAdapter implements GeneratedAdapter {
	public final MyApplication receiver;

	public MyApplication_LifecycleAdapter(final MyApplication receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void a(final Lifecycle.Event event, final boolean hasGuard, final MethodCallsLogger logger) {
		boolean logCalls = logger != null;
		// When hasGuard is true, nothing is dispatched.
		if (hasGuard) return;

		// Only ON_START reaches the receiver; every other event is ignored.
		if (event == Lifecycle.Event.ON_START) {
			if (logCalls) {
				// Record the call and skip it if it was already made.
				Integer calledValue = (Integer) ((Map) logger.q).get("onMoveToForeground");
				int called = calledValue != null ? calledValue : 0;
				// Bit 1 marks this method: an absent or 0 entry becomes 1, and a later ON_START
				// under the same logger is dropped.
				boolean wasCalled = (called & 1) != 0;
				((Map) logger.q).put("onMoveToForeground", called | 1);
				if (wasCalled) return;
			}
			receiver.onMoveToForeground();
		}
	}

}
