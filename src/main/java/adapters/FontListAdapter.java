/*
 * Shows an "Abc" sample for each font asset path in items, in a Gallery: getView sets the sample
 * in the font loaded from that asset. If the font can't be loaded, the sample falls back to the
 * default typeface, so each row still appears.
 */
package adapters;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Font previews for a Gallery; each item is the asset path of a font file.
 */
public class FontListAdapter extends BaseAdapter {

    public final Activity activity;
    public final List<String> items = new ArrayList<>();

    public FontListAdapter(Activity activity) {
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
        // A recycled view is used again only if it is a TextView; any other view is replaced with
        // a new one.
        TextView preview = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        // The cell is 72 by 48 dp. At density 3.0 that is 216 by 144 px.
        preview.setLayoutParams(new Gallery.LayoutParams((int) (72 * density), (int) (48 * density)));
        preview.setGravity(Gravity.CENTER);
        preview.setTextColor(Color.WHITE);
        preview.setTextSize(20);
        preview.setText("Abc");
        try {
            // The font is read from assets again on every getView call; nothing is cached between
            // rows.
            preview.setTypeface(Typeface.createFromAsset(activity.getAssets(), items.get(position)));
        } catch (Exception exception) {
            preview.setTypeface(Typeface.DEFAULT);
        }
        return preview;
    }
}
