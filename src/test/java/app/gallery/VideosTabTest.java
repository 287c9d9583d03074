/*
 * Robolectric tests that drive HomeActivity's Videos tab against video files each test first
 * creates through Host under Host.root(). Each test builds its files, then start writes the sort
 * preference, creates the activity and waits until the tab shows either folders or its empty text.
 * The row helpers force a layout pass on a RecyclerView and read its child views by text. The menu
 * and dialog helpers pick popup items through ShadowPopupMenu and read the latest shown Dialog.
 * Work the app does off the main thread is awaited with waitFor, which advances the main looper's
 * clock and also sleeps in real time so that background threads can finish.
 */
package app.gallery;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import videoconvert.convert.videoconvert.Home.HomeActivity;
import videoconvert.convert.videoconvert.R;
import videoconvert.convert.videoconvert.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Videos tab of HomeActivity on video files the run creates. */
@RunWith(RobolectricTestRunner.class)
public class VideosTabTest {
    /**
     * Kept so a test can recreate the same activity, as the rotation test does; home and videos
     * are reassigned after each start and must be refreshed after a recreate.
     */
    private org.robolectric.android.controller.ActivityController<HomeActivity> controller;
    private HomeActivity home;
    private VideoFolderFragment videos;

    /**
     * Runs before every test, so each test starts from the state Host.install sets up and not from
     * files an earlier test left.
     */
    @Before
    public void setUp() {
        Host.install();
    }

    /** Starts HomeActivity in the given sort order (-1: the saved one) and waits for its Videos tab to load. */
    private void start(int sort) {
        // commit() writes synchronously, so the activity built on the next line already reads this
        // order; a negative sort leaves the stored value alone, which is how the last test checks
        // that a choice outlives a restart.
        if (sort >= 0) RuntimeEnvironment.getApplication().getSharedPreferences("Sortby", 0).edit().putInt("Sorting", sort).commit();
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        videos = home.videoFolderFragment;
        // emptyText is null until the fragment's view exists; after that, loading ends either with
        // at least one folder or with the empty text visible, and waiting for either covers both
        // the full and the empty device.
        waitFor(() -> videos.emptyText != null && (videos.allFolders.size() > 0 || videos.emptyText.getVisibility() == View.VISIBLE));
    }

    private static void waitFor(BooleanSupplier condition) {
        // At most 250 rounds of 20 ms clock plus 20 ms real sleep, so a condition that never holds
        // fails after about five seconds instead of hanging the run.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            // The clock moves too, so a task that another thread posts with a delay comes due.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One more idle runs whatever the last round's background work posted, so the final check
        // sees it.
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** After a delete, rename or copy: the delayed refresh, the media scan and the reload. */
    private void reloaded(BooleanSupplier condition) {
        // Moves the clock a full second first, so a refresh the app posts with a delay after the
        // file change is already due when waitFor starts polling.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitFor(condition);
    }

    private static List<View> rows(RecyclerView list) {
        // RecyclerView only creates and binds child views during layout, so measuring and laying
        // out at a fixed 1080 by 4000 pixels is what fills getChildCount; rows beyond that height
        // are not returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    /** The shown text of each folder row ("name count") or video row (title), ad rows left out. */
    private static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            TextView folder = row.findViewById(R.id.tv_folder_name), title = row.findViewById(R.id.tv_title);
            // A folder row gives its name and count joined by a space, e.g. "Movies" and "2"
            // become "Movies 2"; rows with neither id, such as ad rows, add nothing.
            if (folder != null) texts.add(folder.getText() + " " + ((TextView) row.findViewById(R.id.tv_total_videos)).getText());
            if (title != null) texts.add(title.getText().toString());
        }
        return texts;
    }

    /**
     * Returns the first laid-out folder row whose name matches exactly, or fails the test with the
     * missing name.
     */
    private View folderRow(String name) {
        for (View row : rows(videos.folderList)) {
            TextView t = row.findViewById(R.id.tv_folder_name);
            if (t != null && t.getText().toString().equals(name)) return row;
        }
        throw new AssertionError("no folder " + name);
    }

    private View videoRow(String title) {
        for (View row : rows(videos.videoList)) {
            TextView t = row.findViewById(R.id.tv_title);
            if (t != null && t.getText().toString().equals(title)) return row;
        }
        throw new AssertionError("no video " + title);
    }

