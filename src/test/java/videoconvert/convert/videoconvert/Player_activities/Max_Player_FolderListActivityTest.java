/*
 * Drives the folder list screen under Robolectric, with media files registered through Host before
 * the screen opens so the first load sees them. Tests read rows straight from the adapter and
 * check sorting, search, toolbar and pull refresh, the empty state, and the long-press menu of
 * info, rename and delete. The static open, rows, longPressAndChoose and folderNames helpers are
 * also used by the video list tests in this package. Media added after opening appears after a
 * refresh.
 */
package videoconvert.convert.videoconvert.Player_activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import videoconvert.convert.videoconvert.R;
import videoconvert.convert.videoconvert.host.Host;

@RunWith(RobolectricTestRunner.class)
public class Max_Player_FolderListActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs in each test before any Host.video or Host.audio call.
        Host.install();
    }

    /**
     * MEDIA_TYPE, video or audio, picks the store and the toolbar title. Idling the main looper
     * after setup lets work the screen posted while starting finish before the list is read.
     */
    static Max_Player_FolderListActivity open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Max_Player_FolderListActivity.class)
                .putExtra("MEDIA_TYPE", type);
        Max_Player_FolderListActivity activity = Robolectric.buildActivity(Max_Player_FolderListActivity.class, intent)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Renders each adapter row on its own, with no layout pass, and joins name, count and size
     * with spaces, as in "Camera 1 video 1.02 KB".
     */
    static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            out.add(((TextView) row.findViewById(R.id.folder_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.folder_count)).getText() + " "
                    + ((TextView) row.findViewById(R.id.folder_size)).getText());
        }
        return out;
    }

    /** Job 1: folders with count and size; sort, search, refresh and pull to refresh; the banner slot collapses. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void videoFolders_sortSearchRefresh() throws Exception {
        Host.video("Movies/a.mp4", 60000);
        Host.video("Movies/b.mp4", 30000);
        Host.video("DCIM/Camera/c.mp4", 1000);
        Max_Player_FolderListActivity activity = open("video");
        ListView list = activity.findViewById(R.id.folderListView);
        Toolbar toolbar = activity.findViewById(R.id.my_toolbar);
        assertEquals("Video Folders", toolbar.getTitle().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_remove_border).getVisibility());

        // Name order puts Camera before Movies; the count reads "1 video" for one file and "2
        // videos" for two.
        shadowOf(activity).clickMenuItem(R.id.menu_name);
        assertEquals("[Camera 1 video 1.02 KB, Movies 2 videos 2.02 KB]", rows(list).toString());
        // Under native graphics mode the decor view draws real pixels; the capture is saved under
        // target/screens for viewing and asserts nothing.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/folder_list.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Descending order reverses the name order.
        shadowOf(activity).clickMenuItem(R.id.menu_desc);
        assertEquals("[Movies 2 videos 2.02 KB, Camera 1 video 1.02 KB]", rows(list).toString());
        // By size, the two-file Movies folder comes first.
        shadowOf(activity).clickMenuItem(R.id.menu_size);
        assertTrue(rows(list).get(0).startsWith("Movies"));

        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.listsearch1).getActionView();
        // Search matches the folder name without regard to case, so "cam" keeps Camera; a query
        // matching nothing leaves an empty adapter.
        search.setQuery("cam", false);
        assertEquals("[Camera 1 video 1.02 KB]", rows(list).toString());
        search.setQuery("zzz", false);
        assertEquals(0, list.getAdapter().getCount());

        Host.video("Music Videos/d.mp4", 5000);
        // The refresh picks up the new Music Videos folder and lists all three, even though the
        // search box still holds zzz.
        shadowOf(activity).clickMenuItem(R.id.listrefresh);
        assertEquals(3, list.getAdapter().getCount());

        Host.video("Series/e.mp4", 5000);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh_layout);
        swipe.setRefreshing(true);
        // Calls the listener the layout holds directly, as a pull gesture would. It reads the
        // private field mListener by reflection, so it depends on that field name in the library.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The Series folder added just before makes four folders, and the refresh handler turns
        // the spinner off.
        assertEquals(4, list.getAdapter().getCount());
        assertFalse(swipe.isRefreshing());

    }

    /** Audio folders come from the audio store, and a pull to refresh ends its spinner too. */
    @Test
    public void audioFolders() throws Exception {
        // A video under Movies is also added, to show that the audio screen lists only the audio
        // file's folder, Album.
        Host.audio("Music/Album/song.mp3", 200000, "Song", "Artist", "Album");
        Host.video("Movies/a.mp4", 60000);
        Max_Player_FolderListActivity activity = open("audio");
        ListView list = activity.findViewById(R.id.folderListView);
        assertEquals("Audio Folders", ((Toolbar) activity.findViewById(R.id.my_toolbar)).getTitle().toString());
        assertEquals("[Album 1 audio 1.02 KB]", rows(list).toString());
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh_layout);
        swipe.setRefreshing(true);
        // The toolbar refresh also ends a spinner that is showing, not only a pull.
        shadowOf(activity).clickMenuItem(R.id.listrefresh);
        assertFalse(swipe.isRefreshing());
    }

    /** With no media at all the list gives way to the empty message. */
    @Test
    public void noMedia_showsEmptyMessage() {
        // No Host media is added, so the first load finds nothing.
        Max_Player_FolderListActivity activity = open("video");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_message).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.folderListView).getVisibility());
    }

    /**
     * Calls the long-click listener directly, with row as both position and id, then picks entry
     * item of the popup it opened. Each step idles the main looper so the popup is shown and the
     * chosen action's posted work runs. In the folder menu, entry 0 is info, 1 is rename and 2 is
     * delete.
     */
    static void longPressAndChoose(ListView list, int row, int item) {
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row), row, row);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Job 2: a long press gives the folder's info, renames the folder, and deletes all its files after confirmation. */
    @Test
    public void folderLongPress_infoRenameDelete() throws Exception {
        File a = Host.video("Movies/a.mp4", 60000);
        Host.video("Movies/b.mp4", 30000);
        File c = Host.video("Clips/c.mp4", 1000);
        Max_Player_FolderListActivity activity = open("video");
        ListView list = activity.findViewById(R.id.folderListView);
        // Name order makes Clips row 0 and Movies row 1; the indices below rely on this.
        shadowOf(activity).clickMenuItem(R.id.menu_name);
        shadowOf(Looper.getMainLooper()).idle();

        longPressAndChoose(list, 1, 0);
        // Movies holds 60000 and 30000 ms, a total of 90000 ms, or 1 min 30 s, shown as 01:30.
        String info = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(info, info.contains("Name: Movies") && info.contains("Files: 2") && info.contains("Duration: 01:30"));

        longPressAndChoose(list, 1, 1);
        android.app.AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        // The rename dialog's custom view is the EditText itself.
        EditText name = (EditText) shadowOf(rename).getView();
        name.setText("Films");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The rename moves files on disk, so Movies/a.mp4 becomes Films/a.mp4, and the folder
        // model at row 1 carries the new name.
        assertFalse(a.exists());
        assertTrue(new File(Host.root(), "Films/a.mp4").exists());
        assertEquals("Films", ((Max_Player_FolderListActivity) activity).getMediaFolders().get(1).getName());

        // Deleting row 0 (Clips) and confirming removes its file and its folder, leaving only
        // Films.
        longPressAndChoose(list, 0, 2);
        androidx.appcompat.app.AlertDialog delete = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        delete.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(c.exists());
        assertEquals("[Films]", folderNames(activity).toString());
    }

    /**
     * Reads names from the activity's folder model, not from the rendered rows.
     */
    static List<String> folderNames(Max_Player_FolderListActivity activity) {
        List<String> out = new ArrayList<>();
        for (videoconvert.convert.videoconvert.Player_data.Max_Player_MediaFolder f : activity.getMediaFolders()) {
            out.add(f.getName());
        }
        return out;
    }

    /** Without write access a rename asks for it; a folder rename has every file scanned at its old and new place. */
    @Test
    public void folderRename_asksWriteAccessAndScansNewPaths() throws Exception {
        File a = Host.video("Movies/a.mp4", 60000);
        Max_Player_FolderListActivity activity = open("video");
        ListView list = activity.findViewById(R.id.folderListView);
        // With write access denied, the rename entry requests the permission instead of opening
        // its dialog.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        longPressAndChoose(list, 0, 1);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // Host.storage(true) is called before the retry, which then opens the rename dialog.
        Host.storage(true);
        longPressAndChoose(list, 0, 1);
        android.app.AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(rename).getView()).setText("Films");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Collects the data URI of every broadcast sent so far; the rename must have sent one for
        // the old file path and one for the new.
        List<Uri> scanned = new ArrayList<>();
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) scanned.add(i.getData());
        assertTrue(scanned.toString(), scanned.contains(Uri.fromFile(a))
                && scanned.contains(Uri.fromFile(new File(Host.root(), "Films/a.mp4"))));
    }

    /** Cancelling the delete keeps the files; an empty or taken name keeps the rename dialog open. */
    @Test
    public void folderLongPress_cancelAndBadNames() throws Exception {
        File a = Host.video("Movies/a.mp4", 60000);
        Host.video("Clips/c.mp4", 1000);
        Max_Player_FolderListActivity activity = open("video");
        ListView list = activity.findViewById(R.id.folderListView);
        shadowOf(activity).clickMenuItem(R.id.menu_name);
        shadowOf(Looper.getMainLooper()).idle();

        // Row 1 is Movies after the name sort; the negative button cancels the delete.
        longPressAndChoose(list, 1, 2);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(a.exists());

        longPressAndChoose(list, 1, 1);
        android.app.AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        EditText name = (EditText) shadowOf(rename).getView();
        // Blank text counts as invalid, and a name already used by another folder (Clips) is
        // refused. Both set an error on the field and leave the dialog showing and the files in
        // place.
        name.setText("  ");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Invalid input", String.valueOf(name.getError()));
        name.setText("Clips");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("File name already exists", String.valueOf(name.getError()));
        assertTrue(rename.isShowing());
        assertTrue(a.exists());
    }
}
