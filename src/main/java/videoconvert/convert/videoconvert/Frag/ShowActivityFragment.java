/*
 * Inflates the fragment_show layout as this fragment's view and empties an optional map field once
 * that view is destroyed. The map is public, starts null and is never filled here, so clearCache
 * must tolerate a missing map.
 */
package videoconvert.convert.videoconvert.Frag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class ShowActivityFragment extends Fragment {
    public HashMap cache;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the superclass teardown, so the map is cleared only once the view is gone.
        clearCache();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (layoutInflater == null) {
            Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
            // If the check returns, throw null still raises a NullPointerException, so a null inflater
            // never reaches inflate.
            throw null;
        }
        // Passing false leaves attaching to the fragment manager; the container only supplies
        // layout parameters.
        return layoutInflater.inflate(videoconvert.convert.videoconvert.R.layout.fragment_show, viewGroup, false);
    }

    public void clearCache() {
        HashMap hashMap = this.cache;
        // If cache was never assigned this does nothing rather than failing.
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
