/*
 * Lets the user cut a part out of an image file and hands the cut-out back to the screen that
 * launched this one. onCreate decodes the file named in the launching intent, gives the bitmap to
 * CropImageView and wires the back and done buttons. saveCrop asks the view for the pixels inside
 * its frame, writes them to disk and finishes with the file's path as the result.
 */
package videoconvert.convert.videoconvert.Home.cropAct;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import videoconvert.convert.videoconvert.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Crop screen for the image in the "img_image" extra. Done writes the part inside the frame to a
 * PNG in the app's files and returns its path as "text_path"; back returns nothing.
 */
public class CropActivityNew extends AppCompatActivity {

    public CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_crop_new);
        cropImageView = findViewById(R.id.crop_image_view);
        // decodeFile gives null when the file is missing or cannot be decoded, which the next
        // check handles.
        Bitmap bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("img_image"));
        if (bitmap == null) {
            Toast.makeText(this, "Image not found", Toast.LENGTH_SHORT).show();
            // The return keeps the buttons from being wired on a screen that is already closing.
            finish();
            return;
        }
        cropImageView.setBitmap(bitmap);
        findViewById(R.id.crop_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.crop_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveCrop();
            }
        });
    }

    public void saveCrop() {
        // The millisecond timestamp gives each crop its own file, so an earlier result is not
        // overwritten.
        File cropFile = new File(getFilesDir(), "crop_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(cropFile)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            cropImageView.getCroppedBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception exception) {
            exception.printStackTrace();
            Toast.makeText(this, "Crop failed", Toast.LENGTH_SHORT).show();
            // Returning here keeps the screen open with no result set, so the user can try again
            // or go back.
            return;
        }
        Intent result = new Intent();
        result.putExtra("text_path", cropFile.getAbsolutePath());
        setResult(RESULT_OK, result);
        finish();
    }
}
