/*
 * Robolectric tests that drive the music tab screen end to end: the lists on each pager tab, the
 * mini and full players, repeat and shuffle, notification and media-button handling, the drawer
 * and equalizer hand-off, screen recreation and search. The player singleton and the static
 * MusicLibrary fields outlive each test, so setUp resets them and registers three tracks before
 * any screen is built. open() must run before any helper that reads `activity`, and it is run
 * again after a destroy to check what the screen restores. List helpers lay a RecyclerView out at
 * a fixed size so that its rows exist and can be read or clicked.
 */
package videoconvert.convert.videoconvert.MusicPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.media.MusicLibrary;
import app.media2.VideoBrowserFragment;
import app.model.Song;
import app.player2.MusicPlayerController;
import hd.FavoriteDatabase;
import hd.PlaylistDatabase;
import videoconvert.convert.videoconvert.Home.EqualizerActiivty;
import videoconvert.convert.videoconvert.Home.HomeActivity;
import videoconvert.convert.videoconvert.MusicPlayer.AudioPlayer.Slidinguppanelhelper.MaxVideoSlidingUpPanelLayout;
import videoconvert.convert.videoconvert.MusicPlayer.AudioPlayer.Utils.MaxVideoMusicPlayerReceiver;
import videoconvert.convert.videoconvert.R;
import videoconvert.convert.videoconvert.host.Host;

