/*
 * Robolectric tests for the music tab activity: its playlists, search screen, popup menus on song
 * rows and multi-select tools, all run over audio files created by Host. setUp makes three songs
 * in two folders, Rock and Pop. The static helpers lay out a RecyclerView at 1080x1920 so it has
 * rows, read the titles of those rows, drive a row's PopupMenu through the shadow's listener, poll
 * until loaders that run off the main thread fill a list, and fetch DialogFragment dialogs by tag.
 * Each test builds the tab activity into the activity field and moves between ViewPager pages by
 * index.
 */
package videoconvert.convert.videoconvert.MusicPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.provider.Settings;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.player2.MusicPlayerController;
import app.ui.dialog.FileBrowserDialog;
import app.ui.dialog.FileInfoDialog;
import videoconvert.convert.videoconvert.MusicPlayer.AudioPlayer.MaxVideoAddSongPlaylistActivity;
import videoconvert.convert.videoconvert.R;
import videoconvert.convert.videoconvert.host.Host;

@RunWith(RobolectricTestRunner.class)
public class MusicActionsTest {
    /**
     * Set by each test, either directly or through activity(). The playlists, createPlaylist,
     * pickSongs and tool helpers read it, so a test must build the activity before calling them.
     */
    private MaxVideoMusicTabActivity activity;

    @Before
    public void setUp() throws Exception {
        Host.install();
        // The arguments after the length are what the lists show and filter on. "Ann" is shared by
        // alpha and gamma, and "First" by alpha and beta, which the search test uses.
        Host.audio("Music/Rock/alpha.mp3", 180000, "Alpha", "Ann", "First");
        Host.audio("Music/Rock/beta.mp3", 200000, "Beta", "Bob", "First");
        Host.audio("Music/Pop/gamma.mp3", 240000, "Gamma", "Ann", "Second");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static RecyclerView laidOut(View list) {
        RecyclerView rv = (RecyclerView) list;
        // Exact 1080x1920 specs make the list bind its rows. Only the rows that fit in that box
        // become children, and titles and row read only those.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    static List<String> titles(View list) {
        RecyclerView rv = laidOut(list);
        List<String> texts = new ArrayList<>();
        // The titles come back in child order, which is the order shown on screen.
        for (int i = 0; i < rv.getChildCount(); i++) {
            texts.add(((TextView) rv.getChildAt(i).findViewById(R.id.inflate_allsong_textsongname)).getText().toString());
        }
        return texts;
    }

    /** The row of the list showing the title. */
    static View row(View list, String title) {
        RecyclerView rv = laidOut(list);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (((TextView) rv.getChildAt(i).findViewById(R.id.inflate_allsong_textsongname)).getText().toString().equals(title)) {
                return rv.getChildAt(i);
            }
        }
        // The failure message lists the titles actually shown, so a missed title or a wrong order
        // is visible.
        throw new AssertionError("no row " + title + " in " + titles(list));
    }

    /** Opens the row's more menu and picks the item. */
    static void menu(View list, String title, int itemId) {
        row(list, title).findViewById(R.id.img_moreicon).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calling the listener that the shadow captured acts as if the user chose the item,
        // without showing the popup.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        idle();
    }

    /** Idles the main looper until the list shows the titles (the loaders run off the main thread). */
    static void waitForTitles(View list, List<String> expected) throws InterruptedException {
        // At most 200 rounds, each moving the looper 100 ms and sleeping 10 ms of real time, so
        // background loaders can post their results. The assert after the loop reports any
        // mismatch.
        for (int i = 0; i < 200 && !titles(list).equals(expected); i++) {
            idle();
            Thread.sleep(10);
        }
        assertEquals(expected, titles(list));
    }

    static void writeSettings(FragmentActivity activity, int mode) {
        // Sets the app-op that decides whether the app may write system settings. The ringtone
        // path depends on this.
        shadowOf((AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), mode);
    }

