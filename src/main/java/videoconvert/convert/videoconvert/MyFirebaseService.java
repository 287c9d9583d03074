/*
 * Turns each incoming Firebase message into a system notification that opens HomeActivity. The
 * title and body come from the notification payload, or else from the data map. An image is
 * fetched from the notification's image URL, or else from the data entry "picture", and is shown
 * as a big picture. Image errors are printed and the notification is posted without the image. On
 * API 26 and later, the channel is created before posting.
 */
package videoconvert.convert.videoconvert;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.net.URL;
import java.util.Map;

import videoconvert.convert.videoconvert.Home.HomeActivity;

public class MyFirebaseService extends FirebaseMessagingService {

	@Override public final void onMessageReceived(RemoteMessage remoteMessage) {

		RemoteMessage.Notification notification = remoteMessage.getNotification();

		Map<String, String> data = remoteMessage.getData();
		// A data-only message has no notification: its "title" and "body" entries are shown instead.
		String title = notification != null ? notification.getTitle() : data.get("title");
		String body = notification != null ? notification.getBody() : data.get("body");

		// Request code 0 with FLAG_UPDATE_CURRENT reuses and refreshes one pending intent for
		// every message.
		PendingIntent intent = PendingIntent.getActivity(this, 0, new Intent(this, HomeActivity.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		// This channel id must match the one created below, or the notification has no channel on
		// API 26 and later.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "videoconvert.convert.videoconvertFCM_ID");
		builder.setContentTitle(title);
		builder.setContentText(body);

		builder.setAutoCancel(true);
		builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
		builder.setContentIntent(intent);
		// The same drawable serves as both large and small icon; a small icon is required for the
		// notification to post.
		builder.setLargeIcon(BitmapFactory.decodeResource(getResources(),R.drawable.ic_notification));

		// Green light, on for 1000 ms, off for 300 ms.
		builder.setLights(Color.GREEN, 1000, 300);
		builder.setDefaults(Notification.DEFAULT_VIBRATE);

		builder.setSmallIcon(R.drawable.ic_notification);

		try {
			Uri imageUri = notification != null ? notification.getImageUrl() : null;
			// The notification's image wins; the "picture" data entry is used only when it is null or empty.
			String imageUrl = imageUri != null ? imageUri.toString() : null;

			// A non-empty imageUrl implies notification is non-null, so notification.getBody()
			// below is reached only with a notification.
			if (imageUrl != null && !"".equals(imageUrl)) {
				try {

					URL url = new URL(imageUrl);
					// Opens the URL and decodes the image stream; an unreachable URL throws
					// IOException, and the notification then goes out without a picture.
					Bitmap bitmap = BitmapFactory.decodeStream(url.openConnection().getInputStream());
					NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
					bigPictureStyle.bigPicture(bitmap);
					// The picture's summary line repeats the message body shown when the
					// notification is expanded.
					bigPictureStyle.setSummaryText(notification.getBody());
					builder.setStyle(bigPictureStyle);

				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				// Data-only messages can carry their image under "picture".
				String pictureUrl = data.getOrDefault("picture", null);
				if(pictureUrl != null && !"".equals(pictureUrl)) {
					try {
						URL url = new URL(pictureUrl);
						Bitmap bitmap = BitmapFactory.decodeStream(url.openConnection().getInputStream());
						NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
						bigPictureStyle.bigPicture(bitmap);
						bigPictureStyle.setSummaryText(body);
						builder.setStyle(bigPictureStyle);

					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			// Any other failure in the image step is also caught so the notification is still
			// posted.
			e.printStackTrace();
		}

		NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

		// Channels exist only from API 26; there, the channel's lights and vibration apply instead
		// of the builder's settings.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

			NotificationChannel channel = new NotificationChannel("videoconvert.convert.videoconvertFCM_ID", "videoconvert.convert.videoconvertFCM", NotificationManager.IMPORTANCE_DEFAULT);
			channel.setDescription("videoconvert.convert.videoconvertFirebase Cloud Messaging");
			channel.setShowBadge(true);
			channel.canShowBadge();
			channel.enableLights(true);
			channel.setLightColor(Color.RED);

			channel.enableVibration(true);
			// Alternating off and on durations in milliseconds, starting with a 100 ms delay.
			channel.setVibrationPattern(new long[] { 100, 200, 300, 400, 500 } );

			notificationManager.createNotificationChannel(channel);
		}

		// The fixed id 0 makes each new message replace the previous notification instead of
		// adding another.
		notificationManager.notify(0,builder.build());
	}

	/**
	 * The new token is only logged here, not stored or sent anywhere.
	 */
	@Override public final void onNewToken(String token) {
		Log.d("TAG", "MyFirebaseService ==>>>  new token received");
	}

}
