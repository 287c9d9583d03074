/*
 * Applies a color picked from the palette to the GalaxyTextActivity preview. singleColorMode
 * decides which of the two stored colors the pick replaces; the fill is then redrawn from both,
 * and the two color buttons are tinted to match.
 */
package app.home.listeners;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import videoconvert.convert.videoconvert.Home.GalaxyTextActivity;

public final class TextColorItemClickListener implements AdapterView.OnItemClickListener {
    public final GalaxyTextActivity activity;

    public TextColorItemClickListener(GalaxyTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        GalaxyTextActivity galaxyTextActivity = this.activity;

        Log.i("check", "in textcolor text" + position);
        // In single-color mode the pick replaces the first color, otherwise the second; the other
        // color is kept.
        if (galaxyTextActivity.singleColorMode) {
            galaxyTextActivity.selectedColor = galaxyTextActivity.colorAdapter.getItem(position);
        } else {
            galaxyTextActivity.secondColor = galaxyTextActivity.colorAdapter.getItem(position);
        }
        // With solidColor the first color is used for both ends, giving a flat fill.
        if (galaxyTextActivity.solidColor) {
            String string = galaxyTextActivity.selectedColor;
            galaxyTextActivity.applyGradient(string, string);
        } else {
            galaxyTextActivity.applyGradient(galaxyTextActivity.selectedColor, galaxyTextActivity.secondColor);
        }
        try {
            // Color.parseColor throws on a null or unparseable string, for example while
            // secondColor has never been set; the exception is ignored, the gradient above stays
            // applied, and if the first parse fails neither button is tinted.
            galaxyTextActivity.singleColorButton.setColorFilter(Color.parseColor(galaxyTextActivity.selectedColor));
            galaxyTextActivity.multiColorButton.setColorFilter(Color.parseColor(galaxyTextActivity.secondColor));
        } catch (Exception ignored) {}

    }
}
