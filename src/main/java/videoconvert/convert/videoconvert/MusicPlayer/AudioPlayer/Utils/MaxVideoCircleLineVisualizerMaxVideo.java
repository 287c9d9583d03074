/*
 * Draws a ring of 120 marks whose lengths follow the current waveform capture. setAudioSessionId
 * releases any earlier Visualizer and makes one on the given session. Its callback stores each
 * capture in bytes and, only while drawing is true, requests a redraw from the capture thread via
 * postInvalidate; onDraw reads the latest bytes. Nothing is drawn until drawing is set and a first
 * capture has arrived.
 */
package videoconvert.convert.videoconvert.MusicPlayer.AudioPlayer.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.audiofx.Visualizer;
import android.util.AttributeSet;
import android.view.View;

import app.media.PaintStyle;

/**
 * Draws the playing audio's waveform as lines around a circle, from a Visualizer on the player's
 * audio session, while drawing is on.
 */
public class MaxVideoCircleLineVisualizerMaxVideo extends View {
    public Visualizer visualizer;
    public boolean drawing = false;
    public boolean drawLine = false;
    public PaintStyle paintStyle = PaintStyle.FILL;
    /**
     * The latest waveform capture, replaced by each callback; null until the first.
     */
    public byte[] bytes;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MaxVideoCircleLineVisualizerMaxVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3.0F);
    }

    public void setDrawLine(boolean draw) {
        drawLine = draw;
    }

    public void setAudioSessionId(int sessionId) {
        if (visualizer != null) {
            visualizer.release();
        }
        visualizer = new Visualizer(sessionId);
        // Kept disabled while the capture size and listener are set, then enabled at the end.
        visualizer.setEnabled(false);
        visualizer.setCaptureSize(512);
        // Asks for waveform data only, not FFT, at half the maximum capture rate.
        visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
            @Override
            public void onWaveFormDataCapture(Visualizer v, byte[] waveform, int samplingRate) {
                bytes = waveform;
                if (drawing) {
                    postInvalidate();
                }
            }

            @Override
            public void onFftDataCapture(Visualizer v, byte[] fft, int samplingRate) {
            }
        }, Visualizer.getMaxCaptureRate() / 2, true, false);
        visualizer.setEnabled(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!drawing || bytes == null) {
            return;
        }
        float cx = getWidth() / 2.0F;
        float cy = getHeight() / 2.0F;
        float radius = Math.min(cx, cy) * 0.6F;
        int lines = 120;
        // The style only changes the dots, since drawLine draws the same line with either style.
        paint.setStyle(paintStyle == PaintStyle.FILL ? Paint.Style.FILL : Paint.Style.STROKE);
        for (int i = 0; i < lines; i++) {
            double angle = 2 * Math.PI * i / lines;
            // Spreads the 120 marks evenly over the capture: with 512 bytes, mark 1 reads byte 4
            // and mark 119 reads byte 476.
            int index = i * bytes.length / lines;
            // Waveform bytes are unsigned 8-bit with 128 as silence; adding 128 and casting back
            // centres them on zero, so silence (stored as -128) gives length 0 and a peak of 255
            // (stored as -1) gives 127/128 of 0.4 radius.
            float length = radius * 0.4F * Math.abs((byte) (bytes[index] + 128)) / 128.0F;
            float sx = cx + (float) (radius * Math.cos(angle));
            float sy = cy + (float) (radius * Math.sin(angle));
            float ex = cx + (float) ((radius + length) * Math.cos(angle));
            float ey = cy + (float) ((radius + length) * Math.sin(angle));
            // drawLine draws a spoke from the ring outward; otherwise only a dot of radius 2 is
            // drawn at the spoke's tip.
            if (drawLine) {
                canvas.drawLine(sx, sy, ex, ey, paint);
            } else {
                canvas.drawCircle(ex, ey, 2.0F, paint);
            }
        }
    }
}
