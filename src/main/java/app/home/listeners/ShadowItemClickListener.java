/*
 * Sets the preview text's shadow to the color picked from the shadow palette, reusing the stored
 * radius and offset, and redraws the text in plain selectedColor.
 */
package app.home.listeners;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import videoconvert.convert.videoconvert.Home.GalaxyTextActivity;

public final class ShadowItemClickListener implements AdapterView.OnItemClickListener {
    public final GalaxyTextActivity activity;

    public ShadowItemClickListener(GalaxyTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        GalaxyTextActivity activity = this.activity;
        activity.shadowColor = activity.shadowColorAdapter.getItem(position);
        // Clearing the shader removes any gradient so the text color set below is the one drawn.
        // The same offset is used for x and y, and Color.parseColor throws here on an unparseable
        // color string, with nothing catching it.
        activity.previewText.getPaint().setShader(null);
        activity.previewText.setShadowLayer(activity.shadowRadius, activity.shadowOffset, activity.shadowOffset, Color.parseColor(activity.shadowColor));
        activity.previewText.setTextColor(Color.parseColor(activity.selectedColor));
        activity.previewText.invalidate();
    }
}
