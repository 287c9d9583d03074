/*
 * Image editing screen for one file, whose path arrives as the img_image extra. onCreate decodes
 * that file into imageView, shows a banner ad, and hands this activity to the save, rotate, crop,
 * text, touch and back listeners. A bitmap returned under request code 444 is stacked over the
 * image as an EditableImageView overlay by addEditView. Code 555 replaces the base image instead,
 * and both codes update path. selectTool recolors the crop, rotate and text buttons so that at
 * most one looks selected.
 */
package videoconvert.convert.videoconvert.Home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;

import common.AdConfig;
import common.AdLayoutListener;

import app.home.listeners.ImageCloseClickListener;
import app.home.listeners.ImageCropClickListener;
import app.home.listeners.ImageRotateClickListener;
import app.home.listeners.ImageSaveClickListener;
import app.home.listeners.ImageTextClickListener;
import app.home.listeners.ImageTouchListener;

import videoconvert.convert.videoconvert.R;

import views.EditableImageView;

import java.io.File;
import java.util.ArrayList;

public class ImageActivity extends AppCompatActivity {

    /**
     * Public Downloads directory plus GalleryApp, computed once when the class loads and shared by
     * every instance.
     */
    public static String galleryFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/GalleryApp/";
    public static File outputFile;
    public static File tempFile;
    public ImageView backButton;
    public LinearLayout cropLayout;
    public ImageView cropIcon;
    public TextView cropText;
    /**
     * Starts at 0, a value that selectTool draws with no tool highlighted.
     */
    public int selectedTool;
    public LinearLayout textLayout;
    public ImageView textIcon;
    public TextView textLabel;
    public ImageView rotateIcon;
    public TextView rotateText;
    public ImageView imageView;
    public String path;
    public RelativeLayout screenShotLayout;
    /**
     * Every overlay that addEditView has put on screenShotLayout, in the order added.
     */
    public ArrayList<View> addViews;
    /**
     * The one overlay in edit mode; null until the first call to addEditView.
     */
    public EditableImageView currentEditView;

    public ImageActivity() {
        addViews = new ArrayList<>();
        selectedTool = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_editing_layout);
        getWindow().setFlags(1024, 1024);
        textIcon = findViewById(R.id.img_text);
        rotateIcon = findViewById(R.id.img_rotate);
        cropIcon = findViewById(R.id.img_crop);
        rotateText = findViewById(R.id.txt_rotate);
        textLabel = findViewById(R.id.txt_text);
        cropText = findViewById(R.id.txt_crop);
        RelativeLayout removeAdLayout = findViewById(R.id.rl_remove_border);
        LinearLayout adContainer = findViewById(R.id.native_banner_ad_container);
        Context context = getApplicationContext();
        Uri url = AdConfig.uri;
        // The banner is built in code with the bannerAds unit id and put in its container before
        // the ad is requested; its listener gets the rl_remove_border layout.
        BaseAdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(context.getString(R.string.bannerAds));
        adContainer.addView(adView);
        adView.setAdListener(new AdLayoutListener(removeAdLayout));
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        cropLayout = findViewById(R.id.ll_crop);
        findViewById(R.id.img_tick).setOnClickListener(new ImageSaveClickListener(this));
        screenShotLayout = findViewById(R.id.rl_screen_shot);
        findViewById(R.id.imf_rorrATE).setOnClickListener(new ImageRotateClickListener(this));
        textLayout = findViewById(R.id.ll_text);
        cropLayout.setOnClickListener(new ImageCropClickListener(this));
        textLayout.setOnClickListener(new ImageTextClickListener(this));
        path = getIntent().getStringExtra("img_image");
        imageView = findViewById(R.id.img_image);
        backButton = findViewById(R.id.img_back);
        // decodeFile gives null for a missing or undecodable file, which leaves imageView without
        // a bitmap.
        imageView.setImageBitmap(BitmapFactory.decodeFile(path));
        imageView.setOnTouchListener(new ImageTouchListener(this));
        backButton.setOnClickListener(new ImageCloseClickListener(this));
    }

    /**
     * Adds the bitmap as a new EditableImageView covering screenShotLayout (-1, -1 is MATCH_PARENT
     * both ways), on top of earlier overlays, and moves edit mode to it.
     */
    public final void addEditView(Bitmap newBitmap) {
        try {
            EditableImageView newEditView = new EditableImageView(this);
            newEditView.setBitmap(newBitmap);
            newEditView.setOperationListener(new EditableImageView.OperationListener() {
            });
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
            screenShotLayout.addView(newEditView, layoutParams);
            addViews.add(newEditView);
            // Switching off the previous overlay first keeps only one overlay in edit mode at a
            // time.
            if (currentEditView != null) {
                currentEditView.setInEdit(false);
            }
            currentEditView = newEditView;
            newEditView.setInEdit(true);
        } catch (Exception ignored) {
        }
    }

    /**
     * Resets all three tools to their plain icon and color, then highlights one: 1 is crop, 2 is
     * rotate and 3 is text. Any other value, such as 0, leaves none highlighted.
     */
    public final void selectTool(int selectedCategory) {
        cropIcon.setImageResource(R.drawable.ic_crop_e);
        textIcon.setImageResource(R.drawable.ic_text_e);
        rotateIcon.setImageResource(R.drawable.ic_reload_e);
        cropText.setTextColor(getResources().getColor(R.color.text_color));
        rotateText.setTextColor(getResources().getColor(R.color.text_color));
        textLabel.setTextColor(getResources().getColor(R.color.text_color));
        switch (selectedCategory) {
            case 1:
                cropText.setTextColor(getResources().getColor(R.color.text_color_selected));
                cropIcon.setImageResource(R.drawable.ic_crop_selected);
                break;
            case 2:
                rotateText.setTextColor(getResources().getColor(R.color.text_color_selected));
                rotateIcon.setImageResource(R.drawable.ic_rotate_selected);
                break;
            case 3:
                textLabel.setTextColor(getResources().getColor(R.color.text_color_selected));
                textIcon.setImageResource(R.drawable.ic_text_selected_f);
                break;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 equals Activity.RESULT_OK, so cancelled or failed results change nothing.
        if (resultCode == -1) {
            switch (requestCode) {
                // The text_path extra must name a non-empty path to a decodable file; its bitmap
                // is added as a new overlay, and only then does path point at that file.
                case 444:
                    if (data != null && data.getExtras() != null && data.getExtras().containsKey("text_path")) {
                        String stringExtra = data.getStringExtra("text_path");
                        if (stringExtra != null && stringExtra.length() != 0) {
                            try {
                                Bitmap generatedText = BitmapFactory.decodeFile(stringExtra);
                                if (generatedText != null) {
                                    Log.d("Tag", ".............." + generatedText.getHeight());
                                    addEditView(generatedText);
                                    path = stringExtra;
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    break;
                // Same checks on text_path as above, but here the file replaces the base image
                // instead of adding an overlay, and it is decoded a second time for imageView.
                case 555:
                    if (data != null && data.getExtras() != null && data.getExtras().containsKey("text_path")) {
                        String stringExtra = data.getStringExtra("text_path");
                        if (stringExtra != null && stringExtra.length() != 0) {
                            try {
                                Bitmap stickerOrRotated = BitmapFactory.decodeFile(stringExtra);
                                if (stickerOrRotated != null) {
                                    Log.d("Tag", ".............." + stickerOrRotated.getHeight());
                                    path = stringExtra;
                                    imageView.setImageBitmap(BitmapFactory.decodeFile(stringExtra));
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    break;
            }
        }
    }
}
