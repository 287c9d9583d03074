/*
 * Supplies a ViewPager with one full-screen ImageView per path in imagePaths, decoding that file's
 * bitmap when the pager asks for the page and removing the view when the page is dropped. The page
 * view is also the key object the pager tracks. decode first reads only the file's dimensions,
 * then picks a power-of-two sample size from the pager's larger side, or from the screen's larger
 * side before the pager is laid out.
 */
package common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * Pager pages of full-screen images, one per path, each decoded at about the pager's size.
 */
public class ImagePagerAdapter extends PagerAdapter {

    public final ViewPager pager;
    /**
     * The caller's list is held by reference, so getCount follows its current size.
     */
    public final ArrayList<String> imagePaths;

    public ImagePagerAdapter(ViewPager pager, ArrayList<String> imagePaths) {
        this.pager = pager;
        this.imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself, so a page's view and its key are one
        // object and identity is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The bitmap is decoded synchronously on each instantiation, so a page the pager dropped
        // is decoded again when it comes back.
        imageView.setImageBitmap(decode(imagePaths.get(position)));
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    // Reads the bounds first and halves the size until it fits the pager (or the screen).
    public Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set this call returns no bitmap; it only fills outWidth and
        // outHeight.
        BitmapFactory.decodeFile(path, options);
        int maxSide = Math.max(pager.getWidth(), pager.getHeight());
        // Both sides are 0 before the pager has been measured.
        if (maxSide == 0) {
            maxSide = Math.max(pager.getResources().getDisplayMetrics().widthPixels, pager.getResources().getDisplayMetrics().heightPixels);
        }
        int sample = 1;
        // Doubles the sample while one more halving would still leave the long side at least
        // maxSide, so the decoded image never drops below maxSide. Example: long side 4000 and
        // maxSide 1080: 4000/2 = 2000 ≥ 1080 gives 2; 4000/4 = 1000 < 1080 stops, and the decode
        // yields a 2000-pixel side.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
