package app.converter.core;

import android.util.Log;

import androidx.fragment.app.Fragment;

import c.a.a.c.ApiConstants;

import app.converter.core.data.DataHolder;
import app.converter.core.fragments.OnlineFragment;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import videoconvert.convert.videoconvert.MainActivity;
import videoconvert.convert.videoconvert.R;

/**
 * Receives the "BaseUrl" entry the Online tab asks for, keeps it as the shows server's base URL and
 * has the Online tab, shown before the answer came, load its shows from there.
 */
public class BaseUrlSuccessListener implements ValueEventListener {
    public final MainActivity mainActivity;

    public BaseUrlSuccessListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        String baseUrl = snapshot.getValue(String.class);
        if (baseUrl == null) {
            return;
        }
        DataHolder.baseUrl = baseUrl;
        ApiConstants.BASE_URL = baseUrl;
        Fragment shown = mainActivity.getSupportFragmentManager().findFragmentById(R.id.fra_layout);
        if (shown instanceof OnlineFragment && shown.getView() != null) {
            ((OnlineFragment) shown).loadShows();
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
        Log.e("BaseUrlSuccessListener", error.getMessage());
    }
}