    /**
     * The idle lets the click's posted work run so the video list is shown before the caller
     * inspects it.
     */
    private void open(String folder) {
        folderRow(folder).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Folder rows and video rows both use iv_folder_three for their overflow button, so this
     * serves both; the chosen item is passed straight to the popup's listener. The returned dialog
     * is whichever was shown last, which may be an older one if the item shows none.
     */
    private static Dialog menu(View row, int item) {
        row.findViewById(R.id.iv_folder_three).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Idles first so pending fragment transactions have committed, then returns the first attached
     * fragment of the type or fails.
     */
    private <T> T shown(Class<T> type) {
        ShadowLooper.idleMainLooper();
        for (Object f : home.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void listsVideoFoldersWithCountsInTheSavedOrder() throws Exception {
        // Two videos in Movies and one each in Download and DCIM/Camera, so the listing must group
        // by parent folder and name the nested one by its last segment, Camera.
        Host.video("Movies/b.mp4", 60000);
        Host.video("Movies/a.mp4", 30000);
        Host.video("Download/clip.mp4", 45000);
        Host.video("DCIM/Camera/c.mp4", 45000);
        start(1);
        assertEquals(View.VISIBLE, videos.folderList.getVisibility());
        assertEquals(View.GONE, videos.emptyText.getVisibility());
        // The expected order is the one saved sort value 1 gives for these files, not the order
        // they were created in.
        assertEquals(Arrays.asList("Movies 2", "Download 1", "Camera 1"), texts(videos.folderList));
    }

    @Test
    public void anEmptyDeviceShowsTheEmptyText() {
        // No videos are created, so loading ends with the empty text and the laid-out list has no
        // rows.
        start(0);
        assertEquals(View.VISIBLE, videos.emptyText.getVisibility());
        assertEquals(0, rows(videos.folderList).size());
    }

    @Test
    public void tappingAFolderListsItsVideosAndBackReturns() throws Exception {
        Host.video("Movies/b.mp4", 60000);
        // 3725000 ms is 3725 s, one hour, two minutes and five seconds, which the row formats as
        // "01:02:05" below.
        Host.video("Movies/a.mp4", 3725000);
        Host.video("Download/clip.mp4", 45000);
        start(0);
        open("Movies");
        assertEquals(View.VISIBLE, videos.videoList.getVisibility());
        assertEquals(View.GONE, videos.folderList.getVisibility());
        assertEquals(Arrays.asList("a.mp4", "b.mp4"), texts(videos.videoList));
        assertEquals("01:02:05", ((TextView) videoRow("a.mp4").findViewById(R.id.tv_duration)).getText().toString());

        videoRow("b.mp4").performClick();
        // The tap starts the player with the tapped file's path and the open folder's two videos
        // as its list.
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(videoconvert.convert.videoconvert.Home.videoplayer.view.ZoomablePlayerScreenActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(new File(Host.root(), "Movies/b.mp4").getPath(), play.getStringExtra("path"));
        assertEquals(2, play.getStringArrayListExtra("list").size());

        // Back inside a folder returns to the folder list instead of finishing the activity.
        home.onBackPressed();
        assertEquals(View.VISIBLE, videos.folderList.getVisibility());
        assertEquals(View.GONE, videos.videoList.getVisibility());
        assertFalse(home.isFinishing());

        // Tapping the Videos tab inside a folder also goes back to the folders.
        open("Download");
        // The tab tap is checked to reuse the same fragment instance rather than replace it.
        home.findViewById(R.id.tab_video).performClick();
        assertEquals(View.VISIBLE, videos.folderList.getVisibility());
        assertEquals(videos, home.videoFolderFragment);
    }

    @Test
    public void searchFiltersFoldersAndVideosByName() throws Exception {
        Host.video("Movies/Holiday.mp4", 60000);
        Host.video("Movies/Party.mp4", 60000);
        Host.video("Download/clip.mp4", 45000);
        start(0);
        home.findViewById(R.id.iv_search).performClick();
        // "MOV" matches "Movies", so the filter ignores case; clearing it brings Download back.
        home.searchInput.setText("MOV");
        assertEquals(Arrays.asList("Movies 2"), texts(videos.folderList));
        home.searchInput.setText("");
        assertEquals(Arrays.asList("Download 1", "Movies 2"), texts(videos.folderList));

        open("Movies");
        // Inside a folder the same field filters video titles: "holi" keeps only Holiday.mp4, and
        // "zzz" leaves nothing, which shows the empty text.
        home.searchInput.setText("holi");
        assertEquals(Arrays.asList("Holiday.mp4"), texts(videos.videoList));
        home.searchInput.setText("zzz");
        assertEquals(View.VISIBLE, videos.emptyText.getVisibility());
        // Leaving the folder gives it back the videos the filter left out.
        home.findViewById(R.id.tab_video).performClick();
        open("Movies");
        assertEquals(Arrays.asList("Holiday.mp4", "Party.mp4"), texts(videos.videoList));
    }

    @Test
    public void videoRowMenuRenamesShowsDetailsAndDeletes() throws Exception {
        File a = Host.video("Movies/a.mp4", 90000);
        File b = Host.video("Movies/b.mp4", 60000);
        start(0);
        open("Movies");

        // The item with id share1 opens the details dialog; 90000 ms is shown as "01:30".
        Dialog details = menu(videoRow("a.mp4"), R.id.share1);
        assertEquals("a.mp4", text(details, R.id.video_name));
        assertEquals(a.getAbsolutePath(), text(details, R.id.video_path));
        assertEquals("01:30", text(details, R.id.video_duration));
        assertEquals("1kb", text(details, R.id.video_size));
        assertFalse(text(details, R.id.video_date_added).isEmpty());
        // The values are laid out beside their labels, not in a column of no width.
        assertTrue(details.findViewById(R.id.video_name).getWidth() > 0);
        details.findViewById(R.id.btn_ok).performClick();
        assertFalse(details.isShowing());

        Dialog rename = menu(videoRow("a.mp4"), R.id.rename1);
        EditText name = rename.findViewById(R.id.rename_file);
        // The rename field shows the name without its extension, and the saved name gets ".mp4"
        // back, so "trip" becomes trip.mp4.
        assertEquals("a", name.getText().toString());
        name.setText("trip");
        rename.findViewById(R.id.rename).performClick();
        assertFalse(a.exists());
        assertTrue(new File(a.getParentFile(), "trip.mp4").exists());
        // The rename changes the file at once, but the list only updates after the delayed
        // refresh, so the new order is awaited.
        reloaded(() -> texts(videos.videoList).equals(Arrays.asList("b.mp4", "trip.mp4")));

        Dialog delete = menu(videoRow("b.mp4"), R.id.delete1);
        // Cancel must leave the file; only a second dialog confirmed with OK deletes it.
        delete.findViewById(R.id.btn_cancel).performClick();
        assertTrue(b.exists());
        delete = menu(videoRow("b.mp4"), R.id.delete1);
        delete.findViewById(R.id.btn_ok).performClick();
        assertFalse(b.exists());
        reloaded(() -> texts(videos.videoList).equals(Arrays.asList("trip.mp4")));
    }

    @Test
    public void folderRowMenuRenamesShowsDetailsAndDeletes() throws Exception {
        File a = Host.video("Movies/a.mp4", 90000);
        Host.video("Movies/b.mp4", 60000);
        File clip = Host.video("Download/clip.mp4", 45000);
        start(0);

        Dialog details = menu(folderRow("Movies"), R.id.share1);
        assertEquals("Movies", text(details, R.id.folder_name));
        assertEquals(a.getParent(), text(details, R.id.folder_path));
        assertEquals("2", text(details, R.id.total_videos));
        // The folder's size is the formatted sum of both its videos' lengths, computed here the
        // same way the dialog is expected to.
        assertEquals(util.SizeFormatter.formatSize(a.length() + new File(a.getParentFile(), "b.mp4").length()), text(details, R.id.HDvpSize));
        details.findViewById(R.id.btn_ok).performClick();

        Dialog rename = menu(folderRow("Movies"), R.id.rename1);
        assertEquals("Movies", ((EditText) rename.findViewById(R.id.rename_file)).getText().toString());
        ((EditText) rename.findViewById(R.id.rename_file)).setText("Films");
        // Renaming a folder moves its videos into a folder of the new name under Host.root();
        // afterwards Films sorts after Download.
        rename.findViewById(R.id.rename).performClick();
        assertTrue(new File(Host.root(), "Films/a.mp4").exists());
        assertTrue(new File(Host.root(), "Films/b.mp4").exists());
        reloaded(() -> texts(videos.folderList).equals(Arrays.asList("Download 1", "Films 2")));

        // Deleting a folder from its menu removes its video file, and the reload drops the folder.
        menu(folderRow("Download"), R.id.delete1).findViewById(R.id.btn_ok).performClick();
        assertFalse(clip.exists());
        reloaded(() -> texts(videos.folderList).equals(Arrays.asList("Films 2")));
    }

    @Test
    public void selectionSharesCopiesMovesDeletesAndTells() throws Exception {
        File a = Host.video("Movies/a.mp4", 90000);
        File b = Host.video("Movies/b.mp4", 60000);
        Host.video("Download/clip.mp4", 45000);
        new File(Host.root(), "Backup").mkdirs();
        start(0);
        open("Movies");

        // Long press selects a video and shows the selection toolbar.
        videoRow("a.mp4").performLongClick();
        // The long press enters selection with only the pressed video marked, which the two
        // iv_select checks below confirm.
        assertEquals(View.VISIBLE, home.findViewById(R.id.selection_bar).getVisibility());
        assertEquals(View.VISIBLE, videoRow("a.mp4").findViewById(R.id.iv_select).getVisibility());
        assertEquals(View.GONE, videoRow("b.mp4").findViewById(R.id.iv_select).getVisibility());

        // With one video selected, the info dialog counts 1 and shows that video's formatted size.
        home.findViewById(R.id.iv_info).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("1", text(info, R.id.total_videos));
        assertEquals(util.SizeFormatter.formatSize(a.length()), text(info, R.id.HDvpSize));
        info.findViewById(R.id.btn_ok).performClick();
        assertFalse(info.isShowing());

        home.findViewById(R.id.iv_select_all).performClick();
        home.findViewById(R.id.iv_share).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> uris = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Select-all marks both videos of Movies, and the share sends them as content URIs under
        // the app's provider authority rather than as file paths.
        assertEquals(2, uris.size());
        assertEquals("content", uris.get(0).getScheme());
        assertEquals("videoconvert.convert.videoconvert.provider", uris.get(0).getAuthority());

        // Copy: browse into Backup, make a new folder there, choose it.
        home.findViewById(R.id.iv_copy).performClick();
        FileManagerDialogFragment picker = shown(FileManagerDialogFragment.class);
        assertEquals("Copy to", picker.titleText.getText().toString());
        // Tapping the Backup row browses into it, and currentPath follows.
        for (View row : rows(picker.directoryList)) {
            if (((TextView) row.findViewById(R.id.tv_foldername)).getText().toString().equals("Backup")) row.performClick();
        }
        assertEquals(new File(Host.root(), "Backup").getAbsolutePath(), picker.currentPath);
        picker.newFolderButton.performClick();
        NewFolderDialogFragment newFolder = shown(NewFolderDialogFragment.class);
        // Passes unless OK is enabled while the name is empty, so an empty name cannot be
        // confirmed.
        assertFalse(newFolder.okButton.isEnabled() && newFolder.nameField.getText().length() == 0);
        newFolder.nameField.setText("Trips");
        newFolder.okButton.performClick();
        // Backup held no folders before, so after creating Trips the picker lists just that one
        // entry, which the next line opens.
        assertEquals(1, picker.directories.size());
        rows(picker.directoryList).get(0).performClick();
        picker.okButton.performClick();
        File copies = new File(Host.root(), "Backup/Trips");
        // The copies run beside the screen; the media store's change can reload the list before
        // the scan's refresh ends the selection.
        reloaded(() -> videos.allFolders.stream().anyMatch(f -> f != null && f.name.equals("Trips") && f.count == 2)
                && home.findViewById(R.id.selection_bar).getVisibility() == View.GONE);
        // A copy leaves both originals in Movies; the selection's two files now also exist under
        // Backup/Trips.
        assertTrue(new File(copies, "a.mp4").exists() && new File(copies, "b.mp4").exists());
        assertTrue(a.exists() && b.exists());

        // Move the Trips folder's videos to Download.
        home.onBackPressed();
        folderRow("Trips").performLongClick();
        home.findViewById(R.id.iv_copy).performClick();
        picker = shown(FileManagerDialogFragment.class);
        assertEquals("Copy to", picker.titleText.getText().toString());
        // Cancelling the copy picker keeps the selection, so the move below acts on the same
        // folder.
        picker.cancelButton.performClick();
        home.findViewById(R.id.iv_move).performClick();
        picker = shown(FileManagerDialogFragment.class);
        assertEquals("Move to", picker.titleText.getText().toString());
        // loadDirectory jumps straight to Download instead of tapping through rows.
        picker.loadDirectory(new File(Host.root(), "Download").getAbsolutePath());
        picker.okButton.performClick();
        assertTrue(new File(Host.root(), "Download/a.mp4").exists());
        assertFalse(new File(copies, "a.mp4").exists());
        // Download now holds clip.mp4 plus the two moved videos, hence "Download 3"; Trips is gone
        // since it has no videos left.
        reloaded(() -> texts(videos.folderList).equals(Arrays.asList("Download 3", "Movies 2")));

        // Delete the selected folder's videos after the confirmation.
        folderRow("Download").performLongClick();
        home.findViewById(R.id.iv_delete).performClick();
        // The confirmation's OK does the delete; the folder then vanishes on reload.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertFalse(new File(Host.root(), "Download/clip.mp4").exists());
        reloaded(() -> texts(videos.folderList).equals(Arrays.asList("Movies 2")));
    }

    @Test
    public void aCopyIntoItsOwnFolderKeepsTheVideoAndAFolderMovedAwayIsLeft() throws Exception {
        File a = Host.video("Movies/a.mp4", 1000);
        Host.video("Movies/b.mp4", 1000);
        Host.video("Alpha/x.mp4", 1000);
        Host.video("Zeta/z.mp4", 1000);
        long size = a.length();
        start(0);
        open("Movies");
        videoRow("a.mp4").performLongClick();
        home.findViewById(R.id.iv_copy).performClick();
        // The target is the video's own folder, so the copy's source and target are the same file;
        // the unchanged length afterwards shows it was not truncated or overwritten.
        shown(FileManagerDialogFragment.class).loadDirectory(a.getParent());
        shown(FileManagerDialogFragment.class).okButton.performClick();
        reloaded(() -> home.findViewById(R.id.selection_bar).getVisibility() == View.GONE);
        assertEquals(size, a.length());

        // Both videos move to Alpha: the reload shows the folders, not another folder's videos.
        home.findViewById(R.id.iv_select_all).performClick();
        home.findViewById(R.id.iv_move).performClick();
        shown(FileManagerDialogFragment.class).loadDirectory(new File(Host.root(), "Alpha").getAbsolutePath());
        shown(FileManagerDialogFragment.class).okButton.performClick();
        reloaded(() -> videos.folderList.getVisibility() == View.VISIBLE);
        // Movies has no videos left after the move, so the view returns to the folder list: Alpha
        // holds x.mp4 plus the two moved videos.
        assertEquals(Arrays.asList("Alpha 3", "Zeta 1"), texts(videos.folderList));
    }

    @Test
    public void eachSortChoiceReordersTheListAndIsKept() throws Exception {
        // Names Alpha < Beta < Gamma; dates Beta < Alpha < Gamma; sizes Alpha < Gamma < Beta.
        String[] names = {"Alpha", "Beta", "Gamma"};
        long[] ages = {2000, 3000, 1000};
        int[] sizes = {0, 9000, 4000};
        for (int i = 0; i < 3; i++) {
            // Each folder gets one video; the appended zero bytes (0, 9000 and 4000) make sizes
            // Alpha < Gamma < Beta, and the modification times go back 2000, 3000 and 1000
            // seconds, which gives the date order in the comment above.
            File f = Host.video(names[i] + "/" + names[i].toLowerCase() + ".mp4", 1000);
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(f, true)) {
                out.write(new byte[sizes[i]]);
            }
            f.setLastModified(System.currentTimeMillis() - ages[i] * 1000);
        }
        start(0);
        // Each pair is a field then a direction, paired by index with the expected folder order;
        // for example size ascending gives Alpha, Gamma, Beta from the bytes appended above.
        int[][] choices = {{R.id.rl_bg_name, R.id.rl_bg_dese}, {R.id.rl_bg_name, R.id.rl_bg_asce}, {R.id.rl_bg_date, R.id.rl_bg_asce},
                {R.id.rl_bg_date, R.id.rl_bg_dese}, {R.id.rl_bg_size, R.id.rl_bg_asce}, {R.id.rl_bg_size, R.id.rl_bg_dese}};
        String[][] orders = {{"Gamma", "Beta", "Alpha"}, {"Alpha", "Beta", "Gamma"}, {"Beta", "Alpha", "Gamma"},
                {"Gamma", "Alpha", "Beta"}, {"Alpha", "Gamma", "Beta"}, {"Beta", "Gamma", "Alpha"}};
        for (int c = 0; c < choices.length; c++) {
            home.findViewById(R.id.iv_more).performClick();
            PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
            // In the iv_more popup the item with id share1 opens the sort dialog.
            shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.share1));
            Dialog dialog = shown(videoconvert.convert.videoconvert.Home.SortDialogFragment.class).getDialog();
            dialog.findViewById(choices[c][0]).performClick();
            dialog.findViewById(choices[c][1]).performClick();
            dialog.findViewById(R.id.btn_apply).performClick();
            List<String> expected = new ArrayList<>();
            for (String name : orders[c]) expected.add(name + " 1");
            // The reordering is applied asynchronously, so each expected order is awaited rather
            // than asserted at once.
            waitFor(() -> texts(videos.folderList).equals(expected));
        }
        // The same menu opens the equalizer.
        home.findViewById(R.id.iv_more).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.equlizer));
        assertEquals(videoconvert.convert.videoconvert.Home.EqualizerActiivty.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // The next start keeps size, descending.
        start(-1);
        assertEquals(Arrays.asList("Beta 1", "Gamma 1", "Alpha 1"), texts(videos.folderList));
    }

    @Test
    public void theSortDialogOutlivesARotationAndTheFolderPickerCloses() throws Exception {
        Host.video("Alpha/a.mp4", 1000);
        Host.video("Beta/b.mp4", 1000);
        start(0);
        // A copy picker is opened first so the recreate below has both a file dialog and the sort
        // dialog showing.
        folderRow("Alpha").performLongClick();
        home.findViewById(R.id.iv_copy).performClick();
        shown(FileManagerDialogFragment.class);
        home.findViewById(R.id.iv_more).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.share1));
        shown(videoconvert.convert.videoconvert.Home.SortDialogFragment.class);
        // After the recreate the old home is gone; the copy picker is expected to be dismissed
        // while the sort dialog is restored.
        home = controller.recreate().get();
        ShadowLooper.idleMainLooper();
        assertFalse(home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof FileManagerDialogFragment));
        Dialog sort = shown(videoconvert.convert.videoconvert.Home.SortDialogFragment.class).getDialog();
        sort.findViewById(R.id.rl_bg_name).performClick();
        sort.findViewById(R.id.rl_bg_dese).performClick();
        sort.findViewById(R.id.btn_apply).performClick();
        // The recreated activity has its own fragment, so videos must be re-read before waiting on
        // its list.
        videos = home.videoFolderFragment;
        waitFor(() -> texts(videos.folderList).equals(Arrays.asList("Beta 1", "Alpha 1")));
    }

    @Test
    public void renameKeepsOnlyTheLastExtension() throws Exception {
        File clip = Host.video("Movies/my.trip.mp4", 1000);
        Host.video("Movies/other.mp4", 1000);
        start(0);
        open("Movies");
        Dialog rename = menu(videoRow("my.trip.mp4"), R.id.rename1);
        EditText name = rename.findViewById(R.id.rename_file);
        // Only the last extension is stripped for editing, so "my.trip.mp4" shows as "my.trip",
        // and a new name with a dot still gets ".mp4" appended.
        assertEquals("my.trip", name.getText().toString());
        name.setText("summer.2024");
        rename.findViewById(R.id.rename).performClick();
        assertFalse(clip.exists());
        assertTrue(new File(clip.getParentFile(), "summer.2024.mp4").exists());
    }

    @Test
    public void actionsOnAnEmptySelectionOnlyTell() throws Exception {
        File a = Host.video("Movies/a.mp4", 1000);
        Host.video("Download/b.mp4", 1000);
        start(0);
        folderRow("Movies").performLongClick();
        // The second long press unmarks the folder, leaving the selection bar up with nothing
        // selected.
        folderRow("Movies").performLongClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.selection_bar).getVisibility());
        home.findViewById(R.id.iv_share).performClick();
        // The toast text is asserted exactly as the app shows it, spelling included.
        assertEquals("please select items frist!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        Dialog before = ShadowDialog.getLatestDialog();
        home.findViewById(R.id.iv_delete).performClick();
        // The latest dialog is unchanged, so delete on an empty selection opened no confirmation.
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertTrue(a.exists());
        home.onBackPressed();
        assertEquals(View.GONE, home.findViewById(R.id.selection_bar).getVisibility());
    }
}
