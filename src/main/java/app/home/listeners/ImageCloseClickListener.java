/*
 * Click handler that closes the image editor by finishing the ImageActivity at once, with no save
 * step before it.
 */
package app.home.listeners;

import android.app.Activity;
import android.view.View;

import videoconvert.convert.videoconvert.Home.ImageActivity;

public final class ImageCloseClickListener implements View.OnClickListener {
    public final ImageActivity activity;

    public ImageCloseClickListener(ImageActivity imageActivity) {
        this.activity = imageActivity;
    }

    @Override
    public final void onClick(View view) {
        Activity imageActivity = this.activity;
        String folder = ImageActivity.galleryFolder;
        imageActivity.finish();
    }
}
