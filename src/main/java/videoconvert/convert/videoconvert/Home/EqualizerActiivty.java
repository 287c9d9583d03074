/*
 * Hosts an equalizer screen tied to a looping media player and keeps its settings across visits in
 * default shared preferences under the key equalizer. onCreate parses the saved JSON into the
 * static EqualizerSettings and a current preset. It then creates the player from a raw resource
 * and hands the player's audio session id to the equalizer fragment. onStop writes the preset
 * position, bass strength and band levels of EqualizerSettings.currentPreset back as JSON, and
 * onDestroy releases the player.
 */
package videoconvert.convert.videoconvert.Home;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import equalizer.EqualizerPreset;
import equalizer.EqualizerSettings;
import equalizer.SavedEqualizer;

import videoconvert.convert.videoconvert.Home.Equalizer.EqualizerColors;
import videoconvert.convert.videoconvert.Home.Equalizer.EqualizerFragment;
import videoconvert.convert.videoconvert.R;

public class EqualizerActiivty extends AppCompatActivity {
    public MediaPlayer mediaPlayer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.equalizer_layout);
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            // With nothing stored, the default {} parses to an object whose fields are not set
            // from JSON. Malformed JSON throws JsonSyntaxException and leaves every static setting
            // as it was.
            SavedEqualizer equalizerSettings = new Gson().fromJson(preferences.getString("equalizer", "{}"), SavedEqualizer.class);
            EqualizerPreset equalizerPreset = new EqualizerPreset();
            // Reverb is not saved by onStop, so it is reset to 0 on each load; the other three
            // fields mirror what onStop writes.
            equalizerPreset.reverbPreset = 0;
            equalizerPreset.presetPosition = equalizerSettings.presetPosition;
            equalizerPreset.bassStrength = equalizerSettings.bassStrength;
            equalizerPreset.bandLevels = equalizerSettings.bandLevels;
            EqualizerSettings.equalizerEnabled = true;
            EqualizerSettings.settingsLoaded = true;
            EqualizerSettings.reverbPreset = 0;
            EqualizerSettings.presetPosition = equalizerSettings.presetPosition;
            EqualizerSettings.bassStrength = equalizerSettings.bassStrength;
            EqualizerSettings.bandLevels = equalizerSettings.bandLevels;
            EqualizerSettings.currentPreset = equalizerPreset;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        try {
            // If create returns null, the next call throws, the outer catch skips adding the
            // fragment, and mediaPlayer stays null for onDestroy.
            this.mediaPlayer = MediaPlayer.create(this, R.raw.lenka);
            int audioSessionId = this.mediaPlayer.getAudioSessionId();
            this.mediaPlayer.setLooping(true);
            try {
                // The theme colour is set before the fragment is created.
                EqualizerColors.themeColor = Color.parseColor("#3937BF");
                Bundle bundle = new Bundle();
                // The fragment receives only the session id, under audio_session_id, and replaces
                // whatever fragment eqFrame holds.
                bundle.putInt("audio_session_id", audioSessionId);
                Fragment equalizerFragment = new EqualizerFragment();
                equalizerFragment.setArguments(bundle);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.eqFrame, equalizerFragment, null);
                transaction.commit();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStop() {
        super.onStop();
        try {
            // Nothing is written while no preset exists, so the stored value is kept.
            if (EqualizerSettings.currentPreset != null) {
                try {
                    SavedEqualizer equalizerSettings = new SavedEqualizer();
                    EqualizerPreset equalizerPreset = EqualizerSettings.currentPreset;
                    equalizerSettings.presetPosition = equalizerPreset.presetPosition;
                    equalizerSettings.bassStrength = equalizerPreset.bassStrength;
                    equalizerSettings.bandLevels = equalizerPreset.bandLevels;
                    SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
                    Gson gson = new Gson();
                    // apply() writes the preferences asynchronously, so onStop does not wait on
                    // disk.
                    defaultSharedPreferences.edit().putString("equalizer", gson.toJson(equalizerSettings)).apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The check covers the case where player creation failed in onCreate.
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
        }
    }
}