/**
 * Under Robolectric the main looper does not run by itself: posted work and media playback move on
 * only when a test idles it, so the tests advance simulated time to reach song ends.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicScreenTest {
    /**
     * Set by open() and replaced by recreate(); the lifecycle calls on it stop and destroy the
     * current screen.
     */
    private ActivityController<MaxVideoMusicTabActivity> controller;
    private MaxVideoMusicTabActivity activity;

    /**
     * Resets shared static state, because MusicPlayerController.getInstance() returns the same
     * object across tests and MusicLibrary keeps its lists in static fields, so a previous test's
     * song or modes would otherwise leak in.
     */
    @Before
    public void setUp() throws Exception {
        Host.install();
        MusicPlayerController player = MusicPlayerController.getInstance();
        // The old player is released before the reference is dropped so that a test never inherits
        // one that is still playing.
        if (player.mediaPlayer != null) player.mediaPlayer.release();
        player.mediaPlayer = null;
        player.isPaused = true;
        // Repeat mode 0 and shuffle off are the starting point the tests rely on; one repeat click
        // is later expected to give mode 1.
        MusicPlayerController.repeatMode = 0;
        MusicPlayerController.shuffleEnabled = false;
        MusicLibrary.currentSong = null;
        MusicLibrary.songs = new ArrayList<>();
        MusicLibrary.queuedSongs = new ArrayList<>();
        // Two Rock tracks share album First but have different artists, and one Pop track is by
        // Ann on album Second; the durations of 180, 200 and 240 s are why the end-of-song tests
        // idle 181, 201 and 241 s.
        Host.audio("Music/Rock/alpha.mp3", 180000, "Alpha", "Ann", "First");
        Host.audio("Music/Rock/beta.mp3", 200000, "Beta", "Bob", "First");
        Host.audio("Music/Pop/gamma.mp3", 240000, "Gamma", "Ann", "Second");
    }

    /**
     * Releases whatever player the test left, so the next setUp starts from a null player.
     */
    @After
    public void tearDown() {
        if (MusicPlayerController.getInstance().mediaPlayer != null) MusicPlayerController.getInstance().mediaPlayer.release();
        MusicPlayerController.getInstance().mediaPlayer = null;
    }

    /**
     * setup() takes the activity through create, start, resume and visible; the idle afterwards
     * runs the work those steps posted.
     */
    private void open() {
        controller = Robolectric.buildActivity(MaxVideoMusicTabActivity.class).setup();
        activity = controller.get();
        idle();
    }

    /**
     * Advances simulated time by 100 ms and runs every main-looper task due in that window; no
     * real time passes.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Polls up to 200 times, idling 100 ms of simulated time and sleeping 10 ms of real time per
     * round so that background threads can post results; after about 20 s simulated it fails with
     * "timed out".
     */
    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Smooth scroll is off, so the page change and its fragment are in place after one idle.
     */
    private void page(int index) {
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(index, false);
        idle();
    }

    /**
     * Without an exact measure and layout the RecyclerView has no size and creates no child rows;
     * at 1080x1920 only the rows that fit are created, which covers the three-song lists here.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** The titles of the rows a list shows. */
    private static List<String> titles(View list) {
        // Only laid-out children are read, so the result is the visible rows in screen order;
        // every row must hold an inflate_allsong_textsongname view or the cast and lookup fail.
        RecyclerView rv = (RecyclerView) list;
        layout(rv);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            texts.add(((TextView) rv.getChildAt(i).findViewById(R.id.inflate_allsong_textsongname)).getText().toString());
        }
        return texts;
    }

    /**
     * Clicks the first visible row whose title matches exactly, then idles so the click's posted
     * work runs; if no row matches, the error lists the titles that are shown.
     */
    private static void tap(View list, String title) {
        RecyclerView rv = (RecyclerView) list;
        layout(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (((TextView) rv.getChildAt(i).findViewById(R.id.inflate_allsong_textsongname)).getText().toString().equals(title)) {
                rv.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + title + " in " + titles(list));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both read as not shown.
     */
    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Seeds a favorite (Beta) and a playlist (Road, holding Gamma) before opening, so the screen
     * reads them when it is first created, then walks pages 0 to 6 and checks each list and its
     * back step.
     */
    @Test
    public void eachTabListsItsMusic() throws Exception {
        File root = Host.root();
        // The path is built from Host.root() so that it names the same file Host.audio registered.
        Song beta = new Song(2, 1, "Bob", "Beta", new File(root, "Music/Rock/beta.mp3").getPath(), "beta.mp3", "200000");
        new FavoriteDatabase(org.robolectric.RuntimeEnvironment.getApplication()).toggleFavorite(beta);
        PlaylistDatabase playlists = new PlaylistDatabase(org.robolectric.RuntimeEnvironment.getApplication());
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("playlistname", "Road");
        values.put("playlistaudiocount", 1);
        // insert returns the new row id as a long; it is cast down to the int addSongToPlaylist
        // takes.
        int id = (int) playlists.getWritableDatabase().insert("PlayLists", null, values);
        playlists.addSongToPlaylist(new Song(3, 2, "Ann", "Gamma", new File(root, "Music/Pop/gamma.mp3").getPath(), "gamma.mp3", "240000"), id);
        open();

        // Page 0 lists favorites, so only the seeded Beta appears.
        assertEquals(List.of("Beta"), titles(activity.albumFragment.listView));

        page(1);
        // Page 1 lists playlists; tapping Road opens its songs and back returns to the playlist
        // list.
        assertEquals(List.of("Road"), titles(activity.artistFragment.artistsView));
        tap(activity.artistFragment.artistsView, "Road");
        assertEquals(List.of("Gamma"), titles(activity.artistFragment.getView().findViewById(R.id.rv_music_songs)));
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.artistFragment.artistsView.getVisibility());

        page(2);
        // Page 2 groups by album; the song list becomes visible only after later posted work,
        // hence waitFor rather than a single idle.
        RecyclerView albums = activity.songsFragment.getView().findViewById(R.id.rv_music_groups);
        assertEquals(List.of("First", "Second"), titles(albums));
        tap(albums, "First");
        waitFor(() -> activity.songsFragment.listView.getVisibility() == View.VISIBLE);
        assertEquals(List.of("Alpha", "Beta"), titles(activity.songsFragment.listView));
        activity.onBackPressed();
        assertTrue(activity.songsFragment.groupPanel.getVisibility() == View.VISIBLE);

        page(3);
        RecyclerView artists = activity.folderFragment.getView().findViewById(R.id.rv_music_groups);
        // Page 3 groups by artist: Ann owns Alpha and Gamma.
        assertEquals(List.of("Ann", "Bob"), titles(artists));
        tap(artists, "Ann");
        waitFor(() -> activity.folderFragment.listView.getVisibility() == View.VISIBLE);
        assertEquals(List.of("Alpha", "Gamma"), titles(activity.folderFragment.listView));
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.folderFragment.folderListView.getVisibility());

        page(4);
        // Page 4 lists every registered track, in title order.
        assertEquals(List.of("Alpha", "Beta", "Gamma"), titles(activity.audioFragment.listView));

        page(5);
        RecyclerView folders = activity.audioFolderFragment.getView().findViewById(R.id.rv_music_groups);
        // Page 5 groups by folder name; back from a folder must leave the activity running.
        assertEquals(List.of("Pop", "Rock"), titles(folders));
        tap(folders, "Rock");
        assertEquals(List.of("Alpha", "Beta"), titles(activity.audioFolderFragment.getView().findViewById(R.id.rv_music_songs)));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        page(6);
        // Page 6 only has to attach the video fragment and give it a view.
        assertTrue(activity.videoFragment.isAdded());
        assertNotNull(activity.videoFragment.getView());
    }

    /**
     * Playback order follows the all-songs list, Alpha, Beta, Gamma: next from Beta gives Gamma,
     * and two previous steps from Gamma reach Alpha.
     */
    @Test
    public void tappingASongPlaysItInTheMiniPlayer() {
        open();
        page(4);
        tap(activity.audioFragment.listView, "Beta");

        assertEquals("Beta", text(R.id.txt_playesongname));
        assertEquals("Bob", text(R.id.txt_songartistname));
        ViewGroup panel = (ViewGroup) activity.findViewById(R.id.slidepanelchildtwo_topviewone).getParent();
        // A later child of a ViewGroup is drawn over an earlier one, so topviewone must sit after
        // topviewtwo to appear on top.
        assertTrue(panel.indexOfChild(activity.findViewById(R.id.slidepanelchildtwo_topviewone)) > panel.indexOfChild(activity.findViewById(R.id.slidepanelchildtwo_topviewtwo)));
        assertTrue(MusicPlayerController.getInstance().mediaPlayer.isPlaying());
        assertTrue(shown(R.id.bottombar_pause));

        activity.findViewById(R.id.bottombar_pause).performClick();
        assertFalse(MusicPlayerController.getInstance().mediaPlayer.isPlaying());
        assertTrue(shown(R.id.bottombar_play));
        assertFalse(shown(R.id.bottombar_pause));

        activity.findViewById(R.id.bottombar_play).performClick();
        assertTrue(MusicPlayerController.getInstance().mediaPlayer.isPlaying());
        assertTrue(shown(R.id.bottombar_pause));

        // These button clicks are checked without idling, so the labels must change inside the
        // click itself.
        activity.findViewById(R.id.bottombar_next).performClick();
        assertEquals("Gamma", text(R.id.txt_playesongname));
        assertEquals("Ann", text(R.id.txt_songartistname));

        activity.findViewById(R.id.bottombar_previous).performClick();
        activity.findViewById(R.id.bottombar_previous).performClick();
        assertEquals("Alpha", text(R.id.txt_playesongname));
        assertTrue(MusicPlayerController.getInstance().mediaPlayer.isPlaying());
    }

    private void playFromAudioTab(String title) {
        page(4);
        tap(activity.audioFragment.listView, title);
    }

    /**
     * Like performClick, but idles afterwards so that work posted by the click has run before the
     * assertions.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Native graphics mode renders real pixels, which the screenshot, the visualizer and the
     * default-art drawable check all need.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fullPlayerShowsTheSongAndKeepsItsSettings() throws Exception {
        open();
        playFromAudioTab("Beta");
        // Opening the slide panel expands it and starts the circle visualizer drawing.
        click(R.id.slipannel_open_lv);
        MaxVideoSlidingUpPanelLayout panel = activity.findViewById(R.id.sliding_layout);
        assertEquals(MaxVideoSlidingUpPanelLayout.PanelState.EXPANDED, panel.getPanelState());
        assertTrue(activity.circleVisualizer.drawing);
        assertNotNull(activity.circleVisualizer.visualizer);
        assertEquals("Beta", text(R.id.tv_view_song_title));
        // 200000 ms is 200 s, shown as 3:20.
        assertEquals("3:20", text(R.id.tv_view_song_totle_time));
        // A song without art of its own shows the default art.
        waitFor(() -> activity.slideAlbumArt.getDrawable() != null);

        // After 5 simulated seconds the position in ms divided by 1000 gives whole seconds, shown
        // as m:ss; 5 s, for example, shows "0:05".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        int played = MusicPlayerController.getInstance().mediaPlayer.getCurrentPosition() / 1000;
        assertTrue(played >= 5);
        assertEquals(String.format("0:%02d", played), text(R.id.tv_view_song_time));
        // Progress 50 with fromUser true seeks; half of the 200 s track is 100 s, and the second
        // idled after it gives 1:40 or 1:41, hence the "1:4" prefix check.
        new SeekBarChangeHandler().onProgressChanged(activity.seekBar, 50, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(text(R.id.tv_view_song_time).startsWith("1:4"));
        assertEquals(50, activity.seekBar.getProgress());

        // Renders the whole window into a bitmap and writes it as a PNG under target/screenshots.
        View root = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        new File("target/screenshots").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screenshots/music_full_player.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // Each control is clicked once; share has to start an ACTION_SEND whose stream is a
        // content URI.
        click(R.id.iv_favorite);
        click(R.id.iv_sp_repeat);
        click(R.id.iv_sp_shuffle);
        click(R.id.iv_music_share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        // After destroy and reopen, repeat and shuffle are still selected and the favorite still
        // lists Beta; the static modes survive because open() does not reset them, only setUp
        // does.
        controller.pause().stop().destroy();
        open();
        assertTrue(activity.slideRepeatButton.isSelected());
        assertTrue(activity.slideShuffleButton.isSelected());
        assertEquals(1, MusicPlayerController.repeatMode);
        assertTrue(MusicPlayerController.shuffleEnabled);
        assertEquals(List.of("Beta"), titles(activity.albumFragment.listView));
    }

    /**
     * Alpha is 180 s long, so 181 s of idling runs past its end and Beta starts; with repeat set
     * to mode 1, 201 s later Beta is still the song shown.
     */
    @Test
    public void theNextSongPlaysAtTheEndByRepeatAndShuffleAndTheLastSongComesBack() {
        open();
        playFromAudioTab("Alpha");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(181));
        assertEquals("Beta", text(R.id.txt_playesongname));
        assertTrue(MusicPlayerController.getInstance().mediaPlayer.isPlaying());

        click(R.id.iv_sp_repeat);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(201));
        assertEquals("Beta", text(R.id.txt_playesongname));
        click(R.id.iv_sp_repeat);

        // With shuffle on, tapping Alpha builds a queue of all three songs; next must play the
        // entry after Alpha, wrapping with % 3, so if Alpha sits at index 2 the next song is at
        // index 0.
        click(R.id.iv_sp_shuffle);
        tap(activity.audioFragment.listView, "Alpha");
        ArrayList<Song> shuffled = MusicLibrary.queuedSongs;
        assertEquals(3, shuffled.size());
        int at = 0;
        while (!shuffled.get(at).title.equals("Alpha")) at++;
        click(R.id.bottombar_next);
        assertEquals(shuffled.get((at + 1) % 3).title, text(R.id.txt_playesongname));

        // Destroys the screen and clears the in-memory song and player, so the reopened screen can
        // only show the last song from what it stored; it shows that song with Play, and pressing
        // Play makes it currentSong again.
        String last = text(R.id.txt_playesongname);
        controller.pause().stop().destroy();
        MusicLibrary.currentSong = null;
        MusicPlayerController.getInstance().mediaPlayer.release();
        MusicPlayerController.getInstance().mediaPlayer = null;
        MusicPlayerController.getInstance().isPaused = true;
        open();
        assertEquals(last, text(R.id.txt_playesongname));
        assertTrue(shown(R.id.bottombar_play));
        click(R.id.bottombar_play);
        assertTrue(MusicPlayerController.getInstance().mediaPlayer.isPlaying());
        assertEquals(last, MusicLibrary.currentSong.title);
    }

    /** Draws the window once, which moves the drawer's slide animation on. */
    private boolean drawn() {
        View root = activity.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888)));
        return true;
    }

    /**
     * Looks up the player notification by NOTIFICATION_ID and returns the action whose title
     * matches exactly; it fails if there is no such action.
     */
    private Notification.Action action(String title) {
        Notification n = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(MusicPlayerController.NOTIFICATION_ID);
        for (Notification.Action a : n.actions) {
            if (a.title.toString().equals(title)) return a;
        }
        throw new AssertionError("no action " + title);
    }

    /**
     * Notification actions are PendingIntents, so each send is followed by an idle to let the
     * delivery run; the receiver calls further down run inline and need no idle.
     */
    @Test
    public void theReceiverPlaysPausesSkipsAndCloses() throws Exception {
        open();
        playFromAudioTab("Alpha");
        MusicPlayerController player = MusicPlayerController.getInstance();

        action("Pause").actionIntent.send();
        idle();
        assertFalse(player.mediaPlayer.isPlaying());
        assertTrue(shown(R.id.bottombar_play));
        action("Play").actionIntent.send();
        idle();
        assertTrue(player.mediaPlayer.isPlaying());
        action("Next").actionIntent.send();
        idle();
        assertEquals("Beta", text(R.id.txt_playesongname));
        action("Previous").actionIntent.send();
        idle();
        assertEquals("Alpha", text(R.id.txt_playesongname));

        Intent button = new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
        // A headset-hook key toggles playback: the first press pauses, the second resumes.
        new MaxVideoMusicPlayerReceiver().onReceive(activity, button);
        assertFalse(player.mediaPlayer.isPlaying());
        new MaxVideoMusicPlayerReceiver().onReceive(activity, button);
        assertTrue(player.mediaPlayer.isPlaying());
        new MaxVideoMusicPlayerReceiver().onReceive(activity, new Intent(android.media.AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        assertFalse(player.mediaPlayer.isPlaying());

        // Close must release the player, leaving it null, and cancel the notification.
        action("Close").actionIntent.send();
        idle();
        assertEquals(null, player.mediaPlayer);
        assertEquals(null, shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(MusicPlayerController.NOTIFICATION_ID));
        // Headphones unplugged with no player: the screen shows Play.
        new MaxVideoMusicPlayerReceiver().onReceive(activity, new Intent(android.media.AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        assertTrue(shown(R.id.bottombar_play));
    }

    /**
     * Covers the hand-off from the home tab, the drawer, navigation items, the tint dialog, the
     * equalizer settings round trip, the order of back steps and the result returned to home.
     */
    @Test
    public void drawerDialogBannerEqualizerAndBack() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tab_music).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(MaxVideoMusicTabActivity.class.getName(), started.getComponent().getClassName());

        open();
        // Height 0 means the banner container takes no space on this screen.
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.lv_googlebanner)).getHeight());

        click(R.id.iv_menu);
        // The drawer's slide only advances as the window is drawn, so each poll draws the window
        // before reading the drawer state.
        waitFor(() -> drawn() && activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        activity.onBackPressed();
        waitFor(() -> drawn() && !activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        ListView nav = activity.findViewById(R.id.nvlistview);
        // The nav ListView is laid out by hand so that its rows exist; the rows are then picked by
        // position: 3 starts an ACTION_VIEW and 4 opens a market: URI.
        nav.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        nav.layout(0, 0, 600, 1200);
        nav.getChildAt(3).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        nav.getChildAt(4).performClick();
        assertEquals("market", shadowOf(activity).getNextStartedActivity().getData().getScheme());

        click(R.id.iv_tint);
        // The tint dialog is looked up by an empty tag, which is the tag the screen shows it
        // under.
        Fragment tint = activity.getSupportFragmentManager().findFragmentByTag("");
        assertTrue(tint instanceof dialogs.TintDialog);
        ((dialogs.TintDialog) tint).dismiss();
        idle();

        click(R.id.iv_equalizer);
        assertEquals(EqualizerActiivty.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Stopping the screen keeps the equalizer's values under "equalizer" for the equalizer screen.
        equalizer.EqualizerSettings.currentPreset.bandLevels = new int[]{300, -200};
        // Stopping the screen writes the equalizer preset as JSON under "equalizer"; the values
        // set just before are read back with Gson, so index 1 must be -200.
        controller.pause().stop();
        equalizer.SavedEqualizer saved = new com.google.gson.Gson().fromJson(android.preference.PreferenceManager
                .getDefaultSharedPreferences(activity).getString("equalizer", "{}"), equalizer.SavedEqualizer.class);
        assertEquals(-200, saved.bandLevels[1]);
        controller.start().resume();

        playFromAudioTab("Alpha");
        click(R.id.slipannel_open_lv);
        // Back with the full player open only collapses the panel; back inside a folder returns to
        // the folder list; only the last back finishes, with result -1 (RESULT_OK) and
        // selectedFragment 0.
        activity.onBackPressed();
        idle();
        assertFalse(activity.isPanelExpanded);
        page(5);
        tap(activity.audioFolderFragment.getView().findViewById(R.id.rv_music_groups), "Rock");
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.audioFolderFragment.folderListView.getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(-1, shadowOf(activity).getResultCode());
        assertEquals(0, shadowOf(activity).getResultIntent().getIntExtra("selectedFragment", -1));

        // Values the equalizer screen saved are the ones the screen takes.
        android.preference.PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("equalizer", "{\"bandLevels\":[0,-300]}").commit();
        open();
        assertEquals(-300, equalizer.EqualizerSettings.currentPreset.bandLevels[1]);
        nav = activity.findViewById(R.id.nvlistview);
        nav.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        nav.layout(0, 0, 600, 1200);
        // Nav row 2 finishes with selectedFragment 2, and the home activity is expected to select
        // tab 2.
        nav.getChildAt(2).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("selectedFragment", -1));
        assertEquals(2, home.currentTab);
        assertTrue(home.tabs[2].isSelected());
    }

    /**
     * After a recreate, the activity's fragment fields must be the fragments the pager actually
     * shows; a long press on the first favorite row and then delete must open the dialog tagged
     * "delete".
     */
    @Test
    public void aRecreatedScreenActsOnTheTabsItShows() {
        new FavoriteDatabase(RuntimeEnvironment.getApplication()).toggleFavorite(
                new Song(2, 1, "Bob", "Beta", new File(Host.root(), "Music/Rock/beta.mp3").getPath(), "beta.mp3", "200000"));
        open();
        // A rotation: the pager shows the tabs the fragment manager kept.
        activity = controller.recreate().get();
        idle();
        RecyclerView list = activity.albumFragment.listView;
        layout(list);
        list.getChildAt(0).performLongClick();
        click(R.id.lv_delete);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("delete"));
    }

    @Test
    public void searchShowsNoOldRowWhileANewSearchLoads() {
        // Waits for all three songs, then types "ann": the old rows must be gone right away,
        // before any idling, and only later do Ann's two songs appear in the asserted order.
        MaxVideoSearchMusicActivity search = Robolectric.buildActivity(MaxVideoSearchMusicActivity.class).setup().get();
        waitFor(() -> titles(search.recyclerView).size() == 3);
        ((TextView) search.searchView.findViewById(R.id.search_src_text)).setText("ann");
        assertEquals(List.of(), titles(search.recyclerView));
        waitFor(() -> titles(search.recyclerView).equals(List.of("Gamma", "Alpha")));
    }

    /**
     * Toggling the favorite twice adds Gamma and then removes it from both the tab and the
     * database.
     */
    @Test
    public void unfavouringEmptiesTheFavoriteTabAndTheQueueEndStopsWithoutRepeat() {
        open();
        playFromAudioTab("Gamma");
        click(R.id.iv_favorite);
        assertEquals(List.of("Gamma"), activity.albumFragment.albumSongs.stream().map(x -> x.title).collect(java.util.stream.Collectors.toList()));
        click(R.id.iv_favorite);
        assertTrue(activity.albumFragment.albumSongs.isEmpty());
        assertFalse(new FavoriteDatabase(activity).isFavorite(MusicLibrary.currentSong.path));

        // Gamma is the last of the list: at its end playback stops at the start, showing Play.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(241));
        assertEquals("Gamma", text(R.id.txt_playesongname));
        assertFalse(MusicPlayerController.getInstance().mediaPlayer.isPlaying());
        assertTrue(shown(R.id.bottombar_play));
        assertEquals(0, MusicLibrary.currentSong.audioProgressSec);
    }
}