    static Dialog dialog(FragmentActivity activity, String tag) {
        // The idle first lets the pending fragment transaction commit; without it,
        // findFragmentByTag would find no dialog yet.
        idle();
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, fragment);
        return fragment.getDialog();
    }

    private View playlists() {
        return activity.artistFragment.artistsView;
    }

    private void createPlaylist(String name) {
        // The create button opens the dialog tagged "create_playlist", and its btn_rename confirms
        // the name typed.
        activity.findViewById(R.id.tv_create_playlist).performClick();
        Dialog dialog = dialog(activity, "create_playlist");
        ((EditText) dialog.findViewById(R.id.editText)).setText(name);
        dialog.findViewById(R.id.btn_rename).performClick();
        idle();
    }

    /** Starts the intent the tab started, picks the titles and presses done. */
    private void pickSongs(String... titles) throws InterruptedException {
        // getNextStartedActivity removes the intent from the queue, so each pickSongs uses up one
        // start of the picker.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MaxVideoAddSongPlaylistActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<MaxVideoAddSongPlaylistActivity> picker = Robolectric.buildActivity(MaxVideoAddSongPlaylistActivity.class, intent).setup();
        // The picker's songs load off the main thread.
        for (int i = 0; i < 200 && laidOut(picker.get().songList).getChildCount() == 0; i++) {
            idle();
            Thread.sleep(10);
        }
        for (String title : titles) {
            row(picker.get().songList, title).performClick();
        }
        picker.get().findViewById(R.id.iv_done).performClick();
        // Done must finish the picker. Destroying it and calling onResume on the fragment by hand
        // stands in for returning to the tab, so the fragment refreshes as it would on return.
        assertTrue(picker.get().isFinishing());
        picker.pause().stop().destroy();
        activity.artistFragment.onResume();
        idle();
    }

    @Test
    public void playlistsAreCreatedFilledRenamedAndDeleted() throws Exception {
        activity = Robolectric.buildActivity(MaxVideoMusicTabActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        idle();

        createPlaylist("Road");
        // peek leaves the intent queued, so it can be used here for the empty picker and then
        // again by pickSongs.
        Intent intent = shadowOf(activity).peekNextStartedActivity();
        assertEquals("Road", intent.getStringExtra("playlistName"));
        ActivityController<MaxVideoAddSongPlaylistActivity> empty = Robolectric.buildActivity(MaxVideoAddSongPlaylistActivity.class, intent).setup();
        // Done with nothing selected only shows a toast, and the picker stays open.
        empty.get().findViewById(R.id.iv_done).performClick();
        assertEquals("Please Select Song first!", ShadowToast.getTextOfLatestToast());
        pickSongs("Alpha", "Gamma");
        assertEquals(List.of("Road"), titles(playlists()));

        // A name already taken keeps the dialog open with an error and starts nothing.
        createPlaylist("Road");
        EditText input = dialog(activity, "create_playlist").findViewById(R.id.editText);
        assertEquals("this playlist allreadyt exist!", input.getError().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        dialog(activity, "create_playlist").findViewById(R.id.btn_cancle).performClick();

        menu(playlists(), "Road", R.id.menu_add_song);
        pickSongs("Beta");
        row(playlists(), "Road").performClick();
        View songs = activity.artistFragment.getView().findViewById(R.id.rv_music_songs);
        // The expected order is Gamma, Alpha, then Beta, where Beta was added in the later pick.
        assertEquals(List.of("Gamma", "Alpha", "Beta"), titles(songs));

        // Remove goes through the confirm dialog tagged "delete" and takes the song out of this
        // playlist's list.
        menu(songs, "Gamma", R.id.menu_remove);
        dialog(activity, "delete").findViewById(R.id.btn_delete).performClick();
        assertEquals(List.of("Alpha", "Beta"), titles(songs));
        // Back leaves the song list for the playlists list before the rename.
        activity.onBackPressed();

        menu(playlists(), "Road", R.id.menu_rename);
        Dialog rename = dialog(activity, "rename_playlist");
        ((EditText) rename.findViewById(R.id.editText)).setText("Trip");
        rename.findViewById(R.id.btn_rename).performClick();
        idle();
        assertEquals(List.of("Trip"), titles(playlists()));

        // Deleting the only playlist leaves the list with no rows.
        menu(playlists(), "Trip", R.id.menu_delete);
        dialog(activity, "delete").findViewById(R.id.btn_delete).performClick();
        assertEquals(List.of(), titles(playlists()));
        idle();
    }

    @Test
    public void searchFiltersAndItsRowsPlayDeleteAndSetTheRingtone() throws Exception {
        activity = Robolectric.buildActivity(MaxVideoMusicTabActivity.class).setup().get();
        // The search button starts the search activity, which is then built by hand from that
        // intent.
        activity.findViewById(R.id.iv_search).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        MaxVideoSearchMusicActivity search = Robolectric.buildActivity(MaxVideoSearchMusicActivity.class, intent).setup().get();
        // With no query, all three songs are listed, Gamma first and Alpha last.
        waitForTitles(search.recyclerView, List.of("Gamma", "Beta", "Alpha"));

        EditText input = search.searchView.findViewById(R.id.search_src_text);
        // Lower-case "ann" still matches the "Ann" songs, so the filter ignores case. The later
        // "First" matches beta and alpha.
        input.setText("ann");
        waitForTitles(search.recyclerView, List.of("Gamma", "Alpha"));
        input.setText("First");
        waitForTitles(search.recyclerView, List.of("Beta", "Alpha"));

        // With the app-op denied, the ringtone item opens the system screen for granting
        // write-settings access instead of setting anything.
        writeSettings(search, AppOpsManager.MODE_ERRORED);
        menu(search.recyclerView, "Alpha", R.id.menu_set_as_ringtone);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(search).getNextStartedActivity().getAction());
        writeSettings(search, AppOpsManager.MODE_ALLOWED);
        menu(search.recyclerView, "Alpha", R.id.menu_set_as_ringtone);
        // In the filtered list [Beta, Alpha], index 1 is Alpha, so the ringtone must be the media
        // URI with Alpha's id.
        assertEquals("content://media/external/audio/media/" + search.songs.get(1).id,
                RingtoneManager.getActualDefaultRingtoneUri(search, RingtoneManager.TYPE_RINGTONE).toString());

        menu(search.recyclerView, "Beta", R.id.menu_share);
        Intent share = shadowOf(search).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share intent carries the file as its EXTRA_STREAM, so the URI ends with the file
        // name.
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("beta.mp3"));
        menu(search.recyclerView, "Beta", R.id.menu_information);
        assertNotNull(dialog(search, ""));

        menu(search.recyclerView, "Beta", R.id.menu_delete);
        dialog(search, "").findViewById(R.id.btn_delete).performClick();
        assertFalse(new File(Host.root(), "Music/Rock/beta.mp3").exists());
        // A second of looper time lets the reload that follows the delete post its result before
        // polling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The reload brings back all songs, without the deleted one.
        waitForTitles(search.recyclerView, List.of("Gamma", "Alpha"));

        // Tapping a row starts playback through the MusicPlayerController singleton, sets
        // MusicLibrary.currentSong and closes the search screen.
        row(search.recyclerView, "Alpha").performClick();
        assertEquals("Alpha", app.media.MusicLibrary.currentSong.title);
        assertTrue(MusicPlayerController.getInstance().mediaPlayer.isPlaying());
        assertTrue(search.isFinishing());
    }

    @Test
    public void songRowMenusPlayAddToAPlaylistDeleteAndShowInfo() throws Exception {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("playlistname", "Road");
        File alpha = new File(Host.root(), "Music/Rock/alpha.mp3");
        // The song marked here through FavoriteDatabase is the one page 0 lists later in this
        // test.
        new hd.FavoriteDatabase(org.robolectric.RuntimeEnvironment.getApplication()).toggleFavorite(
                new app.model.Song(1, 1, "Ann", "Alpha", alpha.getPath(), "alpha.mp3", "180000"));
        // activity() builds the tab activity inside this argument, so the activity field is set
        // before the next line uses it. The row id returned by insert later serves as the menu
        // item id for this playlist.
        int road = (int) new hd.PlaylistDatabase(activity()).getWritableDatabase().insert("PlayLists", null, values);
        ViewPager pager = activity.findViewById(R.id.viewpager);

        pager.setCurrentItem(3, false);
        idle();
        // Page 3 groups songs by the "Ann" value, and opening that group lists Alpha and Gamma.
        row(activity.folderFragment.getView().findViewById(R.id.rv_music_groups), "Ann").performClick();
        waitForTitles(activity.folderFragment.listView, List.of("Alpha", "Gamma"));
        menu(activity.folderFragment.listView, "Alpha", R.id.menu_add_playlist);
        PopupMenu choice = ShadowPopupMenu.getLatestPopupMenu();
        // Add-to-playlist opens a second popup whose item ids are the playlists' row ids, so
        // findItem(road) picks "Road".
        shadowOf(choice).getOnMenuItemClickListener().onMenuItemClick(choice.getMenu().findItem(road));
        Dialog confirm = dialog(activity, "delete");
        assertEquals("Add Alpha to Road?", ((TextView) confirm.findViewById(R.id.tv_title)).getText().toString());
        confirm.findViewById(R.id.btn_delete).performClick();
        // The confirm button writes to the database, and Alpha becomes the playlist's first song.
        assertEquals("Alpha", new hd.PlaylistDatabase(activity).loadSongs(road).get(0).title);
        menu(activity.folderFragment.listView, "Gamma", R.id.menu_play);
        assertEquals("Gamma", app.media.MusicLibrary.currentSong.title);
        menu(activity.folderFragment.listView, "Gamma", R.id.menu_information);
        assertNotNull(dialog(activity, "info"));
        menu(activity.folderFragment.listView, "Gamma", R.id.menu_delete);
        // Deleting the file also takes the row out of this list at once, with no reload or idle.
        dialog(activity, "delete").findViewById(R.id.btn_delete).performClick();
        assertFalse(new File(Host.root(), "Music/Pop/gamma.mp3").exists());
        // The list drops the row at once.
        assertEquals(List.of("Alpha"), titles(activity.folderFragment.listView));

        pager.setCurrentItem(4, false);
        idle();
        // Page 4's list was loaded before Gamma's file was deleted.
        menu(activity.audioFragment.listView, "Beta", R.id.menu_delete);
        dialog(activity, "delete").findViewById(R.id.btn_delete).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The row leaves the list; the list was read before Gamma's file went.
        assertEquals(List.of("Alpha", "Gamma"), titles(activity.audioFragment.listView));

        // Delta is created after the folder page loaded, so reload() is needed before the Rock
        // group shows it.
        Host.audio("Music/Rock/delta.mp3", 100000, "Delta", "Dan", "Third");
        pager.setCurrentItem(5, false);
        idle();
        activity.audioFolderFragment.reload();
        row(activity.audioFolderFragment.getView().findViewById(R.id.rv_music_groups), "Rock").performClick();
        View tracks = activity.audioFolderFragment.getView().findViewById(R.id.rv_music_songs);
        menu(tracks, "Delta", R.id.menu_delete);
        dialog(activity, "delete").findViewById(R.id.btn_delete).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After Delta is deleted, Rock shows only Alpha, since Beta was deleted from page 4
        // earlier.
        assertEquals(List.of("Alpha"), titles(tracks));

        pager.setCurrentItem(0, false);
        idle();
        // Page 0 lists only the song marked at the start. Deleting it removes the file and, after
        // the reload, leaves the list empty.
        menu(activity.albumFragment.listView, "Alpha", R.id.menu_delete);
        dialog(activity, "delete").findViewById(R.id.btn_delete).performClick();
        assertFalse(alpha.exists());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of(), titles(activity.albumFragment.listView));
    }

    private FragmentActivity activity() {
        activity = Robolectric.buildActivity(MaxVideoMusicTabActivity.class).setup().get();
        return activity;
    }

    private void longPress(View list, String title) {
        row(list, title).performLongClick();
        idle();
    }

    private void tool(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    @Test
    public void selectionsAreCopiedMovedDeletedSharedAndShown() throws Exception {
        File gamma = new File(Host.root(), "Music/Pop/gamma.mp3");
        // Gamma is the one song marked, so page 0 lists only Gamma.
        new hd.FavoriteDatabase(org.robolectric.RuntimeEnvironment.getApplication()).toggleFavorite(
                new app.model.Song(3, 2, "Ann", "Gamma", gamma.getPath(), "gamma.mp3", "240000"));
        activity();
        // A long press enters select mode with the pressed row marked.
        longPress(activity.albumFragment.listView, "Gamma");
        // Select-all with every song marked clears the selection.
        tool(R.id.iv_selection_all);
        tool(R.id.lv_delete);
        assertEquals("Please select items first!", ShadowToast.getTextOfLatestToast());
        // The second select-all marks every row again, so this delete has items and opens the
        // confirm dialog.
        tool(R.id.iv_selection_all);
        tool(R.id.lv_delete);
        dialog(activity, "delete").findViewById(R.id.btn_delete).performClick();
        assertFalse(gamma.exists());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of(), titles(activity.albumFragment.listView));
        // Gamma is created again so the copy below works on all three songs.
        Host.audio("Music/Pop/gamma.mp3", 240000, "Gamma", "Ann", "Second");
        ViewPager pager = activity.findViewById(R.id.viewpager);
        File target = new File(Host.root(), "Backup");
        target.mkdirs();

        pager.setCurrentItem(4, false);
        idle();
        View audio = activity.audioFragment.listView;
        longPress(audio, "Alpha");
        // The selection bar shares a parent with the music icon, and the title view follows the
        // icon in that parent.
        View menu = activity.findViewById(R.id.lv_selectionMenu), icon = activity.findViewById(R.id.iv_music_icon);
        android.view.ViewGroup bar = (android.view.ViewGroup) icon.getParent();
        View title = bar.getChildAt(bar.indexOfChild(icon) + 1);
        // The selection bar is drawn over the icon and the title, and its first button is whole.
        assertTrue(menu.isShown() && bar.indexOfChild(menu) > bar.indexOfChild(title) && menu.getBackground() != null);
        // The bar spans from the icon's left edge to the title's right edge, and its first button
        // does not start off-screen.
        assertTrue(menu.getLeft() <= icon.getLeft() && menu.getRight() >= title.getRight());
        assertTrue(activity.findViewById(R.id.lv_copy).getLeft() >= 0);
        tool(R.id.iv_selection_all);
        tool(R.id.lv_copy);
        FileBrowserDialog browser = (FileBrowserDialog) activity.getSupportFragmentManager().findFragmentByTag("folder");
        // Setting currentPath directly picks Backup as the browser's target, and tv_ok runs the
        // copy.
        browser.currentPath = target.getPath();
        browser.getDialog().findViewById(R.id.tv_ok).performClick();
        // All three files land in Backup.
        assertEquals(3, target.list().length);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After the reload the list shows six rows, with the copies under lower-case titles, and
        // the copy ends select mode.
        waitForTitles(audio, List.of("Alpha", "alpha", "Beta", "beta", "Gamma", "gamma"));
        assertFalse(activity.audioFragment.selectMode);

        row(audio, "Beta").performLongClick();
        tool(R.id.lv_info);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("info") instanceof FileInfoDialog);
        tool(R.id.lv_share);
        // The started intent is a wrapper whose EXTRA_INTENT holds the send intent. With only Beta
        // selected, it carries a single stream.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(1, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        // Cut to Music/Pop moves the file, so it exists only in the new folder afterward.
        tool(R.id.lv_cut);
        browser = (FileBrowserDialog) activity.getSupportFragmentManager().findFragmentByTag("folder");
        browser.currentPath = new File(Host.root(), "Music/Pop").getPath();
        browser.getDialog().findViewById(R.id.tv_ok).performClick();
        assertFalse(new File(Host.root(), "Music/Rock/beta.mp3").exists());
        assertTrue(new File(Host.root(), "Music/Pop/beta.mp3").exists());

        pager.setCurrentItem(5, false);
        idle();
        activity.audioFolderFragment.reload();
        View folders = activity.audioFolderFragment.getView().findViewById(R.id.rv_music_groups);
        // The folder page, once reloaded, lists Backup next to Pop and Rock in name order.
        assertEquals(List.of("Backup", "Pop", "Rock"), titles(folders));
        row(folders, "Rock").performClick();
        row(activity.audioFolderFragment.getView().findViewById(R.id.rv_music_songs), "Alpha").performClick();
        // Playing from a folder's song list fills the activity's player bar with the title and the
        // "Ann" value.
        assertEquals("Alpha", ((TextView) activity.findViewById(R.id.txt_playesongname)).getText().toString());
        assertEquals("Ann", ((TextView) activity.findViewById(R.id.txt_songartistname)).getText().toString());
        activity.onBackPressed();
        longPress(folders, "Backup");
        // Deleting a selected folder removes the files inside it. Backup itself still exists, with
        // no entries, and the folder list drops it.
        tool(R.id.lv_delete);
        dialog(activity, "delete").findViewById(R.id.btn_delete).performClick();
        assertEquals(0, target.list().length);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitForTitles(folders, List.of("Pop", "Rock"));
    }
}
