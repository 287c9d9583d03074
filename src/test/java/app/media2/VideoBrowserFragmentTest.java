/*
 * Robolectric tests for VideoBrowserFragment, shown as page 6 of MaxVideoMusicTabActivity's
 * ViewPager, against video files created through Host under Host.root(). open saves a sort order,
 * builds the activity, switches to the page and waits until the folder list has items or the empty
 * view shows. Row helpers lay a RecyclerView out at a fixed size and match rows by the text in
 * tv_foldername, which holds folder names in the folder list and file names in the video list.
 * Helpers for menus, dialogs, the selection toolbar and FileBrowserDialog drive each action;
 * waitFor polls for results of background work, while settle only advances the clock where the
 * expected result is that nothing changes.
 */
package app.media2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import videoconvert.convert.videoconvert.Home.videoplayer.view.ZoomablePlayerScreenActivity;
import videoconvert.convert.videoconvert.MusicPlayer.MaxVideoMusicTabActivity;
import videoconvert.convert.videoconvert.R;
import videoconvert.convert.videoconvert.host.Host;

@RunWith(RobolectricTestRunner.class)
public class VideoBrowserFragmentTest {

    /**
     * Kept so a test can recreate the activity and count the dialogs that come back.
     */
    private ActivityController<MaxVideoMusicTabActivity> controller;
    private MaxVideoMusicTabActivity activity;
    private VideoBrowserFragment page;

    @Before
    public void setUp() throws Exception {
        Host.install();
    }

    /**
     * Opening twice in one test builds a fresh activity each time, so each call sees its own saved
     * order.
     */
    private void open(int sortOrder) {
        RuntimeEnvironment.getApplication().getSharedPreferences("Sortby", Context.MODE_PRIVATE)
                .edit().putInt("Sorting", sortOrder).commit();
        controller = Robolectric.buildActivity(MaxVideoMusicTabActivity.class).setup();
        activity = controller.get();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(6, false);
        page = activity.videoFragment;
        waitFor(() -> page.folderRecyclerView.getAdapter().getItemCount() > 0
                || page.emptyView.getVisibility() == View.VISIBLE);
    }

