/*
 * Touch handler that takes the current editable overlay out of edit mode whenever the image area
 * is touched.
 */
package app.home.listeners;

import android.view.MotionEvent;
import android.view.View;

import views.EditableImageView;

import videoconvert.convert.videoconvert.Home.ImageActivity;

public final class ImageTouchListener implements View.OnTouchListener {
    public final ImageActivity activity;

    public ImageTouchListener(ImageActivity imageActivity) {
        this.activity = imageActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        EditableImageView editableImageView = this.activity.currentEditView;
        if (editableImageView != null) {
            editableImageView.setInEdit(false);
        }
        // Returning false leaves the event unconsumed, so the view's other touch handling still
        // runs.
        return false;
    }
}
