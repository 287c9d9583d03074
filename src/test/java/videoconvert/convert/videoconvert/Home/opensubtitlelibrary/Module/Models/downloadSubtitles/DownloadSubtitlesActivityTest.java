/*
 * Robolectric tests for the subtitle download screen against a local SubtitleServer. setUp fills a
 * temporary folder with the stub language and user lists and with .srt files under the test
 * video's hash and language. It points the app at the server through the "subtitles.baseUrl"
 * property and clears RetrofitProvider.service so a client is built for that address. The tests
 * cover the language list and default, search by hash, download into the files directory, marking
 * and asking before a repeat download, cancelling, and error views. A final test goes through the
 * player's more menu and checks that the downloaded captions show. tearDown stops the server and
 * restores the property, the client and the locale.
 */
package videoconvert.convert.videoconvert.Home.opensubtitlelibrary.Module.Models.downloadSubtitles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.RetrofitProvider;
import app.dialog.SubtitleDialogViews;
import app.info.MovieInfo;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import localserver.SubtitleServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import videoconvert.convert.videoconvert.Home.videoplayer.view.ZoomablePlayerScreenActivity;
import videoconvert.convert.videoconvert.Home.videoplayer.view.ZoomableVideoPlayer;
import videoconvert.convert.videoconvert.R;
import videoconvert.convert.videoconvert.host.Host;
import videoconvert.convert.videoconvert.host.TrackPlayer;

@RunWith(RobolectricTestRunner.class)
public class DownloadSubtitlesActivityTest {
    /**
     * The temporary folder is removed after each test, taking the server's data with it.
     */
    @Rule public TemporaryFolder temp = new TemporaryFolder();
    private SubtitleServer server;
    private File video;
    /**
     * MovieInfo.computeHash of the video file names the folder the server searches.
     */
    private String hash;
    /**
     * The default locale before the test, put back in tearDown.
     */
    private Locale locale;

    @Before
    public void setUp() throws Exception {
        Host.install();
        locale = Locale.getDefault();
        video = Host.video("Movies/clip.mp4", 60000);
        hash = MovieInfo.computeHash(video);
        File data = temp.newFolder("subtitles");
        for (String name : new String[]{"languages.txt", "users.txt"}) {
            Files.copy(new File("stubs/localserver/subtitles", name).toPath(), new File(data, name).toPath());
        }
        // This video has two English subtitles and one French one.
        srt(data, hash + "/en/Clip.English.srt", "1\n00:00:01,000 --> 00:00:04,000\nHello there\n");
        srt(data, hash + "/en/Clip.English.SDH.srt", "1\n00:00:01,000 --> 00:00:04,000\n[music] Hello\n");
        srt(data, hash + "/fr/Clip.French.srt", "1\n00:00:01,000 --> 00:00:04,000\nBonjour\n");
        // A subtitle filed under another hash, which a search for this video must not return.
        srt(data, "00000000000004ff/en/Other.Movie.srt", "1\n00:00:01,000 --> 00:00:02,000\nOther\n");
        server = new SubtitleServer(data);
        // start(0) returns the address that the app reads from the system property.
        System.setProperty("subtitles.baseUrl", server.start(0));
        // Clearing the cached service makes the next call build a client for the new address.
        // tearDown clears it again so no later test reuses a client aimed at a stopped server.
        RetrofitProvider.service = null;
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("subtitles.baseUrl");
        RetrofitProvider.service = null;
        Locale.setDefault(locale);
    }

    private static void srt(File data, String path, String text) throws Exception {
        File file = new File(data, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Idles once, then alternates a 20 ms real sleep with 20 ms of looper time until the condition
     * holds or 15 seconds pass. The final assert fails on a timeout.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            // The clock moves too, so the list's layout frames run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(condition.getAsBoolean());
    }

    private ActivityController<DownloadSubtitlesActivity> open(File of) {
        Intent intent = new Intent(Intent.ACTION_VIEW).setClassName("videoconvert.convert.videoconvert",
                DownloadSubtitlesActivity.class.getName());
        // MovieInfo carries a name, the file's path and its length as a double.
        intent.putExtra("movieInfo", new MovieInfo("clip", of.getPath(), (double) of.length()));
        intent.putExtra("movieFileName", "clip");
        return Robolectric.buildActivity(DownloadSubtitlesActivity.class, intent).setup();
    }

    /** Waits for the list and returns the names it shows. */
    private static List<String> shownList(SubtitleDialogViews views) throws InterruptedException {
        // Waits until the content is visible and every adapter item has been laid out as a child.
        // getChildAt(i) then matches item i, as long as all rows fit on screen.
        waitFor(() -> views.contentView.getVisibility() == View.VISIBLE && views.recyclerView.getAdapter() != null
                && views.recyclerView.getChildCount() == views.recyclerView.getAdapter().getItemCount());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < views.recyclerView.getChildCount(); i++) {
            names.add(((TextView) views.recyclerView.getChildAt(i).findViewById(R.id.subtitleName)).getText().toString());
        }
        return names;
    }

