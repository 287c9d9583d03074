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
import android.os.BaseBundle;
import android.os.Build;
import android.util.Log;

import c0.m_2;
import c0.q;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.io.IOException;
import java.net.URL;

import m9.c0_2;
import m9.y_2;

import s.b_2;
import s.h_2;

import videoconvert.convert.videoconvert.Home.HomeActivity;

public class MyFirebaseService extends FirebaseMessagingService {

	@Override public final void d(c0_2 remoteMessage) {

		// Computed once and cached on the message; later reads reuse it.
		if (remoteMessage.s == null && y_2.l(remoteMessage.q)) {
			remoteMessage.s = new c0_2.a_2(new y_2(remoteMessage.q));
		}

		c0_2.a_2 notification = remoteMessage.s;

		// Collect the string extras of the message as its data, skipping reserved keys.
		if (remoteMessage.r == null) {
			BaseBundle extras = remoteMessage.q;
			b_2<String, String> map = new b_2<>();
			for (String key : extras.keySet()) {
				Object value = extras.get(key);
				if (value instanceof String) {
					String stringValue = (String) value;
					// Non-string extras are dropped; a "picture" key is kept, while any "google."
					// or "gcm." key is not.
					if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from")
							&& !key.equals("message_type") && !key.equals("collapse_key")) {
						map.put(key, stringValue);
					}
				}
			}
			// Cached so that later reads of the data reuse this map.
			remoteMessage.r = map;
		}
		h_2 data = remoteMessage.r;

		// Request code 0 with FLAG_UPDATE_CURRENT means every message reuses one PendingIntent
		// that opens HomeActivity.
		PendingIntent intent = PendingIntent.getActivity(this, 0, new Intent(this, HomeActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);

		// This channel id must match the one created below, or the notification is not shown on
		// API 26 and later.
		q builder = new q(this, "videoconvert.convert.videoconvertFCM_ID");
		builder.e = q.b(notification.a);
		builder.f = q.b(notification.b);

		builder.c(Notification.FLAG_AUTO_CANCEL, true);
		builder.e(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
		builder.g = intent;
		builder.d(BitmapFactory.decodeResource(getResources(),R.drawable.ic_notification));

		Notification systemNotification = builder.t;
		systemNotification.ledARGB = Color.GREEN;
		systemNotification.ledOnMS = 1000;
		systemNotification.ledOffMS = 300;
		// & binds before |, so this clears and then sets the lights bit; it always ends up set.
		systemNotification.flags = systemNotification.flags & ~Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_SHOW_LIGHTS;
		// Replaces all existing defaults with vibration alone.
		systemNotification.defaults = Notification.DEFAULT_VIBRATE;

		systemNotification.icon = R.drawable.ic_notification;

		try {
			String imageUrl = notification.c;
			// notification.c wins; the "picture" data entry is used only when it is null or empty.
			Uri imageUri = imageUrl != null ? Uri.parse(imageUrl) : null;
			String _image = imageUri != null ? imageUri.toString() : null;

			if (_image != null && !"".equals(_image)) {
				try {

					URL url = new URL(_image);
					// The download blocks this thread; an IOException only loses the picture, and
					// the notification is still posted.
					Bitmap bitmap = BitmapFactory.decodeStream(url.openConnection().getInputStream());
					m_2 bigPictureStyle = new m_2();
					bigPictureStyle.d = bitmap;
					bigPictureStyle.b = q.b(notification.b);
					bigPictureStyle.c = true;
					builder.f(bigPictureStyle);

				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				String _imageData = (String) data.getOrDefault("picture", null);
				if(_imageData != null && !"".equals(_imageData)) {
					try {
						URL url = new URL(_imageData);
						Bitmap bitmap = BitmapFactory.decodeStream(url.openConnection().getInputStream());
						m_2 bigPictureStyle = new m_2();
						bigPictureStyle.d = bitmap;
						bigPictureStyle.b = q.b(notification.b);
						bigPictureStyle.c = true;
						builder.f(bigPictureStyle);

					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			// Any other failure while adding the picture is logged, and posting continues.
			e.printStackTrace();
		}

		NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

		// Channels exist only from API 26; re-creating an existing one keeps the user's settings
		// for it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

			NotificationChannel channel = new NotificationChannel("videoconvert.convert.videoconvertFCM_ID", "videoconvert.convert.videoconvertFCM", NotificationManager.IMPORTANCE_DEFAULT);
			channel.setDescription("videoconvert.convert.videoconvertFirebase Cloud Messaging");
			channel.setShowBadge(true);
			channel.canShowBadge();
			channel.enableLights(true);
			channel.setLightColor(Color.RED);

			channel.enableVibration(true);
			// Alternating wait and vibrate times in ms: wait 100, buzz 200, wait 300, buzz 400,
			// wait 500.
			channel.setVibrationPattern(new long[] { 100, 200, 300, 400, 500 } );

			notificationManager.createNotificationChannel(channel);
		}

		// With the fixed id 0, each message replaces the previous notification instead of adding
		// another.
		notificationManager.notify(0,builder.a());
	}

	@Override public final void e(String s) {
		Log.d("TAG", "MyFirebaseService ==>>>  new token received");
	}

}
