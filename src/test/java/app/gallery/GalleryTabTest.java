/*
 * Runs HomeActivity's Gallery tab under Robolectric with native graphics, on images each setUp
 * writes: two in DCIM/Camera, one in Pictures/Screens and one in Download. start stores the sort
 * choice in shared preferences, builds the activity, switches to the tab and polls until folders
 * or the empty view appear. cells lays a RecyclerView out so its rows exist, and folders, folder,
 * open, picker and choose build on it to read and drive the grids and the folder picker.
 */
package app.gallery;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import util.SizeFormatter;
import videoconvert.convert.videoconvert.Home.HomeActivity;
import videoconvert.convert.videoconvert.Home.SortDialogFragment;
import videoconvert.convert.videoconvert.Home.SwipeActivity;
import videoconvert.convert.videoconvert.Home.SwipeActivityTest;
import videoconvert.convert.videoconvert.R;
import videoconvert.convert.videoconvert.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Gallery tab of HomeActivity on pictures the run creates. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTabTest {
    private HomeActivity home;
    private GalleryFragment gallery;
    /**
     * a and b are the Camera folder's two images, shot is the only one in Screens and note the
     * only one in Download.
     */
    private File a, b, shot, note;

    @Before
    public void setUp() throws Exception {
        Host.install();
        a = Host.image("DCIM/Camera/a.png", 40, 40, Color.RED);
        b = Host.image("DCIM/Camera/b.png", 40, 40, Color.GREEN);
        shot = Host.image("Pictures/Screens/shot.png", 400, 300, Color.BLUE);
        note = Host.image("Download/note.png", 120, 90, Color.YELLOW);
    }

    private void start(int sort) {
        // commit writes synchronously, so the sort value is stored before HomeActivity is built on
        // the next line.
        RuntimeEnvironment.getApplication().getSharedPreferences("Sortby", 0).edit().putInt("Sorting", sort).commit();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tab_gallery).performClick();
        ShadowLooper.idleMainLooper();
        // Index 2 is the Gallery tab after the click.
        assertEquals(2, home.currentTab);
        gallery = home.galleryFragment;
        // Folders do not arrive at once, so the wait ends when either some folder is known or the
        // empty view is shown.
        waitFor(() -> gallery.allFolders.size() > 0 || (gallery.emptyView != null && gallery.emptyView.getVisibility() == View.VISIBLE));
    }

    private static void waitFor(BooleanSupplier condition) {
        // Polls at most 250 times, idling the main looper and sleeping 20 ms between checks, about
        // 5 s in all, so work from other threads can post its results; a last idle and check then
        // fail the test with "timed out".
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static List<View> cells(RecyclerView grid) {
        // A RecyclerView creates child views only once measured and laid out; a 960 x 3000 px area
        // lets the cells of these short lists be laid out so getChildAt can reach them.
        grid.measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 960, 3000);
        List<View> cells = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) cells.add(grid.getChildAt(i));
        return cells;
    }

    /** "name count" of each folder cell. */
    private List<String> folders() {
        List<String> texts = new ArrayList<>();
        // Joins the two texts of each cell, e.g. "Camera 2" for the Camera folder with its two
        // images.
        for (View cell : cells(gallery.folderRecycler)) {
            texts.add(((TextView) cell.findViewById(R.id.tv_folder)).getText() + " " + ((TextView) cell.findViewById(R.id.tv_folder2)).getText());
        }
        return texts;
    }

    private View folder(String name) {
        for (View cell : cells(gallery.folderRecycler)) {
            // Matches the folder name exactly; no match fails the test.
            if (((TextView) cell.findViewById(R.id.tv_folder)).getText().toString().equals(name)) return cell;
        }
        throw new AssertionError("no folder " + name);
    }

    private void open(String name) {
        folder(name).performClick();
        ShadowLooper.idleMainLooper();
        // Opening a folder shows the image grid in place of the folder grid.
        assertEquals(View.VISIBLE, gallery.imageRecycler.getVisibility());
    }

    private FileManagerDialogFragment picker() {
        ShadowLooper.idleMainLooper();
        // The picker is a dialog fragment, found among the activity's fragments once the looper
        // has run the pending transaction.
        for (Object f : home.getSupportFragmentManager().getFragments()) if (f instanceof FileManagerDialogFragment) return (FileManagerDialogFragment) f;
        throw new AssertionError("no folder picker");
    }

    private void choose(File folder) {
        FileManagerDialogFragment picker = picker();
        // Loads the target folder directly instead of navigating to it, then confirms with OK,
        // which starts the copy or move.
        picker.loadDirectory(folder.getAbsolutePath());
        picker.okButton.performClick();
    }

    @Test
    public void foldersInTheSavedOrderOpenToImagesThatOpenTheViewer() throws Exception {
        start(0);
        // With sort value 0 the folders come in name order, each with its image count.
        assertEquals(Arrays.asList("Camera 2", "Download 1", "Screens 1"), folders());
        SwipeActivityTest.screenshot(home, "gallery_tab.png");

        // The interstitial does not fill, so the folder opens at once.
        open("Camera");
        List<View> images = cells(gallery.imageRecycler);
        assertEquals(2, images.size());
        // Either cell may hold a or b, so the path check accepts both; the parent-folder extra
        // must be the Camera folder.
        images.get(1).performClick();
        Intent viewer = shadowOf(home).getNextStartedActivity();
        assertEquals(SwipeActivity.class.getName(), viewer.getComponent().getClassName());
        String path = viewer.getStringExtra("imagepath");
        assertTrue(path.equals(a.getPath()) || path.equals(b.getPath()));
        assertEquals(a.getParent(), viewer.getStringExtra("parentFIlepath"));

        // Back from the image grid returns to the folder grid rather than leaving the activity.
        home.onBackPressed();
        assertEquals(View.VISIBLE, gallery.folderRecycler.getVisibility());
        assertEquals(View.GONE, gallery.imageRecycler.getVisibility());
        assertEquals(3, folders().size());
    }

    @Test
    public void selectionSharesInfoCopiesMovesAndDeletes() throws Exception {
        start(0);
        // Nothing selected: every action only asks for a selection.
        home.findViewById(R.id.iv_share).performClick();
        // The toast text is compared exactly as the app spells it.
        assertEquals("please select items frist!", ShadowToast.getTextOfLatestToast());

        // A long press on a folder selects all its images.
        assertTrue(folder("Camera").performLongClick());
        assertEquals(View.VISIBLE, home.findViewById(R.id.selection_bar).getVisibility());
        assertEquals(View.VISIBLE, folder("Camera").findViewById(R.id.iv_select).getVisibility());
        home.findViewById(R.id.iv_info).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        // The info dialog counts the two Camera images and shows the sum of their byte sizes
        // through SizeFormatter.formatSize.
        assertEquals("2", ((TextView) info.findViewById(R.id.total_videos)).getText().toString());
        assertEquals(SizeFormatter.formatSize(a.length() + b.length()), ((TextView) info.findViewById(R.id.HDvpSize)).getText().toString());
        info.findViewById(R.id.btn_ok).performClick();
        assertFalse(info.isShowing());

        home.findViewById(R.id.iv_share).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        // Sharing several images uses ACTION_SEND_MULTIPLE with one Uri per image.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> streams = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, streams.size());

        // Copy the folder's images into Download; the scan that follows ends the selection.
        File download = note.getParentFile();
        home.findViewById(R.id.iv_copy).performClick();
        assertEquals("Copy to", picker().titleText.getText().toString());
        choose(download);
        // The copies keep their names in Download and the sources stay in place.
        assertTrue(new File(download, "a.png").exists());
        assertTrue(new File(download, "b.png").exists());
        assertTrue(a.exists());
        // Advancing the looper by one second runs delayed work, after which the test waits for the
        // selection bar to close.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitFor(() -> home.findViewById(R.id.selection_bar).getVisibility() == View.GONE);

        // Move the first image of Camera into Screens.
        open("Camera");
        // A long press on an image cell selects just that image; its path is kept to check the
        // move.
        assertTrue(cells(gallery.imageRecycler).get(0).performLongClick());
        String moved = gallery.imageAdapter.getSelectedPaths().get(0);
        home.findViewById(R.id.iv_move).performClick();
        assertEquals("Move to", picker().titleText.getText().toString());
        choose(shot.getParentFile());
        // The move removes the file from Camera and creates one of the same name in Screens.
        assertFalse(new File(moved).exists());
        assertTrue(new File(shot.getParentFile(), new File(moved).getName()).exists());
        waitFor(() -> home.findViewById(R.id.selection_bar).getVisibility() == View.GONE);

        // The scan refreshes the folder to the other image: delete it after the confirmation; the
        // gallery reloads without Camera and shows the folders again.
        waitFor(() -> cells(gallery.imageRecycler).size() == 1);
        assertTrue(cells(gallery.imageRecycler).get(0).performLongClick());
        String deleted = gallery.imageAdapter.getSelectedPaths().get(0);
        home.findViewById(R.id.iv_delete).performClick();
        // Cancel in the confirmation leaves the file; OK on the second try deletes it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue(new File(deleted).exists());
        home.findViewById(R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertFalse(new File(deleted).exists());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Download then holds note plus the copied a and b, Screens holds shot plus the moved
        // image, and the emptied Camera folder is no longer listed.
        waitFor(() -> gallery.folderRecycler.getVisibility() == View.VISIBLE && folders().equals(Arrays.asList("Download 3", "Screens 2")));
    }

    @Test
    public void aCopyIntoTheImagesOwnFolderKeepsThem() throws Exception {
        // Copying Camera's images into Camera itself must not truncate or replace a, so its length
        // before and after must match.
        long size = a.length();
        start(0);
        folder("Camera").performLongClick();
        home.findViewById(R.id.iv_copy).performClick();
        choose(a.getParentFile());
        assertEquals(size, a.length());
    }

    @Test
    public void theSortDialogReordersTheGallery() throws Exception {
        // Camera's images are 3000 s old, Download's 2000 s and Screens' 1000 s, so newest first
        // is Screens, Download, Camera.
        a.setLastModified(System.currentTimeMillis() - 3000_000);
        b.setLastModified(System.currentTimeMillis() - 3000_000);
        shot.setLastModified(System.currentTimeMillis() - 1000_000);
        note.setLastModified(System.currentTimeMillis() - 2000_000);
        start(0);
        // Each choice is a sort field and a direction clicked in the sort dialog (name descending,
        // date descending, size ascending); orders holds the expected folder list at the same
        // index.
        int[][] choices = {{R.id.rl_bg_name, R.id.rl_bg_dese}, {R.id.rl_bg_date, R.id.rl_bg_dese}, {R.id.rl_bg_size, R.id.rl_bg_asce}};
        String[][] orders = {{"Screens 1", "Download 1", "Camera 2"}, {"Screens 1", "Download 1", "Camera 2"}, {"Camera 2", "Download 1", "Screens 1"}};
        for (int c = 0; c < choices.length; c++) {
            home.findViewById(R.id.iv_more).performClick();
            PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
            // The overflow menu item with id share1 is the one that opens the sort dialog.
            shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.share1));
            ShadowLooper.idleMainLooper();
            Dialog dialog = null;
            // The sort dialog is a fragment, so its Dialog is taken from the fragment manager
            // after the looper runs.
            for (Object f : home.getSupportFragmentManager().getFragments()) if (f instanceof SortDialogFragment) dialog = ((SortDialogFragment) f).getDialog();
            dialog.findViewById(choices[c][0]).performClick();
            dialog.findViewById(choices[c][1]).performClick();
            dialog.findViewById(R.id.btn_apply).performClick();
            List<String> expected = Arrays.asList(orders[c]);
            // The new order does not show at once, so the grid is polled until it matches.
            waitFor(() -> folders().equals(expected));
        }
    }
}
