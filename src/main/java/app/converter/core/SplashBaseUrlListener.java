package app.converter.core;

import android.util.Log;

import c.a.a.c.ApiConstants;

import app.converter.core.data.DataHolder;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import videoconvert.convert.videoconvert.SplashActivity;

/**
 * Receives the "BaseUrl" entry the splash asks for and keeps it as the shows server's base URL, so
 * the Online tab has it at hand.
 */
public class SplashBaseUrlListener implements ValueEventListener {
    public final SplashActivity splashActivity;

    public SplashBaseUrlListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        String baseUrl = snapshot.getValue(String.class);
        if (baseUrl != null) {
            DataHolder.baseUrl = baseUrl;
            ApiConstants.BASE_URL = baseUrl;
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
        Log.e("SplashBaseUrlListener", error.getMessage());
    }
}
