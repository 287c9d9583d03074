/*
 * Click handler that marks tool 1 as selected and opens CropActivityNew on the image at the
 * activity's path, passed under the extra key img_image.
 */
package app.home.listeners;

import android.content.Intent;
import android.view.View;

import videoconvert.convert.videoconvert.Home.ImageActivity;
import videoconvert.convert.videoconvert.Home.cropAct.CropActivityNew;

public final class ImageCropClickListener implements View.OnClickListener {
    public final ImageActivity activity;

    public ImageCropClickListener(ImageActivity imageActivity) {
        this.activity = imageActivity;
    }

    @Override
    public final void onClick(View view) {
        ImageActivity imageActivity = this.activity;
        String folder = ImageActivity.galleryFolder;
        imageActivity.selectTool(1);
        Intent intent = new Intent(imageActivity.getApplicationContext(), CropActivityNew.class);
        intent.putExtra("img_image", imageActivity.path);
        // Request code 555 identifies this crop in the result the activity receives back.
        imageActivity.startActivityForResult(intent, 555);
    }
}
