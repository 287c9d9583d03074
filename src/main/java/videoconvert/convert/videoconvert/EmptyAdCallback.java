/*
 * Callback that ignores the ad-closed notice, for callers needing no follow-up.
 */
package videoconvert.convert.videoconvert;

/* No-op callback. */
public final class EmptyAdCallback implements MyApplication.OnAdClosedCallback {
	@Override public final void onAdClosed() { }
}
