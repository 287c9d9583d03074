/*
 * Horizontal slider that draws its own track and progress line on a canvas and moves a small child
 * thumb view along it. The thumb's end positions are computed on the first onDraw, and touch
 * handling and setValue both rely on that layout. Dragging turns the touch x into an integer
 * between min and max, and when a listener is set it also sets the shared player volume to value /
 * 100. Colours and the min, max and start value come from XML attributes read in the constructor.
 */
package videoconvert.convert.videoconvert.MusicPlayer.AudioPlayer;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import app.player2.AnimatedRelativeLayout;
import app.player2.MusicPlayerController;
import app.media.MusicLibrary;

import java.util.ArrayList;

import app.model.Song;

import videoconvert.convert.videoconvert.R;

public class MaxVideoSlider extends AnimatedRelativeLayout {

   /**
    * progressColor paints the filled part of the line, the thumb background and the touch circle.
    * setBackgroundColor replaces trackColor with a fixed translucent light grey.
    */
   public int progressColor = Color.parseColor("#4CAF50");
   public int trackColor = Color.parseColor("#4CAF50");

   public int maxValue = 100;
   public int minValue = 0;
   /**
    * Set by the first onDraw once thumbStart and thumbEnd are known. setValue keeps re-posting
    * itself until this is true.
    */
   public boolean laidOut = false;

   public boolean touching = false;
   public int currentValue = 0;
   public SliderThumb thumb;

   public OnValueChangedListener valueListener;

   /*
    * Listeners
    */
   public interface OnValueChangedListener {
      void onSliderReset();
   }

   public void setOnValueChangedListener(OnValueChangedListener listener) {
      this.valueListener = listener;
   }

   public OnValueChangedListener getOnValueChangedListener() {
      return valueListener;
   }

   /*
    * Custom View
    */
   public final class SliderThumb extends View {

      /**
       * Leftmost and rightmost x the thumb may take, in the slider's coordinates.
       */
      public float thumbStart;
      public float thumbEnd;

      public SliderThumb(Context context) {
         super(context);

         // updateBackground reads the outer progressColor, so colours must be set before the thumb
         // is built, as setAttributes does.
         updateBackground();
      }

      /**
       * Applies the progress color to the thumb background.
       */
      public final void updateBackground() {
         // The background resource is reloaded each time before tinting, and it must be a layer
         // list whose shape_bacground layer is a GradientDrawable, or the casts fail.
         setBackgroundResource(R.drawable.ic_max_hd_background_checkbox);
         LayerDrawable background = (LayerDrawable) getBackground();

         GradientDrawable shape = (GradientDrawable) background.findDrawableByLayerId(R.id.shape_bacground);
         shape.setColor(progressColor);
      }
   }

   public MaxVideoSlider(Context context, AttributeSet attrs) {
      super(context, attrs);
      setAttributes(attrs);

   }

   public static int dpToPx(float dp, Resources resources) {
      return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
   }

   public int getMax() {
      return maxValue;
   }

   public int getMin() {
      return minValue;
   }

   public int getValue() {
      return currentValue;
   }

   @Override
   public void invalidate() {
      // Redrawing the slider also redraws the thumb child.
      thumb.invalidate();
      super.invalidate();
   }

