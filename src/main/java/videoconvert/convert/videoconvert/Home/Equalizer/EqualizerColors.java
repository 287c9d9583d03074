package videoconvert.convert.videoconvert.Home.Equalizer;

import android.graphics.Color;

/**
 * The equalizer's accent colour, for the knobs and sliders. The screen sets it before the
 * equalizer builds its views.
 */
public class EqualizerColors {
    public static int themeColor = Color.parseColor("#3937BF");
}
