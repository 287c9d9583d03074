/*
 * Full-screen pager over the images of one folder, opened at the image named in the intent.
 * onCreate reads the folder, image and position extras, sets up the pager, banner and buttons, and
 * starts loader 3. That loader runs a MediaStore query for images whose path contains the folder
 * path. onLoadFinished keeps existing files directly in that folder, finds the start page on the
 * first load, keeps the current page on later loads, and sets a new adapter each time. onClick
 * deletes, shares or edits the current page's image.
 */
package videoconvert.convert.videoconvert.Home;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import common.ImagePagerAdapter;

import app.gallery.VideoFolderFragment;

import app.ads.AdsHelper;

import app.home.listeners.DeleteImageClickListener;
import app.home.listeners.DialogDismissClickListener;

import videoconvert.convert.videoconvert.R;

import java.io.File;
import java.util.ArrayList;

public class SwipeActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {

    /**
     * Static and not final; used as the start page when the intent has no selectedposition extra.
     */
    public static int DEFAULT_POSITION = 0;
    /**
     * Used twice: inside the LIKE pattern of the query and, ignoring case, as the exact parent
     * folder that every kept image must have.
     */
    public String parentFolderPath;
    public ViewPager photosPager;
    /**
     * Replaced by a new list on every load; index i is pager page i.
     */
    public ArrayList<String> imagePaths;
    public String selectedImagePath;
    /**
     * Starts as the intent's value. The first load overwrites it when it finds the selected image,
     * and every later load overwrites it with the page showing.
     */
    public int startPosition;
    public ImageView deleteButton;
    public ImageView backButton;
    public TextView titleText;
    public ImageView shareButton;
    /**
     * True until the first load of loader 3 has been handled; only while it is true is
     * selectedImagePath searched for.
     */
    public boolean firstLoad;
    public ImageView effectButton;

    public SwipeActivity() {
        imagePaths = new ArrayList<>();
        startPosition = DEFAULT_POSITION;
        firstLoad = true;
    }

