/*
 * Exercises the video list screen as the folder list opens it. setUp puts three videos in Movies
 * and one in Other. openMovies taps the Movies row and builds the screen from the intent that tap
 * started, so the extras are the ones the folder list sends. Tests cover listing, sorting, search,
 * tap to play, Back, and the long-press menu. The menu's actions are run on rows from the full
 * list and from search results, including the write-permission request.
 */
package videoconvert.convert.videoconvert.Player_activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import lib.folderpicker.FolderPicker;
import videoconvert.convert.videoconvert.R;
import videoconvert.convert.videoconvert.host.Host;

@RunWith(RobolectricTestRunner.class)
public class Max_Player_VideoListActivityTest {
    private File big;
    private File small;

    @Before
    public void setUp() throws Exception {
        Host.install();
        big = Host.video("Movies/b_long_name_video.mp4", 30000);
        small = Host.video("Movies/a.mp4", 60000);
        Host.video("Movies/c.mp4", 1000);
        // Other gives openMovies a second row to sort past, and gives copy and move a target
        // folder.
        Host.video("Other/x.mp4", 1000);
    }

    /** The video list as the folder list opens it: tapping the "Movies" row. */
    static Max_Player_VideoListActivity openMovies() {
        Max_Player_FolderListActivity folders = Max_Player_FolderListActivityTest.open("video");
        ListView list = folders.findViewById(R.id.folderListView);
        // Sorted by name, Movies comes before Other, so row 0 is Movies.
        shadowOf(folders).clickMenuItem(R.id.menu_name);
        shadowOf(list).performItemClick(0);
        // The folder list starts the next screen rather than showing it, so the started intent is
        // taken and used to build the activity.
        Intent next = shadowOf(folders).getNextStartedActivity();
        assertEquals(Max_Player_VideoListActivity.class.getName(), next.getComponent().getClassName());
        Max_Player_VideoListActivity activity = Robolectric.buildActivity(Max_Player_VideoListActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Reads only the video_name text of each adapter row.
     */
    static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.video_name)).getText().toString());
        }
        return out;
    }

    /** Job 3: the folder's videos; search, sorts, refresh; a tap opens the player at that video; Back closes. */
    @Test
    public void videoList_searchSortTapBack() {
        Max_Player_VideoListActivity activity = openMovies();
        ListView list = activity.findViewById(R.id.PhoneVideoList);
        assertEquals("Movies", ((Toolbar) activity.findViewById(R.id.my_toolbar)).getTitle().toString());
        // The list opens in ascending name order.
        assertEquals("[a.mp4, b_long_name_video.mp4, c.mp4]", names(list).toString());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_remove_border).getVisibility());

        shadowOf(activity).clickMenuItem(R.id.menu_desc);
        assertEquals("[c.mp4, b_long_name_video.mp4, a.mp4]", names(list).toString());
        // By size, b_long_name_video.mp4 ends up last, at index 2.
        shadowOf(activity).clickMenuItem(R.id.menu_size);
        assertEquals("b_long_name_video.mp4", names(list).get(2));
        shadowOf(activity).clickMenuItem(R.id.menu_name);
        assertEquals("[a.mp4, b_long_name_video.mp4, c.mp4]", names(list).toString());

        Toolbar toolbar = activity.findViewById(R.id.my_toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.listsearch1).getActionView();
        search.setQuery("long", false);
        assertEquals("[b_long_name_video.mp4]", names(list).toString());
        // Tapping the only filtered row sends ITEM_POSITION 1. That is its index in the full
        // name-sorted list [a, b_long_name_video, c], not its row 0 in the results.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(Max_Player_VideoViewActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(1, player.getIntExtra("ITEM_POSITION", -1));
        search.setQuery("zzz", false);
        assertEquals(0, list.getAdapter().getCount());

        // Refresh brings back all three videos although the query zzz is still set.
        shadowOf(activity).clickMenuItem(R.id.listrefresh);
        assertEquals(3, list.getAdapter().getCount());
        // The toolbar's home item finishes the screen.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    /** A rename changes the base name only, even where it recurs in the extension; a delete from search results
     *  drops the row shown; without write access delete asks for it. */
    @Test
    public void renameKeepsExtension_deleteAsksWriteAndDropsSearchRow() throws Exception {
        // The name 4.mp4 sorts ahead of the letters, so it becomes row 0.
        File four = Host.video("Movies/4.mp4", 1000);
        Max_Player_VideoListActivity activity = openMovies();
        ListView list = activity.findViewById(R.id.PhoneVideoList);
        // The extension .mp4 contains the old base name 4, yet the result is five.mp4. The renamed
        // row keeps index 0 instead of moving after c.mp4.
        longPressAndChoose(list, 0, 1);
        android.app.AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(rename).getView()).setText("five");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(new File(four.getParentFile(), "five.mp4").exists());
        assertEquals("five.mp4", names(list).get(0));

        // With write access denied, delete (entry 2) requests the permission instead of asking for
        // confirmation.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        longPressAndChoose(list, 0, 2);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // After Host.storage(true), the delete goes on to its confirm dialog.
        Host.storage(true);
        SearchView search = (SearchView) ((Toolbar) activity.findViewById(R.id.my_toolbar)).getMenu()
                .findItem(R.id.listsearch1).getActionView();
        // The query leaves c.mp4 alone at row 0; confirming its delete empties the filtered list.
        search.setQuery("c.mp4", false);
        shadowOf(Looper.getMainLooper()).idle();
        longPressAndChoose(list, 0, 2);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getCount());
    }

    /**
     * Uses the folder list's menu helper. In the video menu, entry 0 is properties, 1 rename, 2
     * delete, 3 copy to and 4 move to.
     */
    static void longPressAndChoose(ListView list, int row, int item) {
        Max_Player_FolderListActivityTest.longPressAndChoose(list, row, item);
    }

    /** Job 3: the long press menu's properties, rename, delete, copy to and move to (from search results). */
    @Test
    public void videoLongPress_propertiesRenameDeleteCopyMove() throws Exception {
        Max_Player_VideoListActivity activity = openMovies();
        ListView list = activity.findViewById(R.id.PhoneVideoList);

        longPressAndChoose(list, 0, 0);
        String info = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // a.mp4 was added with 60000 ms, shown as 01:00.
        assertTrue(info, info.contains("Name: a.mp4") && info.contains("Duration: 01:00") && info.contains("Size: 1.01 KB"));

        longPressAndChoose(list, 0, 1);
        android.app.AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        EditText input = (EditText) shadowOf(rename).getView();
        // The rename field is prefilled with the base name only, without .mp4.
        assertEquals("a", input.getText().toString());
        input.setText("first");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(small.exists());
        assertTrue(new File(small.getParentFile(), "first.mp4").exists());
        assertEquals("first.mp4", names(list).get(0));

        // Row 2 is c.mp4. After confirming, its file is gone, the list drops it, and no activity
        // is started.
        longPressAndChoose(list, 2, 2);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(small.getParentFile(), "c.mp4").exists());
        assertEquals("[first.mp4, b_long_name_video.mp4]", names(list).toString());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        File other = new File(Host.root(), "Other");
        longPressAndChoose(list, 0, 3);
        // Copy to starts the folder picker for a result; the picked folder path comes back in the
        // data extra.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(FolderPicker.class.getName(), pick.getComponent().getClassName());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", other.getPath()));
        assertTrue(new File(other, "first.mp4").exists());
        // A copy leaves the source first.mp4 in Movies.
        assertTrue(new File(small.getParentFile(), "first.mp4").exists());

        SearchView search = (SearchView) ((Toolbar) activity.findViewById(R.id.my_toolbar)).getMenu()
                .findItem(R.id.listsearch1).getActionView();
        search.setQuery("long", false);
        shadowOf(Looper.getMainLooper()).idle();
        // Move to, chosen from the results for "long", puts the file in Other and removes it from
        // Movies. The row leaves the results and, once the query is cleared, the full list too,
        // leaving first.mp4.
        longPressAndChoose(list, 0, 4);
        pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", other.getPath()));
        assertTrue(new File(other, "b_long_name_video.mp4").exists());
        assertFalse(big.exists());
        assertEquals(0, list.getAdapter().getCount());
        search.setQuery("", false);
        assertEquals("[first.mp4]", names(list).toString());
    }
}
