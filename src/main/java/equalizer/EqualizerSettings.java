package equalizer;

/**
 * The equalizer state the app shares between the equalizer screen, its fragment and the music
 * screen. The values are static: the screens copy them from and into {@link #currentPreset}, and
 * save them under the default preference "equalizer".
 */
public class EqualizerSettings {
    public static boolean equalizerEnabled;

    /** Set once the saved values are copied in, so the equalizer applies them. */
    public static boolean settingsLoaded;

    /** One of PresetReverb's presets (0 is none). */
    public static short reverbPreset;

    /** 0 is the custom band levels; n is the Equalizer's preset n - 1. */
    public static int presetPosition;

    /** BassBoost strength, 0..1000. */
    public static short bassStrength;

    /** Level per band in millibels, for the custom position. */
    public static int[] bandLevels;

    /** The values being edited; the screens save this one. */
    public static EqualizerPreset currentPreset;
}
