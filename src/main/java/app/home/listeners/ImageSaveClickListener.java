package app.home.listeners;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

import videoconvert.convert.videoconvert.Home.ImageActivity;

/**
 * Saves the visible edit as a PNG in the gallery folder, then closes the editor. A save that
 * fails says so and leaves the editor open.
 */
public final class ImageSaveClickListener implements View.OnClickListener {
    public final ImageActivity activity;

    public ImageSaveClickListener(ImageActivity imageActivity) {
        this.activity = imageActivity;
    }

    @Override
    public final void onClick(View view) {
        ImageActivity imageActivity = this.activity;
        String folder = ImageActivity.galleryFolder;
        imageActivity.getClass();
        try {
            File file = new File(ImageActivity.galleryFolder);
            ImageActivity.outputFile = file;
            // The folder is created on the first save. When it already exists, that is only
            // logged.
            if (!file.exists()) {
                ImageActivity.outputFile.mkdirs();
            } else {
                Log.d("error", "dir. already exists");
            }

            // The bitmap is taken while the drawing cache is enabled, and the cache is switched
            // off right after.
            imageActivity.screenShotLayout.setDrawingCacheEnabled(true);
            Bitmap createBitmap = Bitmap.createBitmap(imageActivity.screenShotLayout.getDrawingCache());
            imageActivity.screenShotLayout.setDrawingCacheEnabled(false);

            // The name is "image", a number and ".png", e.g. image4217739105.png. createTempFile
            // makes the file under a name that no file in the folder has, so no earlier save is
            // overwritten.
            ImageActivity.tempFile = File.createTempFile("image", ".png", ImageActivity.outputFile);

            FileOutputStream fileOutputStream = new FileOutputStream(ImageActivity.tempFile);
            String.valueOf(ImageActivity.tempFile);

            createBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();

            Toast.makeText(imageActivity, "Successfully saved..", Toast.LENGTH_SHORT).show();
            imageActivity.finish();

        } catch (Throwable th2) {
            th2.printStackTrace();
            // The editor stays open, so the edit is not lost.
            Toast.makeText(imageActivity, "Save failed", Toast.LENGTH_SHORT).show();
        }
    }
}
