/*
 * Draws each colour string in items as a round swatch for a Gallery: callers fill items, and
 * getView paints the entry at a position as a filled oval with a white ring, sized in dp so it
 * looks the same on every screen density.
 */
package adapters;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import java.util.ArrayList;
import java.util.List;

/**
 * Colour swatches for a Gallery; each item is a colour string such as "#F44336".
 */
public class ColorPaletteAdapter extends BaseAdapter {

    public final Activity activity;
    public final List<String> items = new ArrayList<>();

    public ColorPaletteAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is used again, but it gets a new drawable every time, so no earlier
        // colour is left on it.
        View swatch = convertView != null ? convertView : new View(activity);
        // The side is 40 dp in pixels. At density 2.0 that is 80 px; the cast drops any fraction,
        // so at density 1.33 it is 53 px.
        int side = (int) (40 * activity.getResources().getDisplayMetrics().density);
        swatch.setLayoutParams(new Gallery.LayoutParams(side, side));
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        // Each item must be a string Color.parseColor accepts, such as "#F44336". Anything else
        // throws from here.
        shape.setColor(Color.parseColor(items.get(position)));
        // The ring is 2 raw pixels wide and is not scaled by density.
        shape.setStroke(2, Color.WHITE);
        swatch.setBackground(shape);
        return swatch;
    }
}
