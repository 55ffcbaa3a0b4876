/*
 * Checks LevelMessagingService's two delivery paths for six message types. With no activity
 * visible, each push becomes a system notification with the pushed title, body and a large icon,
 * and only the charity goal type sets the donation flag. With an activity set up, each push is
 * instead sent as an app broadcast carrying its type and body, no notification is posted and the
 * flag stays unset. push builds the message intent and runs one service start for each message.
 */
package com.quanenia.level.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * Push messages as Firebase hands them in: a start of LevelMessagingService whose extras are the data.
 * The app under test is LevelApplication, whose activity tracker tells whether the app is visible.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelMessagingServiceTest {
    /**
     * The six types are pushed once each, in this order, by both tests.
     */
    private static final String[] TYPES = {"CHARITYGOALMET", "BASEGOALMET", "STRETCHGOALMET", "ENCOURAGEMENT",
            "LOWBATTERYLEVEL", "FRIENDREQUEST"};
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void inTheBackgroundEachKindIsANotificationAndACharityGoalMarksTheDonation() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (String type : TYPES) {
            // The flag has to be false before every push, which is why it is reset right after the
            // charity type.
            assertFalse(DonationPrefs.isDonationMade(app));
            push(type);
            // Notifications pile up across the loop, so each one is found by its title rather than
            // by position.
            Notification shown = find(shadowOf(nm).getAllNotifications(), "Title " + type);
            assertEquals("Body " + type, shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            assertTrue(shown.getLargeIcon() != null);
            if (type.equals("CHARITYGOALMET")) {
                assertTrue(DonationPrefs.isDonationMade(app));
                DonationPrefs.setDonationMade(app, false);
            }
        }
    }

    @Test
    public void whileTheAppIsVisibleEachKindIsBroadcast() {
        // setup() takes the activity through create, start and resume, so the app counts as
        // visible until it is torn down at the end.
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        for (String type : TYPES) {
            push(type);
            List<Intent> sent = shadowOf(app).getBroadcastIntents();
            // Broadcasts also accumulate, so the latest one is the one this push sent.
            Intent last = sent.get(sent.size() - 1);
            assertEquals("com.theshopatvsp.level.NEW_NOTIFICATION", last.getAction());
            assertEquals(type, last.getStringExtra("type"));
            assertEquals("Body " + type, last.getStringExtra("body"));
        }
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
        assertFalse(DonationPrefs.isDonationMade(app));
        screen.pause().stop().destroy();
    }

    private void push(String type) {
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("type", type).putExtra("title", "Title " + type).putExtra("body", "Body " + type);
        // Creating the service and then calling startCommand with flags 0 and start id 1 hands it
        // the intent as a system start would.
        Robolectric.buildService(LevelMessagingService.class, message).create().startCommand(0, 1);
    }

    private static Notification find(List<Notification> shown, String title) {
        for (Notification notification : shown) {
            if (title.equals(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                return notification;
            }
        }
        throw new AssertionError("no notification titled " + title);
    }
}
