/*
 * onStartCommand builds a new overlay window for each start that carries a list, after removing
 * any window from an earlier start, and play loads the item at position from a given offset. The
 * completion listener advances position until the list ends. The close button, the expand button
 * and the end of the list all call stopSelf, and onDestroy then removes the window. The window,
 * video view, list and position are fields shared by these callbacks, so a new start replaces
 * them.
 */
package videoconvert.convert.videoconvert.services;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.VideoView;

import java.util.ArrayList;

import videoconvert.convert.videoconvert.Player_activities.Max_Player_VideoViewActivity;
import videoconvert.convert.videoconvert.Player_data.Max_Player_MediaFile;
import videoconvert.convert.videoconvert.R;

/**
 * The pop-up player: a small window over other apps that plays FOLDER_ITEMS[ITEM_POSITION] on
 * from START_FROM and then the next items. Its close button ends it; its expand button reopens the
 * full player at the same item. Started without a list (as the full player does when it opens),
 * it closes the window.
 */
public class Max_Player_FloatingViewService extends Service {
    private WindowManager windowManager;
    private View floatingView;
    private VideoView videoView;
    /**
     * List and index from the latest start; position moves on as videos finish and is what the
     * expand button hands to the full player.
     */
    private ArrayList<Max_Player_MediaFile> items;
    private int position;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start without FOLDER_ITEMS, or with a null intent, stops the service, whose onDestroy
        // removes any open window.
        if (intent == null || !intent.hasExtra("FOLDER_ITEMS")) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // The cast is unchecked because the extra comes back as a Serializable; ITEM_POSITION and
        // START_FROM default to 0, the first item from its beginning.
        items = (ArrayList<Max_Player_MediaFile>) intent.getSerializableExtra("FOLDER_ITEMS");
        position = intent.getIntExtra("ITEM_POSITION", 0);
        int startFrom = intent.getIntExtra("START_FROM", 0);
        // Removing the previous window first makes a second start replace the pop-up instead of
        // stacking another on top.
        removeWindow();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        floatingView = LayoutInflater.from(this).inflate(R.layout.max_palyer_floating_view, null);
        // From Android O apps must use TYPE_APPLICATION_OVERLAY for windows over other apps; older
        // versions use TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // FLAG_NOT_FOCUSABLE leaves key input with the app underneath; WRAP_CONTENT sizes the
        // window to the inflated layout.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        windowManager.addView(floatingView, params);
        videoView = floatingView.findViewById(R.id.floating_video);
        floatingView.findViewById(R.id.floating_close).setOnClickListener(v -> stopSelf());
        // NEW_TASK is needed because a service has no task of its own; no START_FROM is sent, and
        // the service then stops, closing the pop-up.
        floatingView.findViewById(R.id.floating_expand).setOnClickListener(v -> {
            Intent player = new Intent(this, Max_Player_VideoViewActivity.class);
            player.putExtra("ITEM_POSITION", position);
            player.putExtra("FOLDER_ITEMS", items);
            player.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(player);
            stopSelf();
        });
        // The next item plays from 0 ms; after the last item the service stops itself.
        videoView.setOnCompletionListener(mp -> {
            if (position + 1 < items.size()) {
                position++;
                play(0);
            } else {
                stopSelf();
            }
        });
        play(startFrom);
        return START_NOT_STICKY;
    }

    private void play(int from) {
        // Loads the item at position and seeks before starting, so from is a millisecond offset
        // into that file.
        videoView.setVideoPath(items.get(position).getPath());
        videoView.seekTo(from);
        videoView.start();
    }

    public VideoView getVideoView() {
        return videoView;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Does nothing when there is no window, so calling it from both onStartCommand and onDestroy
     * is harmless; clearing floatingView marks the window as gone.
     */
    private void removeWindow() {
        if (floatingView != null) {
            videoView.stopPlayback();
            windowManager.removeView(floatingView);
            floatingView = null;
        }
    }

    @Override
    public void onDestroy() {
        removeWindow();
        super.onDestroy();
    }
}
