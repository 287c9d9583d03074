package equalizer;

/**
 * The equalizer values kept as JSON (Gson) in the default preference "equalizer".
 */
public class SavedEqualizer {
    public int presetPosition;
    public short bassStrength;
    public int[] bandLevels;
}
