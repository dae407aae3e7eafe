package com.galvovio;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;

import com.SolriLor.MainActivity;
import com.SolriLor.R;
import com.SolriLor.SettingsDatabase;
import com.SolriLor.SyncGames;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Firebase Cloud Messaging listener that shows incoming move notifications
 */
public class MyGcmListenerService extends FirebaseMessagingService {

    private static final String TAG = "FCM_Event";

	@Override
	public void onMessageReceived(RemoteMessage message) {
        Map<String, String> data = message.getData();
		if (data != null) {
            String delimiter = "@";
			String value = data.get("message");
			// the first number is number of games waiting, the second is the
            // message single string, split the message now using the @ symbol
            String[] msg = value.split(delimiter);

			// An "@" inside the text makes more than two fields, and "3@" splits to one field, so
			// either payload is dropped here.
			if(msg.length != 2) {
				Log.e(TAG, "FCM message payload did not have 2 fields!");
				return;
			}

			String alert = msg[1];
			// A non-numeric count throws NumberFormatException and no notification is shown.
			int notifs = Integer.parseInt(msg[0]);

			// generate a notification and show it in the system tray
			NotificationManager notificationManager  = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);

			// Create the NotificationChannel
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(RegistrationIntentService.NOTIFICATION_CHANNEL_ID,"Chess Notifications",importance);
            mChannel.setDescription("Chess By Post Notifications Channel");

            // Creating a channel whose ID already exists only updates its name and description, so
            // repeating this on every message keeps the user's channel settings.
            notificationManager.createNotificationChannel(mChannel);

            // Create the notification
			String movecount = "";

			// the alert will basically be what is already supplied, either its the standard text of what the move is with the game title,
			// or its the text to go with the number of games waiting. The header and the ticker are built here.

			if(notifs==1) movecount  = "1 move waiting...";
			else if(notifs>1) movecount  = String.format(" %d moves waiting...",notifs);

			// Zero or a negative count leaves movecount empty. Three gives " 3 moves waiting...",
			// with the leading space.
			int icon = R.drawable.ic_games_black_24dp;

			Intent notificationIntent = new Intent(this, MainActivity.class);

			// Request code 0 with the same intent reuses one PendingIntent. FLAG_IMMUTABLE is
			// required when targeting Android 12 and later.
			PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

			Notification.Builder builder = new Notification.Builder(this, RegistrationIntentService.NOTIFICATION_CHANNEL_ID);

			builder.setAutoCancel(false);
			builder.setTicker(this.getResources().getString(R.string.app_name)+": "+movecount);
			builder.setContentTitle(this.getResources().getString(R.string.app_name)+": "+movecount);
			builder.setContentText(alert);
			// The count is also shown as a badge on launchers that support it.
			builder.setNumber(notifs);
			builder.setSmallIcon(icon);
			builder.setContentIntent(contentIntent);
			builder.setOngoing(false);
			builder.setOnlyAlertOnce(false);
            builder.build();

            Notification notification = builder.build();

			// Must check the setting stored in the local database regarding whether to vibrate or not.
			SettingsDatabase db;
			int vibrateonnotification;
			db = new SettingsDatabase(this);
			db.open();
			// The setting is stored as text. Only "1" enables vibration, and a missing or
			// non-numeric value throws here before the notification is posted.
			vibrateonnotification = Integer.parseInt(db.getSetting("vibrateonnotification"));
			db.close();

			if(vibrateonnotification==1) {
                Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                // Vibrate for 250 milliseconds
                VibrationEffect ve = VibrationEffect.createOneShot(250, VibrationEffect.DEFAULT_AMPLITUDE);
                v.vibrate(ve);
            }

			notificationManager.notify(RegistrationIntentService.NOTIFICATION_ID, notification); // a fixed id, so each new notification replaces the previous one

			// The broadcast carries only the action, no extras.
			Intent i = new Intent();
			i.setAction(SyncGames.SYNCGAMES_UPDATEREQUEST);
			sendBroadcast(i);
		}
	}
}