   @Override
   public void onDraw(Canvas canvas) {
      super.onDraw(canvas);

      // set thumb start (min), end (max) and position (default: start)
      if (!laidOut) {
         // With height 48px, width 248px and thumb width 16px, the thumb starts at 24 - 8 = 16 and
         // ends at 248 - 24 - 8 = 216, so its centre stays half the height in from each edge.
         thumb.setX(getHeight() / 2 - thumb.getWidth() / 2);
         thumb.thumbStart = thumb.getX();
         thumb.thumbEnd = getWidth() - getHeight() / 2 - thumb.getWidth() / 2;

         laidOut = true;
      }

      Paint backPaint = new Paint();
      backPaint.setColor(trackColor);
      backPaint.setStrokeWidth(dpToPx(3, getResources()));
      canvas.drawLine(getHeight() / 2, getHeight() / 2, getWidth() - getHeight() / 2, getHeight() / 2, backPaint);


      backPaint.setColor(progressColor);


      float lineWidth = thumb.thumbEnd - thumb.thumbStart;
      int tricks = maxValue - minValue;
      // Filled length is span / (max - min) * (value - min). With a 200px span, min 0, max 100 and
      // value 50, the line runs from x 24 to 124.
      canvas.drawLine(getHeight() / 2, getHeight() / 2, getHeight() / 2 + lineWidth / tricks * (currentValue - minValue), getHeight() / 2, backPaint);


      if (touching) {
         // draw circle
         Paint circlePaint = new Paint();
         circlePaint.setColor(progressColor);
         circlePaint.setAntiAlias(true);
         // While the user is touching, a circle of radius height / 4 is drawn on the thumb's
         // centre.
         canvas.drawCircle(thumb.getX() + thumb.getWidth() / 2, getHeight() / 2, getHeight() / 4, circlePaint);
      }

      // Invalidating inside onDraw asks for another frame, so the slider keeps redrawing while it
      // is shown.
      invalidate();
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      // A disabled slider still consumes touches but ignores them.
      if (!isEnabled()) {
         return true;
      }

      if (event.getAction() == MotionEvent.ACTION_DOWN ||
              event.getAction() == MotionEvent.ACTION_MOVE) {

         // Touches beyond the view's width drop the touch circle and leave the value unchanged.
         if (event.getX() > getWidth() || event.getX() < 0) {
            touching = false;

            return true;
         }

         touching = true;

         // Pixels per unit. With a 200px span and a range of 0 to 100, each unit is 2px.
         float lineWidth = (thumb.thumbEnd - thumb.thumbStart) / (maxValue - minValue);
         int value;

         if (event.getX() > thumb.thumbEnd) {
            value = maxValue;
         } else if (event.getX() < thumb.thumbStart) {
            value = minValue;
         } else {
            // Touch x 116 with thumbStart 16 gives (116 - 16) / 2 = 50. The cast truncates, so x
            // 117 still gives 50.
            value = minValue + (int) ((event.getX() - thumb.thumbStart) / lineWidth);
         }

         if (currentValue != value) {
            currentValue = value;

            // The listener only acts as a gate here. Volume is value / 100 whatever min and max
            // are, so value 50 sets 0.5f.
            if (valueListener != null) {
               MusicPlayerController.getInstance();
               ArrayList<Song> queue = MusicLibrary.songs;
               MusicPlayerController.getInstance().setVolume(value / 100f);

            }
         }

         /* Position Thumb */
         float pos;

         // The thumb's x is clamped to [thumbStart, thumbEnd] even though the value was already
         // clamped above.
         if (event.getX() < thumb.thumbStart) {
            pos = thumb.thumbStart;
         } else {
            pos = event.getX();
         }

         if (event.getX() > thumb.thumbEnd) {
            pos = thumb.thumbEnd;
         }

         thumb.setX(pos);

         thumb.updateBackground();

         return true;
      }

      if (event.getAction() == MotionEvent.ACTION_UP ||
              event.getAction() == MotionEvent.ACTION_CANCEL) {
         touching = false;

         return true;
      }

      return true;
   }


   /**
    * super is not called, so the view's real background is unchanged. The colour only feeds the
    * progress line, the thumb and the circle.
    */
   @Override
   public void setBackgroundColor(int progressColor) {
      this.progressColor = progressColor;

      this.trackColor = Color.argb(128, 225, 225, 225);

      if (isEnabled()) {
         this.enabledColor = this.progressColor;
      }
   }

   public void setAttributes(AttributeSet attrs) {
      setBackgroundResource(R.drawable.ic_max_hd_background_transparent);
      setMinimumHeight(dpToPx(48, getResources()));
      setMinimumWidth(dpToPx(80, getResources()));

      /* Get the Background attribute */
      int background = attrs.getAttributeResourceValue(
              "http://schemas.android.com/apk/res/android", "background", -1);

      if (background != -1) {
         background = getResources().getColor(background);
         setBackgroundColor(background);
      } else {
         background = attrs.getAttributeIntValue(
                 "http://schemas.android.com/apk/res/android", "background", -1);

         if (background != -1) {
            setBackgroundColor(background);
         }
      }


      /* Get Min, Max & Value attributes */
      minValue = attrs.getAttributeIntValue(
              "http://schemas.android.com/apk/res-auto", "min", 0);

      // The maximum comes from the "max1" attribute and is 0 when it is absent.
      maxValue = attrs.getAttributeIntValue(
              "http://schemas.android.com/apk/res-auto", "max1", 0);

      // With no "value" attribute the slider starts at the minimum.
      currentValue = attrs.getAttributeIntValue(
              "http://schemas.android.com/apk/res-auto", "value", minValue);

      /* Add Slider Thumb */
      thumb = new SliderThumb(getContext());
      // The thumb is a 15dp square. -1 is RelativeLayout.TRUE, which turns on vertical centring.
      RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(dpToPx(15, getResources()), dpToPx(15, getResources()));
      param.addRule(RelativeLayout.CENTER_VERTICAL, -1);
      thumb.setLayoutParams(param);

      this.addView(thumb);
   }

   public void setMax(int max) {
      this.maxValue = max;
   }

   public void setMin(int min) {
      this.minValue = min;
   }

   public void setValue(final int value) {
      // Before the first draw the thumb range is unknown, so the call is posted to the message
      // queue and retried until laidOut is set.
      if (!laidOut) {
         post(new Runnable() {
            @Override
            public void run() {
               setValue(value);
            }
         });
      } else {
         currentValue = value;

         // Here pixels per unit use maxValue alone. With a 200px span and max 100, value 25 puts
         // the thumb at start + 50px.
         float lineWidth = (thumb.thumbEnd - thumb.thumbStart) / maxValue;

         thumb.setX(getHeight() / 2 - thumb.getWidth() / 2 + lineWidth * value);
         thumb.updateBackground();
      }
   }
}
