/*
 * Creates Equalizer, BassBoost and PresetReverb effects bound to the given audio session when its
 * view is built, and releases them in onDestroyView, so they live only as long as the view. At
 * start, settings flow from the shared EqualizerPreset into the effects, and then the views are
 * filled from the effects. After that, every switch, spinner, slider or knob change goes to the
 * effect first and is then copied into the preset and the static EqualizerSettings fields.
 * presetPosition keeps the sliders and the spinner consistent: choosing a preset reloads the
 * sliders, and moving a slider resets the spinner to Custom.
 */
package videoconvert.convert.videoconvert.Home.Equalizer;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import equalizer.EqualizerPreset;
import equalizer.EqualizerSettings;

import videoconvert.convert.videoconvert.R;

/**
 * The equalizer of the audio session given in the argument "audio_session_id": an on/off switch,
 * the Equalizer's presets (position 0 is "Custom"), a slider per band, and knobs for bass
 * (BassBoost) and reverb (PresetReverb). It starts from EqualizerSettings.currentPreset when the
 * settings are loaded, and writes every change into it, for the screen to save.
 */
public class EqualizerFragment extends Fragment {
    /**
     * The three effects share one audio session and are created with priority 0; they are valid
     * from onCreateView until onDestroyView releases them.
     */
    public Equalizer equalizer;
    public BassBoost bassBoost;
    public PresetReverb presetReverb;
    /**
     * The same object as EqualizerSettings.currentPreset, so every edit made through this field is
     * also seen through the settings.
     */
    public EqualizerPreset preset;

    public SwitchCompat enableSwitch;
    public Spinner presetSpinner;
    /**
     * One slider per Equalizer band, indexed by band number; showBandLevels and keepBandLevels
     * iterate over its length.
     */
    public SeekBar[] bandSliders;
    public AnalogController bassKnob;
    public AnalogController reverbKnob;

