/*
 * Runs a full-screen, immersive video screen. onCreate reads the "path" extra and an optional
 * "list" extra, stores the path under "recent" in the default shared preferences and finds that
 * path's position in the list. It also wires the player controls to listener objects that each
 * hold this activity. Switching videos, whether from onCompletion or playPlaylistItem, follows the
 * same order: update playlistIndex and currentPath, save "recent", reset the player, set the
 * source and title, then restart loader 15 with a "MoviePath" argument. The lifecycle methods
 * pause and resume the player, and one shared Handler schedules the delayed UI tasks.
 */
package videoconvert.convert.videoconvert.Home.videoplayer.view;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import player.PlayerCallback;
import app.player.HideUiRunnable;
import app.player.AudioTrackClickListener;

import app.gallery.DismissOrLockClickListener;
import app.gallery.MultiActionClickListener;
import app.gallery.DismissOrBackClickListener;

import app.home.listeners.ActionClickListener;
import app.home.listeners.MoreOptionsDialog;

import controls.ButtonClickListener;
import controls.ControlClickListener;

import java.io.File;
import java.util.ArrayList;

import loaders.VideoInfoLoader;

import ad.ResourceManager;
import media.VideoInfo;

import tasks.UiHideTask;

import videoconvert.convert.videoconvert.MyApplication;
import videoconvert.convert.videoconvert.R;

import actions.DelayedTask;
import actions.MenuClickListener;
import actions.OptionClickListener;

/**
 * Full-screen player for one video path plus an optional playlist; it advances through the
 * playlist on completion. onCreateLoader builds a VideoInfoLoader for the current path and
 * onLoadFinished keeps its non-null result in videoInfo.
 */
