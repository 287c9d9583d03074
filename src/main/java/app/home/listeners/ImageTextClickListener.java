/*
 * Click handler that marks tool 3 as selected and opens GalaxyTextActivity on the image at the
 * activity's path, passed under the extra key img_image.
 */
package app.home.listeners;

import android.content.Intent;
import android.view.View;

import videoconvert.convert.videoconvert.Home.GalaxyTextActivity;
import videoconvert.convert.videoconvert.Home.ImageActivity;

public final class ImageTextClickListener implements View.OnClickListener {
    public final ImageActivity activity;

    public ImageTextClickListener(ImageActivity imageActivity) {
        this.activity = imageActivity;
    }

    @Override
    public final void onClick(View view) {
        ImageActivity imageActivity = this.activity;
        String folder = ImageActivity.galleryFolder;
        imageActivity.selectTool(3);
        Intent intent = new Intent(imageActivity.getApplicationContext(), GalaxyTextActivity.class);
        intent.putExtra("img_image", imageActivity.path);
        // Request code 444 tells this text result apart from the crop flow's 555.
        imageActivity.startActivityForResult(intent, 444);
    }
}