    /** The lowest band level in millibels; a slider's progress is the level above it. */
    public short minLevel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.equalizer_fragment, container, false);
        int audioSessionId = requireArguments().getInt("audio_session_id");
        this.equalizer = new Equalizer(0, audioSessionId);
        this.bassBoost = new BassBoost(0, audioSessionId);
        this.presetReverb = new PresetReverb(0, audioSessionId);

        this.preset = EqualizerSettings.currentPreset;
        // Until the settings have been loaded, a fresh default preset replaces the stored one and
        // becomes the shared currentPreset.
        if (!EqualizerSettings.settingsLoaded || this.preset == null) {
            this.preset = new EqualizerPreset();
            EqualizerSettings.currentPreset = this.preset;
        }
        short bands = this.equalizer.getNumberOfBands();
        short presets = this.equalizer.getNumberOfPresets();
        // presetPosition counts spinner rows, and row 0 is Custom, so the Equalizer preset index
        // is one less: position 3 applies preset 2. Positions outside 1..presets fall back to the
        // saved band levels.
        if (this.preset.presetPosition > 0 && this.preset.presetPosition <= presets) {
            this.equalizer.usePreset((short) (this.preset.presetPosition - 1));
        } else if (this.preset.bandLevels != null) {
            // Stops at whichever is shorter, the device's bands or the saved levels, so levels
            // saved with another band count cannot index past either array.
            for (short band = 0; band < bands && band < this.preset.bandLevels.length; band++) {
                this.equalizer.setBandLevel(band, (short) this.preset.bandLevels[band]);
            }
        }
        this.bassBoost.setStrength(this.preset.bassStrength);
        this.presetReverb.setPreset(this.preset.reverbPreset);

        this.enableSwitch = view.findViewById(R.id.equalizer_switch);
        this.enableSwitch.setChecked(EqualizerSettings.equalizerEnabled);
        // The saved on/off state is applied before the listener is attached, so this setChecked
        // does not run it.
        setEffectsEnabled(EqualizerSettings.equalizerEnabled);
        this.enableSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                EqualizerSettings.equalizerEnabled = isChecked;
                setEffectsEnabled(isChecked);
            }
        });

        ArrayList<String> names = new ArrayList<>();
        names.add(getString(R.string.equalizer_custom));
        for (short i = 0; i < presets; i++) {
            names.add(this.equalizer.getPresetName(i));
        }
        this.presetSpinner = view.findViewById(R.id.equalizer_preset_spinner);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(), R.layout.equalizer_preset_item, names);
        adapter.setDropDownViewResource(R.layout.equalizer_preset_item);
        this.presetSpinner.setAdapter(adapter);
        this.presetSpinner.setSelection(this.preset.presetPosition <= presets ? this.preset.presetPosition : 0, false);
        this.presetSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                // Row 0 only marks custom levels and applies nothing. Choosing the preset that is
                // already current is ignored, and this check also covers the selection the spinner
                // reports for its initial position.
                if (position == 0 || position == preset.presetPosition) {
                    return;
                }
                // Row n applies Equalizer preset n - 1; the sliders are then moved to the levels
                // the preset set, and those levels are saved.
                equalizer.usePreset((short) (position - 1));
                preset.presetPosition = position;
                showBandLevels();
                keepBandLevels();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // getBandLevelRange returns {min, max} in millibels, and the sliders run 0..max-min, so
        // progress p means level min + p. Example: range {-1500, 1500} gives max 3000, and
        // progress 1500 is level 0.
        short[] range = this.equalizer.getBandLevelRange();
        this.minLevel = range[0];
        LinearLayout bandList = view.findViewById(R.id.equalizer_bands);
        ColorStateList accent = ColorStateList.valueOf(EqualizerColors.themeColor);
        this.bandSliders = new SeekBar[bands];
        for (short band = 0; band < bands; band++) {
            LinearLayout row = new LinearLayout(requireContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            TextView label = new TextView(requireContext());
            label.setText(frequencyLabel(this.equalizer.getCenterFreq(band)));
            label.setTextColor(Color.parseColor("#F2F2F2"));
            // A minimum label width of 72dp keeps the sliders of all rows lined up.
            label.setMinWidth((int) (72 * getResources().getDisplayMetrics().density));
            row.addView(label);
            SeekBar slider = new SeekBar(requireContext());
            slider.setMax(range[1] - range[0]);
            slider.setProgressTintList(accent);
            slider.setThumbTintList(accent);
            final short sliderBand = band;
            slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The setProgress calls from showBandLevels also arrive here; only moves by
                    // the user change the level, so loading a preset does not switch the spinner
                    // back to Custom.
                    if (!fromUser) {
                        return;
                    }
                    equalizer.setBandLevel(sliderBand, (short) (minLevel + progress));
                    // Any manual change makes the levels custom, so the spinner goes to row 0,
                    // which its own listener ignores.
                    preset.presetPosition = 0;
                    presetSpinner.setSelection(0);
                    keepBandLevels();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            // A width of 0 with weight 1 gives the slider all of the row's width left over after
            // the label.
            row.addView(slider, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
            bandList.addView(row);
            this.bandSliders[band] = slider;
        }
        // Fills the sliders from the levels the Equalizer holds now and then saves them, so the
        // settings match the device even when the saved levels were shorter or absent.
        showBandLevels();
        keepBandLevels();

        // The knobs give 1..19: bass strength 0..1000 and reverb presets 0..6 in equal steps.
        this.bassKnob = view.findViewById(R.id.equalizer_bass);
        this.bassKnob.setLabel(getString(R.string.equalizer_bass));
        // Strength 0..1000 maps to knob steps 1..19. Strength 500 gives 1 + round(9.0) = 10, and
        // knob 10 gives back 9 * 1000 / 18 = 500. Integer division rounds the other steps down:
        // knob 2 gives 55, which maps back to knob 2.
        this.bassKnob.setProgress(1 + Math.round(this.preset.bassStrength * 18 / 1000.0f));
        this.bassKnob.setOnProgressChangedListener(new AnalogController.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress) {
                preset.bassStrength = (short) ((progress - 1) * 1000 / 18);
                EqualizerSettings.bassStrength = preset.bassStrength;
                bassBoost.setStrength(preset.bassStrength);
            }
        });
        this.reverbKnob = view.findViewById(R.id.equalizer_reverb);
        this.reverbKnob.setLabel(getString(R.string.equalizer_reverb));
        // Reverb preset r sits at knob step 1 + 3r, so presets 0..6 take steps 1..19. Going back
        // through (progress - 1) / 3, steps 7, 8 and 9 all give preset 2.
        this.reverbKnob.setProgress(1 + this.preset.reverbPreset * 3);
        this.reverbKnob.setOnProgressChangedListener(new AnalogController.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress) {
                preset.reverbPreset = (short) ((progress - 1) / 3);
                EqualizerSettings.reverbPreset = preset.reverbPreset;
                presetReverb.setPreset(preset.reverbPreset);
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the native effects; the next onCreateView creates new ones rather than reusing
        // these.
        this.equalizer.release();
        this.bassBoost.release();
        this.presetReverb.release();
    }

    /**
     * Switches all three effects together, for both the saved state and the switch listener.
     */
    public void setEffectsEnabled(boolean enabled) {
        this.equalizer.setEnabled(enabled);
        this.bassBoost.setEnabled(enabled);
        this.presetReverb.setEnabled(enabled);
    }

    /** Moves each slider to its band's level in the Equalizer. */
    public void showBandLevels() {
        for (short band = 0; band < this.bandSliders.length; band++) {
            // The inverse of the slider listener: level minus minLevel gives the progress.
            // bandSliders and minLevel must already be set by onCreateView.
            this.bandSliders[band].setProgress(this.equalizer.getBandLevel(band) - this.minLevel);
        }
    }

    /** Copies the Equalizer's band levels and the preset position into the settings. */
    public void keepBandLevels() {
        // Reads the levels back from the Equalizer rather than from the sliders, so after
        // usePreset it stores the preset's levels. Each call makes a new array, which the preset
        // and EqualizerSettings then share.
        int[] levels = new int[this.bandSliders.length];
        for (short band = 0; band < levels.length; band++) {
            levels[band] = this.equalizer.getBandLevel(band);
        }
        this.preset.bandLevels = levels;
        EqualizerSettings.bandLevels = levels;
        EqualizerSettings.presetPosition = this.preset.presetPosition;
    }

    /** The centre frequency, given in milliHertz, as "60 Hz" or "3.6 kHz". */
    public static String frequencyLabel(int milliHertz) {
        // Example: 3600000 mHz is 3600 Hz, and (3600 / 100) / 10.0f gives 3.6, so "3.6 kHz"; 60000
        // mHz gives "60 Hz". The integer division drops anything below 100 Hz, and 14000 Hz shows
        // as "14.0 kHz".
        int hertz = milliHertz / 1000;
        if (hertz < 1000) {
            return hertz + " Hz";
        }
        return (hertz / 100) / 10.0f + " kHz";
    }
}
