/*
 * Holds a view and a required listener. The constructor throws IllegalArgumentException for a null
 * listener.
 */
package app.subtitles2;

import android.view.View;

public final class NetworkChecker {
	public final View view;
	public OnInternetCheckedListener listener;


	public NetworkChecker(View view, OnInternetCheckedListener l) {
		this.view = view;
		if (l == null) {
			throw new IllegalArgumentException("on internet checked can't be null");
		}
		listener = l;
	}
	
	public interface OnInternetCheckedListener {
		
	}
}