    private static boolean marked(SubtitleDialogViews views, int row) {
        ImageView icon = views.recyclerView.getChildAt(row).findViewById(R.id.iv_select);
        // A row counts as marked when its icon was created from ic_language_selected.
        return shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.ic_language_selected;
    }

    @Test
    public void opensOnTheServicesLanguagesWithTheDeviceLanguageAndSearchesTheVideosHash() throws Exception {
        // With a French default locale, the spinner preselects French and only the French subtitle
        // is listed.
        Locale.setDefault(Locale.FRENCH);
        DownloadSubtitlesActivity activity = open(video).get();
        SubtitleDialogViews views = activity.subtitleDialog.views;
        assertTrue(activity.subtitleDialog.isShowing());

        List<String> french = shownList(views);
        // The spinner's first entry is "All languages".
        assertEquals(8, views.languageSpinner.getCount());
        assertEquals("All languages", views.languageSpinner.getItemAtPosition(0).toString());
        assertEquals("French", views.languageSpinner.getSelectedItem().toString());
        assertEquals(List.of("Clip.French.srt"), french);
        assertEquals("French", ((TextView) views.recyclerView.getChildAt(0).findViewById(R.id.subtitleLanguage)).getText().toString());

        // Another language searches again; the other video's subtitle never shows.
        views.languageSpinner.setSelection(0);
        waitFor(() -> views.recyclerView.getAdapter().getItemCount() == 3);
        assertEquals(List.of("Clip.English.SDH.srt", "Clip.English.srt", "Clip.French.srt"), shownList(views));
    }

