/*
 * Lets the user style a piece of text in a full-screen editor and returns it to the caller as a
 * PNG image. onCreate binds the views, fills the font gallery from the FontFamily string array and
 * both color galleries from a fixed palette, then gives the preview its first font and fill. The
 * bottom tabs call highlightTab and hideAllLayouts so that one option panel shows at a time, while
 * the seek bars change size, shadow and opacity on the preview directly. Gallery, dialog and
 * checkbox events go to listener objects built with this activity, which can reach its public
 * fields. On done, the preview layout is rendered to a file in the app files folder, and its path
 * is put in the result intent before the activity finishes.
 */
package videoconvert.convert.videoconvert.Home;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import adapters.ColorPaletteAdapter;
import adapters.FontListAdapter;
import app.home.listeners.ActionClickListener;
import app.home.listeners.ApplyTextClickListener;
import app.home.listeners.FontItemClickListener;
import app.home.listeners.MultiActionClickListener;
import app.home.listeners.SafeDismissClickListener;
import app.home.listeners.ShadowItemClickListener;
import app.home.listeners.TextColorItemClickListener;
import app.home.listeners.TextStyleClickListener;
import app.ads.PermissionHelper;
import videoconvert.convert.videoconvert.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Most state is kept in public fields, and hideAllLayouts and highlightTab take the activity as a
 * parameter, so any code holding a reference to it, such as the listeners built with this, can use
 * them.
 */
public class GalaxyTextActivity extends AppCompatActivity {
    /**
     * Copy of colorPalette, filled in onCreate, from which both the text color gallery and the
     * shadow color gallery are loaded.
     */
    public ArrayList<String> colorList = new ArrayList<String>();
    /**
     * variables for View Items
     */
    public ImageView cancelButton, doneButton;
    public TextView previewText;
    public Gallery fontGallery, colorGallery, shadowColorGallery;
    public LinearLayout inputLayout, fontButton, textColorButton, textStyleButton;
    public RelativeLayout textLayout, fontLayout, multiColorLayout, textStyleLayout, fontGalleryLayout, colorGalleryLayout, shadowColorLayout;
    public ImageView singleColorButton, multiColorButton;

    /**
     * intent code
     */
    public static final int NO_RESULT = 0;
    /**
     * The output PNG has a fixed name, so each press of done overwrites the previous image.
     */
    public File textImageFile;
    /**
     * Item preselected in the single-choice font-style dialog opened by chooseFontStyle.
     */
    public int selectedFontIndex = 0;
    /**
     * textSize follows the size seek bar and also sets the gradient band in applyGradient. The two
     * shadow values are stored so that moving one shadow seek bar reapplies the other's last
     * value.
     */
    public int textSize = 30, shadowOffset = 0, shadowRadius = 0;
    /**
     * singleColorMode is flipped by the two color buttons; solidColor decides in onCreate whether
     * the first fill uses one color or two.
     */
    public boolean singleColorMode = true, solidColor = true;
    /**
     * Hex strings later passed to Color.parseColor; selectedColor and secondColor come from
     * palette positions 0 and 1, and shadowColor comes from position 20.
     */
    public String selectedColor, secondColor, shadowColor;
    /**
     * Twenty-six entries, so position 20, read for the default shadow color, exists.
     */
    public String[] colorPalette = new String[]{
            "#F44336", "#9C27B0", "#673AB7", "#009688",
            "#CDDC39", "#795548", "#9E9E9E", "#607D8B",
            "#8BC34A", "#231ae1", "#01ffff", "#00ff4f", "#fefd00",
            "#b1fefe", "#8affc6", "#fe3882", "#33dfeb", "#6feffa",
            "#fdfaff", "#7c1d5d", "#ffff07", "#9d9504", "#f5b225",
            "#ffb3ad", "#ffb6b7", "#860981",
    };

    /**
     * font file names from the assets, used for the font gallery
     */
    public ArrayList<String> fontFamilies = new ArrayList<String>();

