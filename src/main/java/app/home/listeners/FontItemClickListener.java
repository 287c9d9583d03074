package app.home.listeners;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;

import videoconvert.convert.videoconvert.Home.GalaxyTextActivity;

public final class FontItemClickListener implements AdapterView.OnItemClickListener {
    public final GalaxyTextActivity activity;

    public FontItemClickListener(GalaxyTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        GalaxyTextActivity activity = this.activity;
        // items holds paths inside the app's assets. A missing asset makes createFromAsset
        // throw, and nothing here catches it.
        Typeface createFromAsset = Typeface.createFromAsset(activity.getAssets(), activity.fontAdapter.items.get(position));
        activity.previewText.setTypeface(createFromAsset);
    }
}
