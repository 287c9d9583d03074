/*
 * Checks the push messaging service by handing it message intents in the delivery format.
 * Notification messages and data-only messages are both covered, with or without a picture. The
 * tests wait for the single notification the service posts and check its title, text, picture,
 * channel and tap target. The token callback is checked through its log line.
 */
package videoconvert.convert.videoconvert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import videoconvert.convert.videoconvert.Home.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /** Delivers a notification (or data-only) message the way the messaging host does, and waits for the notification. */
    private Notification push(String image, String picture, boolean dataOnly) throws InterruptedException {
        // Notification messages carry their fields under the gcm.n. prefix, with gcm.n.e set to 1
        // marking them as notification messages; data-only messages use bare keys.
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
        String prefix = dataOnly ? "" : "gcm.n.";
        if (!dataOnly) intent.putExtra("gcm.n.e", "1");
        intent.putExtra(prefix + "title", "New videos");
        intent.putExtra(prefix + "body", "Three new clips are ready");
        // The image URL travels in the notification part; picture is a data key that the service
        // also reads.
        if (image != null) intent.putExtra("gcm.n.image", image);
        if (picture != null) intent.putExtra("picture", picture);
        // Clearing earlier notifications lets the poll below wait for this message's own
        // notification, and lets the size check require exactly one.
        manager.cancelAll();
        Robolectric.buildService(MyFirebaseService.class, intent).create().startCommand(0, 1);
        // The notification may be posted after startCommand returns, so this polls every 20 ms for
        // up to 10 seconds before asserting.
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(manager).getAllNotifications().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        return posted.get(0);
    }

    private String pictureUrl() throws Exception {
        // Writes a 40 by 20 pixel PNG to a temporary file and returns its file: URI, giving the
        // service a picture it can load from local disk.
        File file = File.createTempFile("push", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.toURI().toString();
    }

    @Test
    public void pushedMessagePostsItsNotificationThatOpensHome() throws Exception {
        Notification notification = push(pictureUrl(), null, false);
        assertEquals("New videos", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Three new clips are ready", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE));
        // The notification uses this channel id, and the service creates the channel so the
        // manager can return it.
        assertEquals("videoconvert.convert.videoconvertFCM_ID", notification.getChannelId());
        assertNotNull(manager.getNotificationChannel("videoconvert.convert.videoconvertFCM_ID"));

        // Sending the content intent acts as a tap on the notification.
        notification.contentIntent.send();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());

        // A NEW_TOKEN intent runs the service's token callback, checked only through its log line
        // under the tag TAG. That log is polled the same way as the notification above.
        Intent token = new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "t0k3n");
        Robolectric.buildService(MyFirebaseService.class, token).create().startCommand(0, 2);
        long end = System.currentTimeMillis() + 10000;
        while (ShadowLog.getLogsForTag("TAG").isEmpty() && System.currentTimeMillis() < end) Thread.sleep(20);
        assertEquals("MyFirebaseService ==>>>  new token received", ShadowLog.getLogsForTag("TAG").get(0).msg);
    }

    @Test
    public void picturesComeFromTheDataAsDoDataOnlyMessagesAndABadOneIsLeftOut() throws Exception {
        Bundle extras = push(null, pictureUrl(), false).extras;
        assertNotNull(extras.get(Notification.EXTRA_PICTURE));
        // An image URL that points at no file still yields a notification with its title, but with
        // no big picture.
        extras = push("file:///no/such/picture.png", null, false).extras;
        assertNull(extras.get(Notification.EXTRA_PICTURE));
        assertEquals("New videos", extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Data-only message: the title and body come from bare data keys, and the picture comes
        // from the picture key.
        extras = push(null, pictureUrl(), true).extras;
        assertEquals("Three new clips are ready", extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(extras.get(Notification.EXTRA_PICTURE));
    }
}