    /**
     * initialize all raw datas, view items and listeners
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the window is full screen from the first layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.new_text_layout);
        //set view items
        cancelButton = (ImageView) findViewById(R.id.btn_cancel);
        doneButton = (ImageView) findViewById(R.id.btn_done);
        textLayout = (RelativeLayout) findViewById(R.id.textviewLayout);
        previewText = (TextView) findViewById(R.id.textView);
        previewText.setOnClickListener(new ActionClickListener(this, 0));

        /**
         * get nav buttons and panels, set button listeners
         */
        inputLayout = (LinearLayout) findViewById(R.id.inputKet);
        fontButton = (LinearLayout) findViewById(R.id.btn_font);
        textColorButton = (LinearLayout) findViewById(R.id.btn_textColor);
        textStyleButton = (LinearLayout) findViewById(R.id.btn_textStyle);
        fontLayout = (RelativeLayout) findViewById(R.id.fontLayout);
        fontGalleryLayout = (RelativeLayout) findViewById(R.id.rl_font_gallery);
        multiColorLayout = (RelativeLayout) findViewById(R.id.rl_multi_color);
        textStyleLayout = (RelativeLayout) findViewById(R.id.textStyleLayout);
        shadowColorLayout = (RelativeLayout) findViewById(R.id.rl_shadowcolorGallery);
        colorGalleryLayout = (RelativeLayout) findViewById(R.id.rl_colorGallery);
        boldFontButton = (LinearLayout) findViewById(R.id.btn_normal_bold_font);
        singleColorButton = (ImageView) findViewById(R.id.btn_singleColor);
        multiColorButton = (ImageView) findViewById(R.id.btn_multiColor);
        // One shared listener serves all nine buttons and tells them apart by comparing the
        // clicked view with these fields, so each field must be assigned before any click can
        // arrive.
        cancelButton.setOnClickListener(clickListener);
        doneButton.setOnClickListener(clickListener);
        inputLayout.setOnClickListener(clickListener);
        fontButton.setOnClickListener(clickListener);
        textColorButton.setOnClickListener(clickListener);
        textStyleButton.setOnClickListener(clickListener);
        boldFontButton.setOnClickListener(clickListener);
        singleColorButton.setOnClickListener(clickListener);
        multiColorButton.setOnClickListener(clickListener);


//Get the string array from strings.xml resource and store into a list
        fontFamilies.clear();
        // Each entry is later used as an asset path by Typeface.createFromAsset, so the first
        // entry must name a font file in assets.
        Collections.addAll(fontFamilies, getResources().getStringArray(R.array.FontFamily));
        // copy the palette into the color list
        colorList.clear();
        for (int loopCount = 0; loopCount < colorPalette.length; loopCount++) {
            colorList.add(colorPalette[loopCount]);
        }
        fontAdapter = new FontListAdapter(this);
        fontGallery = (Gallery) findViewById(R.id.fontGallery);
        fontGallery.setAdapter(fontAdapter);
        try {
            // The adapter's items are cleared and refilled rather than appended to, so running
            // this again does not duplicate entries.
            fontAdapter.items.clear();
            fontAdapter.items.addAll(fontFamilies);
        } catch (Exception e) {
        }
        fontAdapter.notifyDataSetChanged();
        Log.e("Tag", "Tagg--" + fontFamilies.size());
        fontGallery.setOnItemClickListener(fontItemClickListener);
        colorAdapter = new ColorPaletteAdapter(this);
        colorGallery = (Gallery) findViewById(R.id.colorGallery);
        colorGallery.setAdapter(colorAdapter);
        try {
            colorAdapter.items.clear();
            colorAdapter.items.addAll(colorList);
        } catch (Exception e) {
        }
        colorAdapter.notifyDataSetChanged();
        colorGallery.setOnItemClickListener(colorItemClickListener);
        // Read after the adapter is filled with the palette; the first two colors become the
        // default fill and second gradient color and tint the two color buttons to show them.
        selectedColor = colorAdapter.getItem(0);
        secondColor = colorAdapter.getItem(1);
        try {
            singleColorButton.setColorFilter(Color.parseColor(selectedColor));
            multiColorButton.setColorFilter(Color.parseColor(secondColor));
        } catch (Exception e) {
            e.printStackTrace();
        }
        shadowColorAdapter = new ColorPaletteAdapter(this);
        shadowColorGallery = (Gallery) findViewById(R.id.shadowcolorGallery);
        shadowColorGallery.setAdapter(shadowColorAdapter);
        try {
            shadowColorAdapter.items.clear();
            shadowColorAdapter.items.addAll(colorList);
        } catch (Exception e) {
        }
        shadowColorAdapter.notifyDataSetChanged();
        shadowColorGallery.setOnItemClickListener(shadowColorItemClickListener);
        // Position 20 requires at least 21 palette entries.
        shadowColor = shadowColorAdapter.getItem(20);
        /**
         * set seek bar listeners for modify items
         */
        ((SeekBar) findViewById(R.id.seekBar)).setOnSeekBarChangeListener(seekBarListener);
        ((SeekBar) findViewById(R.id.textOpacitySeekBar)).setOnSeekBarChangeListener(seekBarListener);
        ((SeekBar) findViewById(R.id.shadwoXYSeekBar)).setOnSeekBarChangeListener(seekBarListener);
        ((SeekBar) findViewById(R.id.shadowRadiosSeekBar)).setOnSeekBarChangeListener(seekBarListener);
        ((CheckBox) findViewById(R.id.colorCheckBox)).setOnClickListener(colorCheckListener);
        try {
            // The preview starts with the first font in the list; a missing asset throws and is
            // caught below, which also skips the first fill.
            Typeface tf = Typeface.createFromAsset(getAssets(), fontAdapter.items.get(0));
            previewText.setTypeface(tf);
            // solidColor starts true, so the text first gets the same color at both gradient
            // stops, which gives a solid fill.
            if (solidColor)
                applyGradient(selectedColor, selectedColor);
            else applyGradient(selectedColor, secondColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    According to color modes this will apply color or gradient to text view
     */
    public final void applyGradient(String color1, String color2) {
        // Vertical gradient from y = textSize to y = 2 * textSize in pixels, with color1 at the
        // start and color2 reached a tenth of the way along, clamped beyond. With textSize 30, the
        // span is 30 to 60, the change ends by 33, and everything below is color2. Passing the
        // same color twice gives a solid fill.
        LinearGradient linear = new LinearGradient(0, textSize * 1, 0, textSize * 2, new int[]{Color.parseColor(color1), Color.parseColor(color2)}, new float[]{0, 0.1f}, Shader.TileMode.CLAMP);

        previewText.getPaint().setShader(linear);
        previewText.getPaint().setStrokeWidth(5f);

        // Changing the Paint does not tell the view to redraw, so invalidate is needed for the new
        // shader to show.
        previewText.invalidate();
    }

    public LinearLayout boldFontButton;
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every click, tab switches included, is gated on storage permission.
            if (PermissionHelper.hasStoragePermission(GalaxyTextActivity.this)) {
                if (v == doneButton) {
                    // Written to the app's internal files folder.
                    textImageFile = new File(getFilesDir(), "Nature_1.png");
                    Intent i = new Intent();
                    textLayout.setDrawingCacheEnabled(true);
                    // Lays the layout out at its measured size so the drawing cache is captured at
                    // the current dimensions.
                    textLayout.layout(0, 0, textLayout.getMeasuredWidth(), textLayout.getMeasuredHeight());
                    try {
                        FileOutputStream fos = new FileOutputStream(textImageFile);
                        // PNG is lossless, so the quality value of 100 has no effect here.
                        textLayout.getDrawingCache(true).compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.close();
                    } catch (IOException e) {
                    }
                    // The path is returned even when an IOException stops anything being written.
                    i.putExtra("text_path", textImageFile.getAbsolutePath());
                    // After the result is set, control drops out of the if chain to finish below.
                    setResult(RESULT_OK, i);
                } else if (v == cancelButton) {
                    // NO_RESULT is 0, the same value as Activity.RESULT_CANCELED.
                    setResult(NO_RESULT);
                }
                else if (v == inputLayout) {

                    // The text tab opens a dialog and leaves the option panels as they are.
                    highlightTab(GalaxyTextActivity.this, 1);
                    showTextInputDialog();
                    return;
                } else if (v == fontButton) {
                    highlightTab(GalaxyTextActivity.this, 2);
                    hideAllLayouts(GalaxyTextActivity.this);

                    fontLayout.setVisibility(View.VISIBLE);
                    fontGalleryLayout.setVisibility(View.VISIBLE);
                    return;
                } else if (v == textColorButton) {
                    highlightTab(GalaxyTextActivity.this, 3);
                    hideAllLayouts(GalaxyTextActivity.this);
                    multiColorLayout.setVisibility(View.VISIBLE);
                    colorGalleryLayout.setVisibility(View.VISIBLE);
                    return;
                } else if (v == textStyleButton) {
                    hideAllLayouts(GalaxyTextActivity.this);
                    highlightTab(GalaxyTextActivity.this, 4);
                    shadowColorLayout.setVisibility(View.VISIBLE);
                    textStyleLayout.setVisibility(View.VISIBLE);
                    return;
                } else if (v == boldFontButton) {
                    highlightTab(GalaxyTextActivity.this, 5);
                    chooseFontStyle();
                    return;
                } else if (v == singleColorButton) {
                    // Only the mode and the button images change here; the preview fill is not
                    // redrawn.
                    singleColorMode = true;
                    singleColorButton.setImageResource(R.drawable.btn_color1_hover);
                    multiColorButton.setImageResource(R.drawable.btn_color2);
                    return;
                } else if (v == multiColorButton) {
                    singleColorMode = false;
                    singleColorButton.setImageResource(R.drawable.btn_color1);
                    multiColorButton.setImageResource(R.drawable.btn_color2_hover);
                    return;
                } else {
                    // Every branch except done and cancel returns, so only those two reach finish.
                    return;
                }
                // Reached only from done and cancel, once the result is set.
                finish();
            }
            else {
                // Without permission, a click only requests it, so the user must click again after
                // it is granted.
                PermissionHelper.requestStoragePermission(GalaxyTextActivity.this);
            }
        }
    };