public class ZoomablePlayerScreenActivity extends AppCompatActivity implements
        SurfaceHolder.Callback, LoaderManager.LoaderCallbacks<VideoInfo> {

    public static final int DEFAULT_POSITION = 0;

    public ZoomableVideoPlayer videoPlayer;
    /**
     * A raw list whose entries are matched against the path with equals and turned back into paths
     * with toString. It is an empty list when the intent has no "list" extra.
     */
    public ArrayList playlist;
    /**
     * The path now playing. onResumeFragments restarts the loader only when this is non-null and
     * non-empty.
     */
    public String currentPath;
    public String fileName;
    public ImageButton actionButton;

    /**
     * Incremented on every completion, including the last one, which ends the screen.
     */
    public int endCount = 0;
    /**
     * Position of currentPath in playlist. It stays 0 when the path is not in the list or the list
     * is empty.
     */
    public int playlistIndex = 0;

    public boolean screenLocked = false;
    /**
     * One Handler, created on the thread that builds the activity, posts actionBarHider and
     * postCreateTask and drops any pending uiHideTask.
     */
    public final Handler handler = new Handler();
    public final HideUiRunnable actionBarHider = new HideUiRunnable(this);
    public final DelayedTask postCreateTask =
            new DelayedTask(1, this);
    public final UiHideTask uiHideTask = new UiHideTask(1, this);

    public boolean landscapeRequested = true;
    public int lastPosition = -1;
    public Toolbar topToolbar, moreToolbar;
    /**
     * Holds the last non-null loader result. Each restart sets it to null until onLoadFinished
     * delivers new data.
     */
    public VideoInfo videoInfo;
    public ArrayList audioTrackIndexes;
    public ArrayList audioTrackNames;


    /**
     * Restarts the loader for the video currently shown.
     */
    @Override
    public final void onResumeFragments() {
        super.onResumeFragments();
        if (currentPath != null && !currentPath.equalsIgnoreCase("")) {

            System.out.println("onResume >>>>>>>>>>>= " + currentPath);
            // Clearing it first means readers see null rather than the previous file's info while
            // the reload runs.
            videoInfo = null;
            Bundle b = new Bundle();
            b.putString("MoviePath", currentPath);
            // The "MoviePath" key must match the key onCreateLoader reads back from args.
            LoaderManager.getInstance(this).restartLoader(15, b, ZoomablePlayerScreenActivity.this);
        }
    }


    /**
     * Use all of the different ways to hide the UI and cover every case of device appearance
     */
    public final void hideSystemUi() {
        // This is the framework action bar, which can be null under an AppCompat theme, so it is
        // checked before hide().
        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Only the layout flags are set here. The actual hiding is left to actionBarHider, posted
        // 300 ms later.
        videoPlayer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        // A pending uiHideTask is cancelled before actionBarHider is queued.
        handler.removeCallbacks(uiHideTask);
        handler.postDelayed(actionBarHider, 300);
    }

    @Override
    @SuppressLint("WrongConstant")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        int sdkVersion = Build.VERSION.SDK_INT;
        this.getWindow().setNavigationBarColor(this.getResources().getColor(R.color.black));
        // LIGHT_NAVIGATION_BAR needs API 26 or later, so it is gated on the SDK level.
        if (sdkVersion >= 26) {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
        this.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
        View decorView = this.getWindow().getDecorView();
        // With this listener, any time the system bars reappear the decor view is pushed back into
        // immersive mode.
        decorView.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(decorView));

        setContentView(R.layout.activity_fullscreen);

        // The intent must carry a non-null "path" extra. Without extras, or without that key,
        // getExtras or the substring call for fileName throws.
        Bundle extras = getIntent().getExtras();
        String path = extras.getString("path");
        currentPath = extras.getString("path");
        SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(ZoomablePlayerScreenActivity.this);
        SharedPreferences.Editor editor = pre.edit();
        // commit writes synchronously, so "recent" is stored before the screen goes on.
        editor.putString("recent", path);
        editor.commit();
        // With no "list" extra the playlist becomes empty, so completion of the single video goes
        // straight to onBackPressed.
        playlist = (ArrayList) extras.getParcelableArrayList("list") != null ? (ArrayList) extras.getParcelableArrayList("list") :
                new ArrayList();
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(this);
        // This keeps the text after the last '/'. For example, "/sdcard/Movies/a.mp4" gives
        // "a.mp4", and a path with no '/' yields itself because lastIndexOf returns -1.
        fileName = path.substring(path.lastIndexOf("/") + 1);

        final SparseArray<String> presets = new SparseArray<>();
        videoPlayer = findViewById(R.id.bvp);
        videoPlayer.setActivity(this);
        RelativeLayout frame = findViewById(R.id.frglyout);
        videoPlayer.setSource(Uri.fromFile(new File(path)));

        videoPlayer.getToolbar().setTitle(fileName);

        // The last equal entry wins. For example, with list [a, b, b] and path b, playlistIndex
        // becomes 2; with no match it stays 0.
        for (int i = 0; i < playlist.size(); i++) {
            if (playlist.get(i).equals(path)) {
                playlistIndex = i;
            }


        }

        // The next, lock and previous buttons belong to the player's controlsView, not the
        // activity layout, so they are looked up there.
        ImageView NextBtn = videoPlayer.controlsView.findViewById(R.id.imageButton3);
        NextBtn.setOnClickListener(new ControlClickListener(this,2));

        ImageView LockBtn = videoPlayer.controlsView.findViewById(R.id.imageButton4);
        LockBtn.setOnClickListener(new DismissOrLockClickListener(1, this));

        ImageView PreviousBtn = videoPlayer.controlsView.findViewById(R.id.imageButton2);
        PreviousBtn.setOnClickListener(new ButtonClickListener(1,this));

        actionButton = videoPlayer.toolbarFrame.findViewById(R.id.fgh);

        actionButton.setOnClickListener(new MultiActionClickListener(1, this));


        videoPlayer.setHideControlsOnPlay(true);
        videoPlayer.setAutoPlay(true);
        Window window = this.getWindow();
        // These tell the player it is already full screen and give it the window to act on.
        videoPlayer.isFullScreen = true;
        videoPlayer.fullScreenWindow = window;
        // Of these callbacks, only onStarted (logging) and onCompletion do any work.
        videoPlayer.setCallback(new PlayerCallback() {
            @Override
            public void onPaused() {

            }

            @Override
            public void onPrepared() {

            }

            @Override
            public void onStarted() {
                Log.i("yes", "Started");
            }

            @Override
            public void onPreparing() {

            }

            @Override
            public void onControlsShown() {

            }

            @Override
            public void onCompletion() {

                // Every completion is counted in endCount and advances the playlist.
                endCount++;
                // For example, with 3 entries and index 1, index 2 plays next; once index 2
                // finishes, the else branch closes the screen.
                if (playlistIndex < playlist.size() - 1) {
                    playlistIndex++;
                    String clickedPath = playlist.get(playlistIndex).toString();
                    // currentPath and "recent" are kept in step with the new source, and the
                    // info loader restarts for the file actually playing, as onResumeFragments does.
                    currentPath = clickedPath;
                    String path = clickedPath;
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ZoomablePlayerScreenActivity.this);
                    SharedPreferences.Editor edit = preferences.edit();
                    edit.putString("recent", clickedPath);
                    edit.commit();
                    // The player is reset before the new source is set, so the old media is
                    // released first.
                    videoPlayer.resetPlayer();
                    videoPlayer.setSource(Uri.fromFile(new File(clickedPath)));
                    videoPlayer.getToolbar().setTitle(path.substring(path.lastIndexOf("/") + 1));
                    Bundle b = new Bundle();
                    b.putString("MoviePath", currentPath);
                    LoaderManager.getInstance(ZoomablePlayerScreenActivity.this).restartLoader(15, b, ZoomablePlayerScreenActivity.this);

                } else {
                    onBackPressed();
                }

            }

            @Override
            public void onControlsHidden() {

            }

            @Override
            public void onBuffering() {

            }


        });
        // FULL_SENSOR lets the sensor choose any of the four orientations.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        topToolbar = videoPlayer.toolbarFrame.findViewById(R.id.toolbar1);
        moreToolbar = videoPlayer.toolbarFrame.findViewById(R.id.toolbar);
        videoPlayer.getToolbar().setNavigationIcon(R.drawable.ic_back);
        videoPlayer.getToolbar().setNavigationOnClickListener(new DismissOrBackClickListener(1, this));

        // The top toolbar starts invisible.
        topToolbar.setVisibility(View.INVISIBLE);
        ImageView more = moreToolbar.findViewById(R.id.ivmore);
        more.setOnClickListener(new MenuClickListener(1, this));

        ImageView lockMethod_10Minus = videoPlayer.controlsView.findViewById(R.id.image_Btn_10_minus);
        lockMethod_10Minus.setOnClickListener(new ActionClickListener(this,1));

        ImageView lockMethod_10_plus = videoPlayer.controlsView.findViewById(R.id.image_btn_10_plus);
        lockMethod_10_plus.setOnClickListener(new app.home.listeners.MultiActionClickListener(2,this));

        // These two buttons are looked up in the activity layout rather than in controlsView.
        ImageView moreOption = findViewById(R.id.iv_more);
        moreOption.setOnClickListener(new OptionClickListener(2,this));

        ImageView changeLanguageMethod = findViewById(R.id.iv_change_language);
        changeLanguageMethod.setOnClickListener(new AudioTrackClickListener(this));


    }


    @Override
    public final void onBackPressed() {
        // finish() is wrapped so an exception is printed rather than thrown. super.onBackPressed
        // is not called.
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {

    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {

    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {

    }

    @Override
    public final Loader<VideoInfo> onCreateLoader(int id, Bundle args) {
        // Each loader creation replaces MyApplication.resources with a new ResourceManager bound
        // to this activity.
        MyApplication.resources = new ResourceManager(this);
        videoInfo = null;

        // The id is not checked. args must be non-null and hold "MoviePath", which every restart
        // call here supplies.
        String MoviePath = args.getString("MoviePath");


        // The loader gets the application context, not the activity.
        return new VideoInfoLoader(getApplicationContext(), MoviePath);

    }

    @Override
    public final void onLoadFinished(Loader<VideoInfo> loader,
                  VideoInfo data) {
        // A null result leaves videoInfo null, as onResumeFragments and onCreateLoader set it.
        if (data != null) {
            videoInfo = data;


        }

    }

    @Override
    public final void onLoaderReset(Loader<VideoInfo> loader) {
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        // The current playback position is stored under "starttime" before super saves the view
        // state.
        outState.putInt("starttime", videoPlayer.getCurrentPosition());
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The video resumes first, then the system UI is hidden again, since it may have returned
        // while paused.
        videoPlayer.resumeVideo();
        hideSystemUi();
    }

    @Override
    public final void onPause() {
        // Playback is paused before super.onPause.
        videoPlayer.pauseVideo();
        super.onPause();
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Removing the task first keeps at most one postCreateTask queued; it runs 100 ms after
        // onPostCreate.
        handler.removeCallbacks(postCreateTask);
        handler.postDelayed(postCreateTask, 100);
    }

    public void showPopup(View view) {
        // The dialog gets a PlayerMenuCallbacks that wraps this activity, and it is shown with an
        // empty tag.
        MoreOptionsDialog pop = new MoreOptionsDialog(new PlayerMenuCallbacks(this));


        pop.show(getSupportFragmentManager(), "");
    }

    /**
     * Plays the playlist entry at index in place of the current video, as the end of a video does.
     */
    public final void playPlaylistItem(int index) {
        // The index must satisfy 0 <= index < playlist.size(), or get throws
        // IndexOutOfBoundsException. Unlike onCompletion, this does not change endCount.
        playlistIndex = index;
        currentPath = playlist.get(index).toString();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("recent", currentPath).commit();
        videoPlayer.resetPlayer();
        videoPlayer.setSource(Uri.fromFile(new File(currentPath)));
        videoPlayer.getToolbar().setTitle(currentPath.substring(currentPath.lastIndexOf("/") + 1));
        Bundle b = new Bundle();
        b.putString("MoviePath", currentPath);
        LoaderManager.getInstance(this).restartLoader(15, b, this);
    }

    /**
     * What the "more" menu is given: the screen it acts on.
     */
    public static final class PlayerMenuCallbacks implements MoreOptionsDialog.MoreOptionsHost {
        /**
         * A direct reference to the screen the menu acts on.
         */
        public final ZoomablePlayerScreenActivity activity;

        public PlayerMenuCallbacks(ZoomablePlayerScreenActivity activity) {
            this.activity = activity;
        }
    }
}