    @Test
    public void downloadsTheTappedSubtitleAsSrtAndMarksItThenAsksBeforeDownloadingAgain() throws Exception {
        Locale.setDefault(Locale.ENGLISH);
        ActivityController<DownloadSubtitlesActivity> controller = open(video);
        DownloadSubtitlesActivity activity = controller.get();
        SubtitleDialogViews views = activity.subtitleDialog.views;
        // With an English locale, row 1 is Clip.English.srt, not yet marked.
        assertEquals(List.of("Clip.English.SDH.srt", "Clip.English.srt"), shownList(views));
        assertFalse(marked(views, 1));

        // The 500 ms delay keeps the download running long enough for the progress dialog to be
        // seen.
        server.downloadDelayMillis = 500;
        views.recyclerView.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals("Cancel", ((TextView) progress.findViewById(R.id.btn_cancle)).getText().toString());
        // The saved name is the subtitle's name, then the movieFileName in brackets, then ".srt",
        // inside the files directory.
        File saved = new File(activity.getFilesDir(), "Clip.English.srt[clip].srt");
        waitFor(() -> saved.exists() && !progress.isShowing());
        assertEquals("1\n00:00:01,000 --> 00:00:04,000\nHello there\n", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        assertEquals("Subtitle downloaded and saved", ShadowToast.getTextOfLatestToast());
        waitFor(() -> marked(views, 1));

        // The same result again, in the same dialog: saved over that one file.
        saved.delete();
        views.recyclerView.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog progress2 = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress2.isShowing());
        assertEquals(List.of(saved.getName()), List.of(activity.getFilesDir().list((dir, name) -> name.endsWith(".srt"))));

        // Closing returns to the player with the news that a subtitle was saved.
        activity.subtitleDialog.findViewById(R.id.btn_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        controller.pause().stop().destroy();

        // Opened again, the video's subtitle is marked from its history; a tap asks first.
        saved.delete();
        DownloadSubtitlesActivity again = open(video).get();
        SubtitleDialogViews views2 = again.subtitleDialog.views;
        shownList(views2);
        waitFor(() -> marked(views2, 1));
        assertFalse(marked(views2, 0));
        views2.recyclerView.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("This subtitle is already downloaded. Download it again?", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(saved::exists);
    }

    @Test
    public void cancelStopsTheDownloadAndFailuresShowTheErrorView() throws Exception {
        Locale.setDefault(Locale.ENGLISH);
        // The 1500 ms delay lets Cancel land while the download is still running. Cancel closes
        // the dialog and shows the error view.
        server.downloadDelayMillis = 1500;
        DownloadSubtitlesActivity activity = open(video).get();
        SubtitleDialogViews views = activity.subtitleDialog.views;
        shownList(views);
        views.recyclerView.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        progress.findViewById(R.id.btn_cancle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(progress.isShowing());
        waitFor(() -> views.errorView.getVisibility() == View.VISIBLE);
        // Sleeping 1800 ms outlasts the server's delay, so a late response would have arrived; no
        // .srt file may exist afterwards.
        Thread.sleep(1800);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.getFilesDir().list((dir, name) -> name.endsWith(".srt")).length);

        // A video the service has no subtitle for.
        File unknown = Host.video("Movies/unknown-video.mp4", 1000);
        SubtitleDialogViews none = open(unknown).get().subtitleDialog.views;
        waitFor(() -> none.errorView.getVisibility() == View.VISIBLE);
        assertNull(none.recyclerView.getAdapter());

        // A login the service refuses: no token, no search.
        Files.write(new File(temp.getRoot(), "subtitles/users.txt").toPath(), "someone\telse\n".getBytes(StandardCharsets.UTF_8));
        DownloadSubtitlesActivity refused = open(video).get();
        waitFor(() -> refused.subtitleDialog.views.errorView.getVisibility() == View.VISIBLE);
        assertNull(refused.subtitleDialog.presenter.accessToken);
        assertEquals(8, refused.subtitleDialog.views.languageSpinner.getCount());

        // The service down.
        server.stop();
        RetrofitProvider.service = null;
        SubtitleDialogViews down = open(video).get().subtitleDialog.views;
        waitFor(() -> down.errorView.getVisibility() == View.VISIBLE);
        assertEquals(0, down.languageSpinner.getCount());
        server.start(0);
    }

    @Test
    @Config(shadows = TrackPlayer.class)
    public void thePlayersMoreMenuDownloadsASubtitleThatThenShowsItsCaptions() throws Exception {
        Locale.setDefault(Locale.ENGLISH);
        ArrayList<String> list = new ArrayList<>(List.of(video.getPath()));
        ZoomablePlayerScreenActivity player = Robolectric.buildActivity(ZoomablePlayerScreenActivity.class,
                new Intent().putExtra("path", video.getPath()).putExtra("list", list)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        player.findViewById(R.id.iv_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_subtitle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(player).getNextStartedActivityForResult();
        // The player's subtitle item starts the download screen for result 606 and passes "clip",
        // the video's base file name.
        assertEquals(606, started.requestCode);
        assertEquals("clip", started.intent.getStringExtra("movieFileName"));

        DownloadSubtitlesActivity download = Robolectric.buildActivity(DownloadSubtitlesActivity.class, started.intent).setup().get();
        SubtitleDialogViews views = download.subtitleDialog.views;
        assertEquals(List.of("Clip.English.SDH.srt", "Clip.English.srt"), shownList(views));
        views.recyclerView.getChildAt(1).performClick();
        waitFor(() -> new File(download.getFilesDir(), "Clip.English.srt[clip].srt").exists());
        download.subtitleDialog.findViewById(R.id.btn_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the result code goes back to the player, with null data.
        shadowOf(player).receiveResult(started.intent, shadowOf(download).getResultCode(), null);

        player.findViewById(R.id.iv_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The show item lists the saved subtitles, which here is the single downloaded file.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_show).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView saved = ShadowDialog.getLatestDialog().findViewById(R.id.rv_recentque);
        assertEquals(1, saved.getAdapter().getItemCount());
        // Raw ints used as measure specs carry the UNSPECIFIED mode. The layout then gives the
        // list a 500 by 2000 box so its first row exists to be clicked.
        saved.measure(500, 2000);
        saved.layout(0, 0, 500, 2000);
        saved.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // 2500 ms falls inside the 1000 to 4000 ms cue of Clip.English.srt, so the captions view
        // shows "Hello there".
        ZoomableVideoPlayer.mediaPlayer.seekTo(2500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("Hello there", player.videoPlayer.captionsView.getText().toString());
    }
}