    public AlertDialog fontStyleDialog;

    private void chooseFontStyle() {
        try {
            // Any earlier dialog is dismissed and dropped first, so at most one font-style dialog
            // is open.
            if (null != fontStyleDialog) {
                if (fontStyleDialog.isShowing())
                    fontStyleDialog.dismiss();
                fontStyleDialog.cancel();
                fontStyleDialog = null;
            }
        } catch (Exception e) {
        }
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(GalaxyTextActivity.this);
            builder.setTitle(R.string.titlefontstyle);
            // The checked item starts at selectedFontIndex, and the choice is handed to
            // TextStyleClickListener.
            builder.setSingleChoiceItems(getResources().getTextArray(R.array.FontStyle), selectedFontIndex, new TextStyleClickListener(this));
            fontStyleDialog = builder.create();
            fontStyleDialog.show();
        } catch (Exception e) {
        }
    }

    public ColorPaletteAdapter colorAdapter, shadowColorAdapter;
    public FontListAdapter fontAdapter;
    /**
     * Field initializers run when the activity is constructed, before onCreate, so these listeners
     * already exist when onCreate attaches them.
     */
    public View.OnClickListener colorCheckListener = new MultiActionClickListener(0, this);
    public TextColorItemClickListener colorItemClickListener = new TextColorItemClickListener(this);
    public FontItemClickListener fontItemClickListener = new FontItemClickListener(this);
    public ShadowItemClickListener shadowColorItemClickListener = new ShadowItemClickListener(this);

    // hides every option panel before one is shown
    public static void hideAllLayouts(GalaxyTextActivity p) {
        // INVISIBLE rather than GONE keeps each panel's space in the layout while it is hidden.
        p.colorGalleryLayout.setVisibility(View.INVISIBLE);
        p.multiColorLayout.setVisibility(View.INVISIBLE);
        p.fontLayout.setVisibility(View.INVISIBLE);
        p.textStyleLayout.setVisibility(View.INVISIBLE);
        p.fontGalleryLayout.setVisibility(View.INVISIBLE);
        p.shadowColorLayout.setVisibility(View.INVISIBLE);
    }

    public SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            switch (seekBar.getId()) {
                case R.id.seekBar: {
                    textSize = progress;
                    // TextView.setTextSize takes scaled pixels, so progress 0 gives zero-size
                    // text.
                    previewText.setTextSize(progress);
                    return;
                }
                case R.id.shadwoXYSeekBar: {
                    // Integer division, then a shift: progress 0 gives -10, 7 gives 1 - 10 = -9,
                    // and 50 gives 0. The same value is used for dx and dy, so the shadow moves
                    // along a diagonal.
                    shadowOffset = progress / 5 - 10;
                    previewText.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, Color.parseColor(shadowColor));
                    previewText.invalidate();
                    return;
                }
                case R.id.shadowRadiosSeekBar: {
                    // Progress 0 to 4 gives radius 0, and setShadowLayer with a zero radius
                    // removes the shadow.
                    shadowRadius = progress / 5;
                    previewText.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, Color.parseColor(shadowColor));
                    previewText.invalidate();
                    return;
                }
                default:
                    // Opacity has no case label, so it is handled in the default branch by
                    // comparing ids.
                    if (seekBar.getId() == R.id.textOpacitySeekBar) {
                        try {
                            // Float division maps progress 50 to alpha 0.5; integer division would
                            // give 0 for any progress below 100.
                            previewText.setAlpha(progress / 100f);
                        } catch (Exception e) {
                        }
                    }
                    return;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

    };

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    // resets all bottom tabs to normal and marks tab i (1-5) as selected
    public static void highlightTab(GalaxyTextActivity p, int i) {
        // Views are looked up on each call rather than kept in fields.
        ImageView img_1Ok = (ImageView) p.findViewById(R.id.img_1);
        ImageView img_2Pc = (ImageView) p.findViewById(R.id.img_2);
        ImageView img_3Pa = (ImageView) p.findViewById(R.id.img_3);
        ImageView img_4Ps = (ImageView) p.findViewById(R.id.img_4);
        ImageView img_5Pf = (ImageView) p.findViewById(R.id.img_5);
        TextView textviewok = (TextView) p.findViewById(R.id.txt_1);
        TextView textviewpc = (TextView) p.findViewById(R.id.txt_2);
        TextView textviewpa = (TextView) p.findViewById(R.id.txt_3);
        TextView textviewps = (TextView) p.findViewById(R.id.txt_4);
        TextView textviewpf = (TextView) p.findViewById(R.id.txt_5);
        img_1Ok.setImageResource(R.drawable.ic_text_e);
        img_2Pc.setImageResource(R.drawable.ic_pencil_text);
        img_3Pa.setImageResource(R.drawable.ic_paint_color);
        img_4Ps.setImageResource(R.drawable.ic_text_glow);
        img_5Pf.setImageResource(R.drawable.ic_font_style);
        // All five tabs are reset first so the one selected before is cleared. An i outside 1 to 5
        // leaves every tab unselected.
        textviewok.setTextColor(p.getResources().getColor(R.color.text_color));
        textviewpc.setTextColor(p.getResources().getColor(R.color.text_color));
        textviewpa.setTextColor(p.getResources().getColor(R.color.text_color));
        textviewps.setTextColor(p.getResources().getColor(R.color.text_color));
        textviewpf.setTextColor(p.getResources().getColor(R.color.text_color));
        if (i == 1) {
            textviewok.setTextColor(p.getResources().getColor(R.color.text_color_selected));
            img_1Ok.setImageResource(R.drawable.ic_text_selected_f);
        } else if (i == 2) {
            textviewpc.setTextColor(p.getResources().getColor(R.color.text_color_selected));
            img_2Pc.setImageResource(R.drawable.ic_text_selected);
        } else if (i == 3) {
            textviewpa.setTextColor(p.getResources().getColor(R.color.text_color_selected));
            img_3Pa.setImageResource(R.drawable.ic_text_colour_selected);
        } else if (i == 4) {
            textviewps.setTextColor(p.getResources().getColor(R.color.text_color_selected));
            img_4Ps.setImageResource(R.drawable.ic_text_shedow_selected);
        } else if (i == 5) {
            textviewpf.setTextColor(p.getResources().getColor(R.color.text_color_selected));
            img_5Pf.setImageResource(R.drawable.ic_text_style_selected);
        }
    }

    public final void showTextInputDialog() {
        try {
            final Dialog dialog = new Dialog(this);
            // Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before
            // setContentView, otherwise the platform throws.
            dialog.requestWindowFeature(1);
            dialog.setContentView(R.layout.font_dialog_layout);
            // A ColorDrawable of 0 is fully transparent, so only the dialog layout's own
            // background shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

            EditText editText = (EditText) dialog.findViewById(R.id.edt_text);
            RelativeLayout rl_ok = (RelativeLayout) dialog.findViewById(R.id.rl_ok);
            RelativeLayout rl_cancel = (RelativeLayout) dialog.findViewById(R.id.rl_cancel);

            editText.setHint(R.string.app_name);
            // Prefilled with the current preview text so the user edits it instead of retyping it.
            editText.setText(previewText.getText().toString());
            // Input type 1 is InputType.TYPE_CLASS_TEXT, plain single-line text.
            editText.setInputType(1);
            // The OK listener gets both the field and the dialog, so it can read the entered text
            // and close the dialog.
            rl_ok.setOnClickListener(new ApplyTextClickListener(this, editText, dialog));
            rl_cancel.setOnClickListener(new SafeDismissClickListener(dialog));
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
