/*
 * Click handler that turns the image 90 more degrees per tap, using selectedTool as the running
 * angle.
 */
package app.home.listeners;

import android.view.View;

import videoconvert.convert.videoconvert.Home.ImageActivity;

public final class ImageRotateClickListener implements View.OnClickListener {
    public final ImageActivity activity;

    public ImageRotateClickListener(ImageActivity imageActivity) {
        this.activity = imageActivity;
    }

    @Override
    public final void onClick(View view) {
        ImageActivity imageActivity = this.activity;
        // The angle is never wrapped: taps give 90, 180, 270, 360, 450, and setRotation shows 450
        // the same as 90.
        imageActivity.selectedTool = imageActivity.selectedTool + 90;
        imageActivity.selectTool(2);
        imageActivity.imageView.setRotation(imageActivity.selectedTool);
    }
}