    /** Runs the main looper, its clock and the background threads until the condition holds. */
    private static void waitFor(BooleanSupplier condition) {
        // Up to 200 rounds of 100 ms main-looper clock and 10 ms real sleep, so about 20 s of
        // simulated time before the test fails as timed out.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Advances the clock by 30 × 100 ms = 3 s without checking anything, for steps where the
     * expectation is that files stay as they were.
     */
    private static void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void layout(RecyclerView list) {
        // The layout pass is what binds rows to child views; only rows that fit in 1080 by 1920
        // are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** The texts of one view id in the rows the list shows. */
    private static List<String> rows(RecyclerView list, int id) {
        layout(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            if (t != null) texts.add(t.getText().toString());
        }
        return texts;
    }

    private static View row(RecyclerView list, String name) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_foldername);
            if (t != null && t.getText().toString().equals(name)) return list.getChildAt(i);
        }
        // The failure lists the names that were shown, so a wrong order or name is visible in the
        // message.
        throw new AssertionError("no row " + name + " in " + rows(list, R.id.tv_foldername));
    }

    private List<String> folders() {
        return rows(page.folderRecyclerView, R.id.tv_foldername);
    }

    private List<String> counts() {
        return rows(page.folderRecyclerView, R.id.tv_videocount);
    }

    /**
     * All videos here get the same 60000 ms duration, since no test depends on it.
     */
    private static void videos(String... paths) throws Exception {
        for (String p : paths) Host.video(p, 60000);
    }

    private static File file(String path) {
        return new File(Host.root(), path);
    }

    /** Picks an item of the row's overflow menu. */
    private static void menu(View row, int item) {
        row.findViewById(R.id.iv_more).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Taps a button of the music screen's selection toolbar, which must be showing. */
    private void tool(int id) {
        assertTrue(activity.findViewById(id).isShown());
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int toolbar() {
        return activity.findViewById(R.id.lv_selectionMenu).getVisibility();
    }

    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens the target folder in FileBrowserDialog by tapping its rows from the storage root. */
    private static void browse(Dialog browser, String... names) {
        for (String name : names) {
            row(browser.findViewById(R.id.rv_directory), name).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Checks the first shown dialog that has a progress bar: true once it is closed, false while
     * it shows or if none was ever shown, so waiting on it requires both that it appeared and that
     * it closed.
     */
    private boolean progressShownAndClosed() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(R.id.progressbar) != null) return !d.isShowing();
        }
        return false;
    }

    // Job 1: the folders in the saved sort order, with counts.
    @Test
    public void listsFoldersInSavedOrderWithCounts() throws Exception {
        // Folder rows are named by each video's parent folder, so Alpha, Beta and Gamma hold one,
        // two and three videos.
        videos("DCIM/Alpha/a1.mp4", "Movies/Beta/b1.mp4", "Movies/Beta/b2.mp4",
                "Download/Gamma/g1.mp4", "Download/Gamma/g2.mp4", "Download/Gamma/g3.mp4");
        open(1);
        assertEquals(List.of("Alpha", "Beta", "Gamma"), folders());
        assertEquals(List.of("1 Videos", "2 Videos", "3 Videos"), counts());
        assertEquals(View.GONE, page.emptyView.getVisibility());
    }

    // Job 1: title Z to A reorders the folders by name; size keeps the query's order of their videos.
    @Test
    public void otherSortOrders() throws Exception {
        // The host's files grow with their path: Beta's video is the smallest, Gamma's the largest.
        videos("M/Alpha/aa.mp4", "M/Beta/b.mp4", "M/Gamma/gggg.mp4");
        // Sort value 0 orders folder names Z to A.
        open(0);
        assertEquals(List.of("Gamma", "Beta", "Alpha"), folders());
        // Sort value 5 gives Beta, Alpha, Gamma for these files, which follows the size the host
        // gives each file.
        open(5);
        assertEquals(List.of("Beta", "Alpha", "Gamma"), folders());
    }

    // Job 1: an empty device shows the empty text.
    @Test
    public void emptyDeviceShowsEmptyText() {
        open(1);
        assertEquals(View.VISIBLE, page.emptyView.getVisibility());
        // With no videos the adapter has no items and the empty view shows.
        assertEquals(0, page.folderRecyclerView.getAdapter().getItemCount());
    }

    // Job 2: a folder lists its videos with thumbnails, a tap plays one with the folder as the
    // playlist, and Back returns to the folders.
    @Test
    public void opensFolderWithThumbnailsAndBackReturns() throws Exception {
        videos("Movies/Beta/b1.mp4", "Movies/Beta/b2.mp4", "DCIM/Alpha/a1.mp4");
        // The host cannot decode video frames, so this video's bytes are a picture Glide can read.
        Bitmap picture = Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        // The PNG bytes replace b1.mp4's content, so the thumbnail load finds an image it can
        // decode.
        try (FileOutputStream out = new FileOutputStream(file("Movies/Beta/b1.mp4"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        open(1);
        row(page.folderRecyclerView, "Beta").performClick();
        assertEquals(View.VISIBLE, page.videoRecyclerView.getVisibility());
        assertEquals(View.GONE, page.folderRecyclerView.getVisibility());
        assertEquals(List.of("b1.mp4", "b2.mp4"), rows(page.videoRecyclerView, R.id.tv_foldername));
        // In video rows the tv_videocount view shows the folder name, Beta, for each video.
        assertEquals(List.of("Beta", "Beta"), rows(page.videoRecyclerView, R.id.tv_videocount));
        ImageView thumb = row(page.videoRecyclerView, "b1.mp4").findViewById(R.id.iv_videothumb);
        // The thumbnail loads asynchronously, so a drawable is awaited rather than checked at
        // once.
        waitFor(() -> thumb.getDrawable() != null);

        row(page.videoRecyclerView, "b2.mp4").performClick();
        Intent play = started();
        assertEquals(ZoomablePlayerScreenActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(file("Movies/Beta/b2.mp4").getPath(), play.getStringExtra("path"));
        // The playlist is the open folder's paths in list order, not just the tapped file.
        assertEquals(List.of(file("Movies/Beta/b1.mp4").getPath(), file("Movies/Beta/b2.mp4").getPath()),
                play.getSerializableExtra("list"));

        // handleBackPressed returns true when it closed an open folder and false at the folder
        // list, where the activity's own Back applies.
        assertTrue(page.handleBackPressed());
        assertEquals(View.GONE, page.videoRecyclerView.getVisibility());
        assertEquals(View.VISIBLE, page.folderRecyclerView.getVisibility());
        assertEquals(List.of("Alpha", "Beta"), folders());
        assertFalse(page.handleBackPressed());
    }

    // Job 3: a long press starts selection and shows the toolbar, taps and select-all toggle it,
    // Back leaves it and hides the toolbar.
    @Test
    public void longPressSelectsTapsToggleBackLeaves() throws Exception {
        videos("DCIM/Alpha/a1.mp4", "Movies/Beta/b1.mp4");
        open(1);
        // Long-pressing a folder selects every video path in it; its row then shows the check mark
        // instead of the overflow button.
        row(page.folderRecyclerView, "Alpha").performLongClick();
        assertTrue(page.selectMode);
        View alpha = row(page.folderRecyclerView, "Alpha");
        assertEquals(View.VISIBLE, alpha.findViewById(R.id.iv_select).getVisibility());
        assertEquals(View.GONE, alpha.findViewById(R.id.iv_more).getVisibility());
        row(page.folderRecyclerView, "Beta").performClick();
        // In selection mode a tap toggles a folder's videos: tapping Beta adds its video for two
        // paths, tapping again leaves only Alpha's, and no folder opens.
        assertEquals(2, page.folderListAdapter.getSelectedPaths().size());
        row(page.folderRecyclerView, "Beta").performClick();
        assertEquals(List.of(file("DCIM/Alpha/a1.mp4").getPath()), page.folderListAdapter.getSelectedPaths());
        assertEquals(View.GONE, page.videoRecyclerView.getVisibility());
        tool(R.id.iv_selection_all);
        assertEquals(2, page.folderListAdapter.getSelectedPaths().size());

        // Back ends selection mode, clears the marks and hides the toolbar without finishing the
        // activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertFalse(page.selectMode);
        assertEquals(View.GONE, toolbar());
        assertEquals(0, page.folderListAdapter.getSelectedPaths().size());
        assertEquals(View.VISIBLE, row(page.folderRecyclerView, "Alpha").findViewById(R.id.iv_more).getVisibility());
    }

    // Job 3: untoggling the last marked row ends selection by itself.
    @Test
    public void untogglingLastVideoEndsSelection() throws Exception {
        videos("Movies/Beta/b1.mp4", "Movies/Beta/b2.mp4");
        open(1);
        row(page.folderRecyclerView, "Beta").performClick();
        // A long press on a video selects just that one path.
        row(page.videoRecyclerView, "b2.mp4").performLongClick();
        assertEquals(List.of(file("Movies/Beta/b2.mp4").getPath()), page.videoListAdapter.getSelectedPaths());
        // Tapping the only marked video unmarks it, and an empty selection ends selection mode
        // with no Back.
        row(page.videoRecyclerView, "b2.mp4").performClick();
        assertFalse(page.selectMode);
        assertTrue(page.videoListAdapter.getSelectedPaths().isEmpty());
    }

    // Job 4: the toolbar's share, info and delete act on the selection.
    @Test
    public void selectionSharesShowsInfoAndDeletes() throws Exception {
        videos("DCIM/Alpha/a1.mp4", "Movies/Beta/b1.mp4", "Movies/Beta/b2.mp4");
        open(1);
        // Selecting the Beta folder selects both its videos, so the share sends two URIs and the
        // info dialog counts two.
        row(page.folderRecyclerView, "Beta").performLongClick();

        tool(R.id.lv_share);
        Intent share = started();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> uris = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        assertEquals("videoconvert.convert.videoconvert.provider", uris.get(0).getAuthority());

        tool(R.id.lv_info);
        Dialog info = dialog();
        assertEquals("2 Videos", text(info, R.id.tv_count));
        assertEquals("Beta", text(info, R.id.tv_name));
        click(info, R.id.btn_ok);

        tool(R.id.lv_delete);
        Dialog confirm = dialog();
        assertEquals("Delete this Video?", text(confirm, R.id.tv_title));
        // The delete runs in the background, so the remaining folder list is awaited before the
        // files are checked.
        click(confirm, R.id.btn_delete);
        waitFor(() -> folders().equals(List.of("Alpha")));
        assertFalse(file("Movies/Beta/b1.mp4").exists());
        assertFalse(file("Movies/Beta/b2.mp4").exists());
        assertTrue(file("DCIM/Alpha/a1.mp4").exists());
        assertFalse(page.selectMode);
        assertEquals(View.GONE, toolbar());
    }

    // Job 4: deleting every video of the open folder from the toolbar shows the folders again.
    @Test
    public void deletingAllVideosOfTheOpenFolderShowsTheFolders() throws Exception {
        videos("DCIM/Alpha/a1.mp4", "Movies/Beta/b1.mp4", "Movies/Beta/b2.mp4", "Download/Gamma/g1.mp4");
        open(1);
        row(page.folderRecyclerView, "Beta").performClick();
        row(page.videoRecyclerView, "b1.mp4").performLongClick();
        // With the first video marked by the long press, a tap adds the second, so the whole
        // folder is selected.
        row(page.videoRecyclerView, "b2.mp4").performClick();
        tool(R.id.lv_delete);
        click(dialog(), R.id.btn_delete);
        // Beta has no videos left, so the page returns from the emptied folder to the folder list.
        waitFor(() -> folders().equals(List.of("Alpha", "Gamma")));
        assertEquals(View.VISIBLE, page.folderRecyclerView.getVisibility());
        assertEquals(View.GONE, page.videoRecyclerView.getVisibility());
    }

    // Job 4: copy to a new folder made in FileBrowserDialog, with the progress dialog, then a reload.
    @Test
    public void selectionCopiesIntoNewFolderThenReloads() throws Exception {
        videos("DCIM/Alpha/a1.mp4", "Movies/Beta/b1.mp4", "Movies/Beta/b2.mp4");
        open(1);
        row(page.folderRecyclerView, "Beta").performClick();
        row(page.videoRecyclerView, "b1.mp4").performLongClick();

        tool(R.id.lv_copy);
        Dialog browser = dialog();
        assertEquals("Copy to", text(browser, R.id.tv_title));
        browse(browser, "DCIM");
        click(browser, R.id.iv_newfolder);
        Dialog newFolder = dialog();
        ((EditText) newFolder.findViewById(R.id.editText)).setText("Saved");
        click(newFolder, R.id.btn_ok);
        assertTrue(file("DCIM/Saved").isDirectory());
        browse(browser, "Saved");
        click(browser, R.id.tv_ok);

        // The reload and the progress dialog's close happen on their own schedules, so both are
        // awaited together.
        waitFor(() -> folders().contains("Saved") && progressShownAndClosed());
        assertTrue(file("DCIM/Saved/b1.mp4").exists());
        assertTrue(file("Movies/Beta/b1.mp4").exists());
        assertEquals(List.of("Alpha", "Beta", "Saved"), folders());
        // Counts follow the folder order: Alpha 1, Beta still 2 since the copy kept the original,
        // Saved 1.
        assertEquals(List.of("1 Videos", "2 Videos", "1 Videos"), counts());
        assertEquals(View.GONE, toolbar());
    }

    // Job 4: move the marked folders to a chosen folder, then a rescan and a reload.
    @Test
    public void selectionMovesFoldersThenReloads() throws Exception {
        videos("DCIM/Alpha/a1.mp4", "Movies/Beta/b1.mp4", "Movies/Beta/b2.mp4");
        open(1);
        row(page.folderRecyclerView, "Beta").performLongClick();

        tool(R.id.lv_cut);
        Dialog browser = dialog();
        assertEquals("Move to", text(browser, R.id.tv_title));
        // The move target is the existing DCIM/Alpha, so Alpha ends with its own video plus Beta's
        // two.
        browse(browser, "DCIM", "Alpha");
        click(browser, R.id.tv_ok);

        waitFor(() -> folders().equals(List.of("Alpha")) && toolbar() == View.GONE);
        assertEquals(List.of("3 Videos"), counts());
        assertTrue(file("DCIM/Alpha/b2.mp4").exists());
        assertFalse(file("Movies/Beta/b2.mp4").exists());
    }

    // Job 5: the folder menu hides a folder's videos in the hidden videos folder.
    @Test
    public void folderMenuHidesFolder() throws Exception {
        videos("DCIM/Alpha/a1.mp4", "Movies/Beta/b1.mp4", "Movies/Beta/b2.mp4");
        open(1);
        menu(row(page.folderRecyclerView, "Beta"), R.id.menu_hide);
        // The hide confirmation's button has id btn_delete; confirming moves the folder's files
        // into a hidden folder under Host.root() named after the folder.
        click(dialog(), R.id.btn_delete);

        waitFor(() -> folders().equals(List.of("Alpha")));
        File hidden = file(".videoconvert.convert.videoconvert/.Videos/Beta");
        assertTrue(new File(hidden, "b1.mp4").exists());
        assertTrue(new File(hidden, "b2.mp4").exists());
    }

    // Job 5: rename moves the videos to a sibling folder of the new name; info, share and delete.
    @Test
    public void folderMenuRenamesSharesShowsInfoAndDeletes() throws Exception {
        videos("DCIM/Alpha/a1.mp4", "Movies/Beta/b1.mp4", "Movies/Beta/b2.mp4");
        open(1);
        // The rename field starts with the folder's current name, and renaming moves its videos
        // into a sibling Movies/Trips.
        menu(row(page.folderRecyclerView, "Beta"), R.id.menu_rename);
        Dialog rename = dialog();
        EditText name = rename.findViewById(R.id.editText);
        assertEquals("Beta", name.getText().toString());
        name.setText("Trips");
        click(rename, R.id.btn_rename);
        waitFor(() -> folders().equals(List.of("Alpha", "Trips")));
        assertTrue(file("Movies/Trips/b1.mp4").exists());
        assertTrue(file("Movies/Trips/b2.mp4").exists());

        menu(row(page.folderRecyclerView, "Trips"), R.id.menu_share);
        Intent share = started();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        // The folder's share sends all its videos in one ACTION_SEND_MULTIPLE.
        assertEquals(2, share.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        menu(row(page.folderRecyclerView, "Trips"), R.id.menu_info);
        assertEquals("2 Videos", text(dialog(), R.id.tv_count));

        menu(row(page.folderRecyclerView, "Trips"), R.id.menu_delete);
        click(dialog(), R.id.btn_delete);
        waitFor(() -> folders().equals(List.of("Alpha")));
        assertFalse(file("Movies/Trips/b1.mp4").exists());
    }

    // Job 6: the video menu renames a video and keeps its extension; info and share.
    @Test
    public void videoMenuRenamesKeepingExtensionShowsInfoAndShares() throws Exception {
        videos("Movies/Beta/b1.mp4", "Movies/Beta/b2.mp4");
        open(1);
        row(page.folderRecyclerView, "Beta").performClick();
        menu(row(page.videoRecyclerView, "b1.mp4"), R.id.menu_rename);
        Dialog rename = dialog();
        EditText name = rename.findViewById(R.id.editText);
        // A video's rename field shows the name without its extension, and the saved name gets
        // .mp4 back.
        assertEquals("b1", name.getText().toString());
        name.setText("holiday");
        click(rename, R.id.btn_rename);
        waitFor(() -> rows(page.videoRecyclerView, R.id.tv_foldername).contains("holiday.mp4"));
        assertTrue(file("Movies/Beta/holiday.mp4").exists());
        assertFalse(file("Movies/Beta/b1.mp4").exists());

        menu(row(page.videoRecyclerView, "holiday.mp4"), R.id.menu_info);
        Dialog info = dialog();
        assertEquals("holiday.mp4", text(info, R.id.tv_name));
        assertEquals(file("Movies/Beta/holiday.mp4").getPath(), text(info, R.id.tv_path));

        menu(row(page.videoRecyclerView, "holiday.mp4"), R.id.menu_share);
        Intent chooser = started();
        // Sharing one video goes through a chooser whose wrapped intent is ACTION_SEND carrying
        // one stream.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    // Job 6: the video menu copies, moves and deletes one video.
    @Test
    public void videoMenuCopiesMovesAndDeletes() throws Exception {
        videos("DCIM/Alpha/a1.mp4", "Movies/Beta/b1.mp4", "Movies/Beta/b2.mp4");
        open(1);
        row(page.folderRecyclerView, "Beta").performClick();

        menu(row(page.videoRecyclerView, "b1.mp4"), R.id.menu_copy);
        Dialog browser = dialog();
        browse(browser, "DCIM", "Alpha");
        click(browser, R.id.tv_ok);
        // After the copy the open Beta list still has both videos while Alpha counts two, so the
        // copy kept the original.
        waitFor(() -> file("DCIM/Alpha/b1.mp4").exists() && counts().contains("2 Videos")
                && rows(page.videoRecyclerView, R.id.tv_foldername).size() == 2);

        menu(row(page.videoRecyclerView, "b2.mp4"), R.id.menu_move);
        browser = dialog();
        assertEquals("Move to", text(browser, R.id.tv_title));
        browse(browser, "DCIM", "Alpha");
        click(browser, R.id.tv_ok);
        // After the move only b1.mp4 is left in the open folder.
        waitFor(() -> rows(page.videoRecyclerView, R.id.tv_foldername).equals(List.of("b1.mp4")));
        assertTrue(file("DCIM/Alpha/b2.mp4").exists());
        assertFalse(file("Movies/Beta/b2.mp4").exists());

        menu(row(page.videoRecyclerView, "b1.mp4"), R.id.menu_delete);
        click(dialog(), R.id.btn_delete);
        // Deleting Beta's last video removes the folder; Alpha holds a1 plus the copied b1 and
        // moved b2.
        waitFor(() -> folders().equals(List.of("Alpha")));
        assertFalse(file("Movies/Beta/b1.mp4").exists());
        assertEquals(List.of("3 Videos"), counts());
    }

    // An empty selection only tells the user to select first.
    @Test
    public void actionsWithoutSelectionOnlyToast() throws Exception {
        videos("Movies/Beta/b1.mp4");
        open(1);
        // Called directly with nothing selected, the action only toasts and shows no dialog.
        page.handleMenuAction("menu_delete");
        assertEquals("Please select items first!", ShadowToast.getTextOfLatestToast());
        assertTrue(file("Movies/Beta/b1.mp4").exists());
        assertEquals(0, ShadowDialog.getShownDialogs().size());
    }

    // Jobs 4 and 6: a file task left with no paths (another task's end empties them) ends.
    @Test
    public void fileTasksEndWithNoPaths() throws Exception {
        open(1);
        // The selection is emptied before each task runs; each task is run directly on its own
        // daemon thread, so one that never ends cannot keep the test run alive, and it must finish
        // within 5 s.
        page.selectedPaths.clear();
        for (Runnable task : new Runnable[]{() -> page.new DeleteTask().doInBackground(),
                () -> page.new FileTransferTask(Host.root().getPath(), 1).doInBackground()}) {
            Thread thread = new Thread(task);
            thread.setDaemon(true);
            thread.start();
            thread.join(5000);
            assertFalse(thread.isAlive());
        }
    }

    // Job 5: hiding a folder named as one hidden before leaves that hidden file as it was.
    @Test
    public void hidingKeepsAHiddenFileOfTheSameName() throws Exception {
        // Two folders share the name Beta, so after the first hide a hidden file of the same name
        // already exists when the second is hidden.
        videos("Movies/Beta/b1.mp4", "DCIM/Beta/b1.mp4");
        open(1);
        File hidden = file(".videoconvert.convert.videoconvert/.Videos/Beta/b1.mp4");
        menu(row(page.folderRecyclerView, "Beta"), R.id.menu_hide);
        click(dialog(), R.id.btn_delete);
        waitFor(() -> folders().size() == 1);
        long size = hidden.length();
        menu(row(page.folderRecyclerView, "Beta"), R.id.menu_hide);
        click(dialog(), R.id.btn_delete);
        // There is no change to wait for, so the clock is only advanced before checking that the
        // hidden file's length is unchanged and the second Beta's video was not lost.
        settle();
        assertEquals(size, hidden.length());
        assertTrue(file("Movies/Beta/b1.mp4").exists() || file("DCIM/Beta/b1.mp4").exists());
    }

    // Jobs 4 and 6: copy, move and rename leave a video of the same name at the target as it was.
    @Test
    public void copyMoveAndRenameReplaceNoVideo() throws Exception {
        // Alpha already holds b1.mp4 and b2.mp4, so every copy, move or rename below targets a
        // name that is taken.
        videos("Movies/Beta/b1.mp4", "Movies/Beta/b2.mp4", "DCIM/Alpha/b1.mp4", "DCIM/Alpha/b2.mp4");
        open(1);
        row(page.folderRecyclerView, "Beta").performClick();
        menu(row(page.videoRecyclerView, "b1.mp4"), R.id.menu_copy);
        toAlpha();
        menu(row(page.videoRecyclerView, "b2.mp4"), R.id.menu_move);
        toAlpha();
        menu(row(page.videoRecyclerView, "b2.mp4"), R.id.menu_rename);
        Dialog rename = dialog();
        ((EditText) rename.findViewById(R.id.editText)).setText("b1");
        click(rename, R.id.btn_rename);
        row(page.videoRecyclerView, "b1.mp4").performLongClick();
        tool(R.id.lv_cut);
        toAlpha();
        while (page.handleBackPressed()) settle();
        row(page.folderRecyclerView, "Beta").performLongClick();
        tool(R.id.lv_cut);
        toAlpha();
        for (String name : List.of("b1.mp4", "b2.mp4")) {
            // The two sets start with different lengths, 1041 in Alpha and 1042 in Beta, so each
            // length shows that no file was replaced by the other.
            assertEquals(1041, file("DCIM/Alpha/" + name).length());
            assertEquals(1042, file("Movies/Beta/" + name).length());
        }
    }

    /**
     * Picks DCIM/Alpha in the latest file browser, confirms, then settles since the caller checks
     * the result only later.
     */
    private void toAlpha() {
        Dialog browser = dialog();
        browse(browser, "DCIM", "Alpha");
        click(browser, R.id.tv_ok);
        settle();
    }

    // The file dialogs shown when the screen is recreated (a rotation) come back closed, since
    // their listeners went with the old screen.
    @Test
    public void fileDialogsCloseWhenTheScreenIsRecreated() throws Exception {
        videos("DCIM/Alpha/a1.mp4", "Movies/Beta/b1.mp4");
        open(1);
        // Opens four dialogs in turn: the hide confirmation, the delete confirmation, the copy
        // browser and its new folder dialog.
        menu(row(page.folderRecyclerView, "Alpha"), R.id.menu_hide);
        menu(row(page.folderRecyclerView, "Beta"), R.id.menu_delete);
        row(page.folderRecyclerView, "Beta").performLongClick();
        tool(R.id.lv_copy);
        click(dialog(), R.id.iv_newfolder);
        assertEquals(4, dialogs());
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // None of the four returns in the recreated activity, and the unconfirmed delete left
        // Beta's video in place.
        assertEquals(0, dialogs());
        assertTrue(file("Movies/Beta/b1.mp4").exists());
    }

    /**
     * Counts the DialogFragments attached to the controller's current activity, which after a
     * recreate is the new one.
     */
    private int dialogs() {
        return (int) controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).count();
    }
}
