/*
 * Runs ContainerActivity on a BackendServer with one signed-in user whose backend profile has a
 * daily goal of 1000, and checks the dashboard's step count, date arrows, notification badge and
 * charity celebration. open() builds the activity through its start-up and then idles the main
 * looper many times so results from background work are posted and handled. tearDown takes the
 * activity down and resets the static testMode flag and the paused Choreographer, since that
 * static state would otherwise carry into the next test.
 */
package com.quanenia.level.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.quanenia.level.R;
import com.quanenia.level.UserGroups;
import com.quanenia.level.api.ClientFactory;
import com.quanenia.level.auth2.AuthConfig;
import com.quanenia.level.data.UserSessionStore;
import com.quanenia.level.levelandroidsdk.ble.model.Step;
import com.quanenia.level.model.StepTable;
import com.quanenia.level.model.User;
import com.quanenia.level.services.DonationPrefs;
import com.quanenia.level.services.LevelMessagingService;
import com.quanenia.level.services.SignedIn;
import com.quanenia.level.stubserver.BackendServer;
import com.quanenia.level.widget.MulticolorProgressBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.time.Duration;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;


/** The home screen as the app opens it after sign-in: ContainerActivity with the dashboard of today. */
@RunWith(RobolectricTestRunner.class)
public class ContainerActivityTest {
    /**
     * One day in milliseconds: 24 × 3600 × 1000 = 86400000.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;
    private User user;
    private ActivityController<ContainerActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Robolectric's clock, which android.text.format.DateUtils reads, starts in 1970: "today" is today.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        server = new BackendServer(URI.create(AuthConfig.BASE_URL).getPort()).start();
        user = SignedIn.signIn(app, "ann@example.com");
        // The builder copies the created user and adds a charity, a goal of 1000, a birthdate and
        // a gender.
        user = new User.Builder(user).setCharity("Water").setBaseGoal(1000).setBirthdate("01/15/1990").setGender("Female").build();
        // The store gets the user the backend answered with, so the app and the backend agree on
        // the profile.
        UserSessionStore.create(app).saveUser(SignedIn.update(app, user));
        UserSessionStore.create(app).setLoggedIn(false);
    }

    @After
    public void tearDown() {
        // Only tests that opened the activity have a controller.
        if (controller != null) controller.pause().stop().destroy();
        // The dashboard's pause leaves this static flag set for the next screen; tests share the class.
        UserGroups.testMode = false;
        ShadowChoreographer.setPaused(false);
        server.stop();
    }

    private ContainerActivity open() throws Exception {
        controller = Robolectric.buildActivity(ContainerActivity.class).setup();
        // setup() runs the lifecycle but not the work posted back later, hence the extra idling.
        idle();
        return controller.get();
    }

    private static void idle() throws Exception {
        // 50 rounds with a 10 ms sleep give background threads at least 500 ms to post results,
        // each round running what they posted.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static String text(ContainerActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void stepsStoredForTodayShowAgainstTheBackendGoal() throws Exception {
        long now = System.currentTimeMillis();
        StepTable first = new StepTable(new Step(700, now - 60000, TimeZone.getDefault().getID()));
        StepTable second = new StepTable(new Step(500, now - 30000, TimeZone.getDefault().getID()));
        first.save();
        second.save();
        try {
            showsTodaysSteps();
        } finally {
            // The store outlives the test; the next screen's test expects none of today's steps.
            first.delete();
            second.delete();
        }
    }

    private void showsTodaysSteps() throws Exception {

        ContainerActivity activity = open();
        // Waits for the backend profile's goal of 1000 to reach the progress bar before reading
        // the rest.
        SignedIn.await(() -> ((MulticolorProgressBar) activity.findViewById(R.id.steps_progress)).getDailyGoal() == 1000);

        // 700 + 500 = 1200, the two rows stored for today.
        assertEquals("1200", text(activity, R.id.steps_text));
        assertEquals(new SimpleDateFormat("MMMM d, yyyy", Locale.getDefault()).format(new Date()), text(activity, R.id.date));
        // Today is the latest day, so the arrow to a later day is disabled.
        assertFalse(activity.findViewById(R.id.right_date).isEnabled());
        // 1200 against a goal of 1000: the bar keeps the full count, past its goal.
        assertEquals(1200, ((MulticolorProgressBar) activity.findViewById(R.id.steps_progress)).getProgress());
    }

    @Test
    public void thePreviousDayArrowShowsThatDayFromTheBackend() throws Exception {
        long yesterday = System.currentTimeMillis() - DAY;
        // Sent through the app's own client, so the step reaches the backend under the signed-in
        // user.
        ClientFactory.create(app).createSteps(new Step[]{new Step(900, yesterday, TimeZone.getDefault().getID())});

        ContainerActivity activity = open();
        // Moves to the day before; its steps come from the backend, hence the wait on the text.
        activity.findViewById(R.id.left_date).performClick();
        SignedIn.await(() -> "900".equals(text(activity, R.id.steps_text)));

        assertEquals(new SimpleDateFormat("MMMM d, yyyy", Locale.getDefault()).format(new Date(yesterday)), text(activity, R.id.date));
        // From a past day the forward arrow is enabled again.
        assertTrue(activity.findViewById(R.id.right_date).isEnabled());
    }

    @Test
    public void aPushWhileTheAppIsOpenUpdatesTheBadge() throws Exception {
        ContainerActivity activity = open();
        TextView badge = (TextView) activity.findViewById(R.id.notification_badge);
        // No pushes yet, so the badge starts hidden.
        assertEquals(View.GONE, badge.getVisibility());

        push("FRIENDREQUEST");
        idle();

        assertEquals(View.VISIBLE, badge.getVisibility());
        // One FRIENDREQUEST push gives a count of 1.
        assertEquals("1", badge.getText().toString());
    }

    private void push(String type) {
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("type", type).putExtra("title", "Title").putExtra("body", "Body");
        // Starts LevelMessagingService with the messaging intent the way a push is delivered;
        // flags 0, startId 1.
        Robolectric.buildService(LevelMessagingService.class, message).create().startCommand(0, 1);
    }

    @Test
    public void aMetCharityGoalShowsTheCelebrationOnce() throws Exception {
        // The confetti rains until OK: frames only run as the clock is advanced, or idling never ends.
        ShadowChoreographer.setPaused(true);
        // What a CHARITYGOALMET push records while the app is in the background.
        DonationPrefs.setDonationMade(app, true);

        open();
        // Advances the looper's clock 800 ms in two steps so work delayed within that time runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The flag is cleared once the dialog shows, so a later open does not show the celebration
        // again.
        assertFalse(DonationPrefs.isDonationMade(app));

        // OK stops the confetti that started once the dialog was laid out.
        dialog.findViewById(R.id.ok_button).performClick();
        assertFalse(dialog.isShowing());
    }
}
