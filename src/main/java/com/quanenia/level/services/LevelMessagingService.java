/*
 * Handles incoming Firebase data messages: while the app is visible it rebroadcasts the type and
 * body inside the app, otherwise it posts a system notification. showNotification updates the
 * launcher badge on older systems, picks an icon by message type, and wires a tap intent plus a
 * dismissal broadcast that NotificationDismissBroadcastReceiver listens for. Every message also
 * refreshes the stored last-used time.
 */
package com.quanenia.level.services;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.quanenia.level.R;
import com.quanenia.level.application.LevelApplication;
import com.quanenia.level.data.UserSessionStore;
import com.quanenia.level.view.activity.ContainerActivity;
import com.quanenia.level.view.activity.SplashActivity;

import java.util.Map;
import java.util.Random;

import me.leolin.shortcutbadger.ShortcutBadger;

public class LevelMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Runs before the visibility check, so both branches record the activity.
        UserSessionStore.create(getApplicationContext()).updateLastUsed();
        // Only the data payload is read; the title, body and type keys all come from it.
        Map<String, String> data = remoteMessage.getData();

        if (LevelApplication.isAppVisible()) {
            Intent intent = new Intent("com.theshopatvsp.level.NEW_NOTIFICATION");
            intent.putExtra("type", data.get("type"));
            intent.putExtra("body", data.get("body"));
            sendBroadcast(intent);
        } else {
            showNotification(this, data);
        }
    }

    public void showNotification(Context context, Map<String,String> data) {

        UserSessionStore userSessionStore = UserSessionStore.create(context);
        int notificationBadgeCount = userSessionStore.getNotificationCount();
        // Below Android O the stored notification count goes to ShortcutBadger; on O and later the
        // channel is created with setShowBadge(true) instead.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            ShortcutBadger.applyCount(context, notificationBadgeCount);
        }

        //gives us a random notification ID, so that the previous notifications won't get overwritten
        Random random = new Random();
        // nextInt(1000) yields 0 to 999; the same number is the notification ID and the request
        // code of both PendingIntents, so each notification gets its own tap and dismiss intents
        // instead of reusing an earlier one's.
        int notificationID = random.nextInt(1000);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Class<?> openClass;

        String title = data.get("title");
        String body = data.get("body");
        String type = data.get("type");

        //check for permissions before opening ContainerActivity
        if (requestPermissions(context)){
            // Because requestPermissions returns false, taps open SplashActivity.
            openClass = ContainerActivity.class;
        } else {
            openClass = SplashActivity.class;
        }

        Intent notificationIntent = new Intent(context, openClass);
        notificationIntent.setAction("com.theshopatvsp.level.NEW_NOTIFICATION");
        // CLEAR_TOP brings an existing instance of the target activity forward instead of stacking
        // another, and the type extra tells it which message was tapped.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationIntent.putExtra("type", type);
        // FLAG_ONE_SHOT lets each PendingIntent fire only once.
        PendingIntent intent = PendingIntent.getActivity(context, notificationID, notificationIntent, PendingIntent.FLAG_ONE_SHOT);

        // This implicit broadcast carries the action that NotificationDismissBroadcastReceiver
        // checks, plus the type for its analytics.
        Intent dismissIntent = new Intent("com.theshopatvsp.level.NOTIFICATION_DISMISSED");
        dismissIntent.putExtra("type", type);
        PendingIntent dismissPendingIntent = PendingIntent.getBroadcast(context, notificationID, dismissIntent, PendingIntent.FLAG_ONE_SHOT);

        final String LEVEL_MESSAGE_CHANNEL_ID = "level";
        // Creating a channel that already exists does not reset the importance settings the user
        // has set. Support 25.3.1's builder takes no channel ID; the app targets SDK 25, so the
        // notification goes to the default channel.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationChannel messageChannel = new NotificationChannel(
                    LEVEL_MESSAGE_CHANNEL_ID,
                    "LEVEL",
                    NotificationManager.IMPORTANCE_HIGH);
            messageChannel.setDescription("LEVEL");
            messageChannel.enableLights(true);
            messageChannel.setLightColor(ContextCompat.getColor(context, android.R.color.transparent));
            messageChannel.enableVibration(true);
            messageChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            messageChannel.setShowBadge(true);
            mNotificationManager.createNotificationChannel(messageChannel);
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
                .setColor(ContextCompat.getColor(context, android.R.color.transparent))
                .setContentTitle(title)
                .setPriority(1)
                .setVisibility(1)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setContentText(body)
                .setAutoCancel(true)
                .setContentIntent(intent)
                .setDefaults(7)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setDeleteIntent(dismissPendingIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        } else {
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        }

        // A switch on a null String throws NullPointerException, so a missing type is mapped to
        // the empty string and falls to the default launcher icon.
        switch (type == null ? "" : type) {
            // No break here: a charity-goal message records the donation and then falls through to
            // take the coach icon like the goal and encouragement types.
            case "CHARITYGOALMET": {
                DonationPrefs.setDonationMade(context, true);
            }
            case "BASEGOALMET":
            case "STRETCHGOALMET":
            case "ENCOURAGEMENT": {
                notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_coach_notification));
                break;
            }
            case "LOWBATTERYLEVEL": {
                notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_lowbattery_notification));
                break;
            }
            default: {
                notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
                break;
            }
        }

        // Posting under the random ID keeps earlier notifications on screen, and setAutoCancel
        // removes this one when tapped.
        mNotificationManager.notify(notificationID, notificationBuilder.build());
    }

    public boolean requestPermissions(Context context) {
        // checks the location and storage permissions; the result is always false
        try {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != 0) {
            } else {
                ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        } catch (Exception e) {
            System.out.println(e.getLocalizedMessage());
        }
        return false;
    }
}
