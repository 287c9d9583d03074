package equalizer;

/**
 * One set of equalizer values (see {@link EqualizerSettings} for each field's meaning), the one
 * being edited being {@link EqualizerSettings#currentPreset}.
 */
public class EqualizerPreset {
    public short reverbPreset;
    public int presetPosition;
    public short bassStrength;
    public int[] bandLevels;
}