    @Override
    public final void onLoadFinished(Loader<Cursor> loader, Cursor imageCursor) {
        // Loader callback for the query built in onCreateLoader. It only handles loader id 3.
        if (loader.getId() == 3) {
            // getColumnIndexOrThrow sits outside the try below, so a cursor without the _data
            // column throws out of this method.
            int columnIndex = imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            try {
                // On an empty cursor, moveToFirst fails and the first getString throws and is
                // caught; moveToNext then ends the loop, leaving imagePaths empty.
                imageCursor.moveToFirst();
                this.imagePaths = new ArrayList<>();
                do {
                    try {
                        String currentPath = imageCursor.getString(columnIndex);
                        File currentFile = new File(currentPath);
                        if (currentFile.exists()) {
                            try {
                                // The LIKE query also matches deeper folders and any path that
                                // merely contains the folder string; this check keeps direct
                                // children only. With folder /sdcard/DCIM, /sdcard/DCIM/a.jpg
                                // stays and /sdcard/DCIM/Camera/b.jpg is dropped.
                                if (new File(currentFile.getParentFile().getAbsolutePath()).getAbsolutePath().equalsIgnoreCase(this.parentFolderPath)) {
                                    try {
                                        this.imagePaths.add(currentPath);
                                        if (firstLoad) {
                                            try {
                                                // The selected image's index in the kept list
                                                // becomes the start page: if it is the third kept
                                                // path, startPosition is 2. If it is never found,
                                                // the intent's position stands; if it matches twice,
                                                // the later match wins.
                                                if (this.selectedImagePath.equalsIgnoreCase(currentPath)) {
                                                    try {
                                                        this.startPosition = this.imagePaths.size() - 1;
                                                    } catch (Exception exception) {
                                                        exception.printStackTrace();
                                                    }
                                                }
                                            } catch (Exception exception) {
                                                exception.printStackTrace();
                                            }
                                        }
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                    }
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                } while (imageCursor.moveToNext());
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            // A later load (after a delete, or a change in the media store) keeps the page that
            // shows; a deleted image's place shows the one after it, or the last one.
            if (!firstLoad) {
                // Example: on page 4 of five images, deleting that image leaves four, so min(4, 3)
                // shows page 3.
                startPosition = Math.min(photosPager.getCurrentItem(), imagePaths.size() - 1);
            }
            try {
                // A new adapter is set on each load instead of updating the old one, so the pager
                // always shows the current imagePaths.
                this.photosPager.setAdapter(new ImagePagerAdapter(this.photosPager, this.imagePaths));
                photosPager.setCurrentItem(startPosition);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            try {
                // The title is set here for the start page; onPageSelected keeps it current as the
                // user swipes.
                File currentFile = new File(this.imagePaths.get(this.startPosition));
                String fileName = VideoFolderFragment.stripExtension(currentFile.getName());
                titleText.setText(fileName);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // Cleared after the pass above, so the selected image is searched for on the first
            // load only.
            firstLoad = false;
        }
    }

    @Override
    public void onClick(View view) {
        View clickedView = view;
        switch (clickedView.getId()) {
            // Builds a confirmation dialog from dialog_box_delete. OK hands this activity and the
            // dialog to DeleteImageClickListener, and Cancel hands the dialog to
            // DialogDismissClickListener.
            case R.id.img_delete:
                try {
                    View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_box_delete, null);
                    TextView textView = dialogView.findViewById(R.id.message);
                    TextView titleText = dialogView.findViewById(R.id.title_text);
                    titleText.setText("Delete Image");
                    textView.setText("Sure you want to delete selected Image ?");
                    Button btnOk = dialogView.findViewById(R.id.btn_ok);
                    Button btnCancel = dialogView.findViewById(R.id.btn_cancel);
                    Dialog dialog;
                    dialog = new Dialog(this);
                    dialog.setContentView(dialogView);
                    dialog.show();
                    btnOk.setOnClickListener(new DeleteImageClickListener(this, dialog));
                    btnCancel.setOnClickListener(new DialogDismissClickListener(dialog));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                return;
            case R.id.img_share: {
                // Shares the file shown on the current pager page. A folder left empty, as after
                // its last image is deleted, has nothing to share.
                if (imagePaths.isEmpty()) {
                    return;
                }
                // The pager's current item indexes imagePaths directly, because the adapter was
                // built from that same list.
                File shareImage = new File(imagePaths.get(photosPager.getCurrentItem()));
                // Before API 24 a file URI is shared as is. From 24 on, a file URI sent in an
                // intent can throw FileUriExposedException, so a FileProvider content URI with a
                // read grant is sent instead. Its authority must match a FileProvider declared for
                // this app.
                if (Build.VERSION.SDK_INT < 24) {
                    try {
                        Uri uriForImageFile = Uri.fromFile(shareImage);
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uriForImageFile);
                        startActivity(shareIntent);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                } else {
                    try {
                        Uri uriFromFile = FileProvider.getUriForFile(this, "videoconvert.convert.videoconvert.provider", shareImage);
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uriFromFile);
                        startActivity(shareIntent);
                    } catch (Exception exception2) {
                        exception2.printStackTrace();
                    }

                }
            }
            return;
            case R.id.img_effect:

                try {
                    // With no interstitial loaded, one is requested and the editor opens at once.
                    // With one loaded, the editor opens only after the ad is dismissed or fails to
                    // show, and a new ad is requested either way.
                    if (AdsHelper.interstitialAd == null) {
                        AdsHelper.loadInterstitial(this);
                        Intent editIntent = new Intent(this, ImageActivity.class);
                        editIntent.putExtra("img_image", imagePaths.get(photosPager.getCurrentItem()));
                        startActivity(editIntent);
                    } else {

                        AdsHelper.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public final void onAdFailedToShowFullScreenContent(AdError adError) {
                                System.out.println(" onAdFailedToShowFullScreenContent ===> " + adError.getMessage());

                                AdsHelper.loadInterstitial(SwipeActivity.this);

                                Intent editIntent = new Intent(SwipeActivity.this, ImageActivity.class);
                                // The path is read when the ad callback runs, so it belongs to the
                                // page showing at that moment.
                                editIntent.putExtra("img_image", imagePaths.get(photosPager.getCurrentItem()));
                                SwipeActivity.this.startActivity(editIntent);

                            }

                            @Override
                            public final void onAdDismissedFullScreenContent() {
                                AdsHelper.loadInterstitial(SwipeActivity.this);
                                Intent editIntent = new Intent(SwipeActivity.this, ImageActivity.class);
                                editIntent.putExtra("img_image", imagePaths.get(photosPager.getCurrentItem()));
                                SwipeActivity.this.startActivity(editIntent);

                            }
                        });
                        AdsHelper.interstitialAd.show(this);
                    }
                } catch (Exception exception3) {
                    exception3.printStackTrace();
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.editing_layout);
        titleText = findViewById(R.id.txt_name);
        backButton = findViewById(R.id.img_back);
        parentFolderPath = getIntent().getStringExtra("parentFIlepath");
        selectedImagePath = getIntent().getStringExtra("imagepath");
        startPosition = getIntent().getIntExtra("selectedposition", DEFAULT_POSITION);
        deleteButton = findViewById(R.id.img_delete);
        shareButton = findViewById(R.id.img_share);
        effectButton = findViewById(R.id.img_effect);
        photosPager = findViewById(R.id.photos_pager);
        LinearLayout adContainer = findViewById(R.id.native_banner_ad_container);
        AdsHelper.loadBanner(this, adContainer);
        photosPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float percentage, int pixelOffset) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    File image = new File(imagePaths.get(position));
                    String fileName = VideoFolderFragment.stripExtension(image.getName());
                    titleText.setText(fileName);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
        // Starts loader id 3. In onCreateLoader this id sorts by date_added, newest first.
        LoaderManager.getInstance(this).initLoader(3, null, this);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                finish();
            }
        });
        // The three buttons share onClick, which tells them apart by view id.
        deleteButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        effectButton.setOnClickListener(this);

        System.out.println(" FB Ads ==== >>>> fb_banner_image_view");

        System.out.println(" FB Ads ==== >>>> fb_full_image_edit");

    }

    @Override
    public final Loader<Cursor> onCreateLoader(int i, Bundle bundle) {

        // The folder path is wrapped in % for a contains match; a null path becomes the text null,
        // since that is how StringBuilder appends a null String.
        String[] strArr = {new StringBuilder("%").append(this.parentFolderPath).append("%").toString()};
        // Any other id sorts by title, descending; only id 3 is started here.
        if (i == 3) {
            return new CursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "_data like ? ", strArr, "date_added DESC");
        }
        return new CursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "_data like ? ", strArr, "title DESC");
    }

    /**
     * Nothing to release: onLoadFinished copies the paths into strings and keeps no reference to
     * the cursor.
     */
    @Override
    public final void onLoaderReset(Loader<Cursor> loader) {

    }
}
