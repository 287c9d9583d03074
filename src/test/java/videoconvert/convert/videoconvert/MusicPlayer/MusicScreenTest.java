package videoconvert.convert.videoconvert.MusicPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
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
import videoconvert.convert.videoconvert.R;
import videoconvert.convert.videoconvert.host.Host;

@RunWith(RobolectricTestRunner.class)
public class MusicScreenTest {
    private ActivityController<MaxVideoMusicTabActivity> controller;
    private MaxVideoMusicTabActivity activity;

    @Before
    public void setUp() throws Exception {
        Host.install();
        MusicPlayerController player = MusicPlayerController.getInstance();
        if (player.mediaPlayer != null) player.mediaPlayer.release();
        player.mediaPlayer = null;
        player.isPlaying = true;
        MusicPlayerController.toggleMode = 0;
        MusicPlayerController.toggleEnabled = false;
        MusicLibrary.currentSong = null;
        MusicLibrary.songs = new ArrayList<>();
        MusicLibrary.queuedSongs = new ArrayList<>();
        Host.audio("Music/Rock/alpha.mp3", 180000, "Alpha", "Ann", "First");
        Host.audio("Music/Rock/beta.mp3", 200000, "Beta", "Bob", "First");
        Host.audio("Music/Pop/gamma.mp3", 240000, "Gamma", "Ann", "Second");
    }

    @After
    public void tearDown() {
        if (MusicPlayerController.getInstance().mediaPlayer != null) MusicPlayerController.getInstance().mediaPlayer.release();
        MusicPlayerController.getInstance().mediaPlayer = null;
    }

    private void open() {
        controller = Robolectric.buildActivity(MaxVideoMusicTabActivity.class).setup();
        activity = controller.get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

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

    private void page(int index) {
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(index, false);
        idle();
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** The titles of the rows a list shows. */
    private static List<String> titles(View list) {
        RecyclerView rv = (RecyclerView) list;
        layout(rv);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            texts.add(((TextView) rv.getChildAt(i).findViewById(R.id.inflate_allsong_textsongname)).getText().toString());
        }
        return texts;
    }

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

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void eachTabListsItsMusic() throws Exception {
        File root = Host.root();
        Song beta = new Song(2, 1, "Bob", "Beta", new File(root, "Music/Rock/beta.mp3").getPath(), "beta.mp3", "200000");
        new FavoriteDatabase(org.robolectric.RuntimeEnvironment.getApplication()).toggleFavorite(beta);
        PlaylistDatabase playlists = new PlaylistDatabase(org.robolectric.RuntimeEnvironment.getApplication());
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("playlistname", "Road");
        values.put("playlistaudiocount", 1);
        int id = (int) playlists.getWritableDatabase().insert("PlayLists", null, values);
        playlists.addSongToPlaylist(new Song(3, 2, "Ann", "Gamma", new File(root, "Music/Pop/gamma.mp3").getPath(), "gamma.mp3", "240000"), id);
        open();

        assertEquals(List.of("Beta"), titles(activity.albumFragment.listView));

        page(1);
        assertEquals(List.of("Road"), titles(activity.artistFragment.artistsView));
        tap(activity.artistFragment.artistsView, "Road");
        assertEquals(List.of("Gamma"), titles(activity.artistFragment.getView().findViewById(R.id.rv_music_songs)));
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.artistFragment.artistsView.getVisibility());

        page(2);
        RecyclerView albums = activity.songsFragment.getView().findViewById(R.id.rv_music_groups);
        assertEquals(List.of("First", "Second"), titles(albums));
        tap(albums, "First");
        waitFor(() -> activity.songsFragment.listView.getVisibility() == View.VISIBLE);
        assertEquals(List.of("Alpha", "Beta"), titles(activity.songsFragment.listView));
        activity.onBackPressed();
        assertTrue(activity.songsFragment.groupPanel.getVisibility() == View.VISIBLE);

        page(3);
        RecyclerView artists = activity.folderFragment.getView().findViewById(R.id.rv_music_groups);
        assertEquals(List.of("Ann", "Bob"), titles(artists));
        tap(artists, "Ann");
        waitFor(() -> activity.folderFragment.listView.getVisibility() == View.VISIBLE);
        assertEquals(List.of("Alpha", "Gamma"), titles(activity.folderFragment.listView));
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.folderFragment.folderListView.getVisibility());

        page(4);
        assertEquals(List.of("Alpha", "Beta", "Gamma"), titles(activity.audioFragment.listView));

        page(5);
        RecyclerView folders = activity.audioFolderFragment.getView().findViewById(R.id.rv_music_groups);
        assertEquals(List.of("Pop", "Rock"), titles(folders));
        tap(folders, "Rock");
        assertEquals(List.of("Alpha", "Beta"), titles(activity.audioFolderFragment.getView().findViewById(R.id.rv_music_songs)));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        page(6);
        assertTrue(activity.videoFragment.isAdded());
        assertNotNull(activity.videoFragment.getView());
    }

    @Test
    public void tappingASongPlaysItInTheMiniPlayer() {
        open();
        page(4);
        tap(activity.audioFragment.listView, "Beta");

        assertEquals("Beta", text(R.id.txt_playesongname));
        assertEquals("Bob", text(R.id.txt_songartistname));
        assertTrue(MusicPlayerController.getInstance().mediaPlayer.isPlaying());
        assertTrue(shown(R.id.bottombar_pause));

        activity.findViewById(R.id.bottombar_pause).performClick();
        assertFalse(MusicPlayerController.getInstance().mediaPlayer.isPlaying());
        assertTrue(shown(R.id.bottombar_play));
        assertFalse(shown(R.id.bottombar_pause));

        activity.findViewById(R.id.bottombar_play).performClick();
        assertTrue(MusicPlayerController.getInstance().mediaPlayer.isPlaying());
        assertTrue(shown(R.id.bottombar_pause));

        activity.findViewById(R.id.bottombar_next).performClick();
        assertEquals("Gamma", text(R.id.txt_playesongname));
        assertEquals("Ann", text(R.id.txt_songartistname));

        activity.findViewById(R.id.bottombar_previous).performClick();
        activity.findViewById(R.id.bottombar_previous).performClick();
        assertEquals("Alpha", text(R.id.txt_playesongname));
        assertTrue(MusicPlayerController.getInstance().mediaPlayer.isPlaying());
    }
}
