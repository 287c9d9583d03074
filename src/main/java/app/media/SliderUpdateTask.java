/*
 * Holds a slider and a progress value from construction, and applies that value to the slider
 * whenever the task runs.
 */
package app.media;

import videoconvert.convert.videoconvert.MusicPlayer.AudioPlayer.MaxVideoSlider;

public final class SliderUpdateTask implements Runnable {
    public final MaxVideoSlider slider;
    public final int value;

    public SliderUpdateTask(MaxVideoSlider songSlider, int progress) {
        slider = songSlider;
        value = progress;
    }

    @Override
    public final void run() {
        slider.setValue(value);
    }
}
