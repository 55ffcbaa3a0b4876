/*
 * Each test signs in a new account through OnboardingTest.signIn, saves a complete profile to
 * UserSessionStore, and then builds one profile screen with Robolectric. A BackendServer, started
 * once for the whole class on the port of AuthConfig.BASE_URL, receives what the screens save. The
 * tests compare the server's copy, read back with OnboardingTest.fetch, against the locally stored
 * user. The click, idle and awaitStarted helpers come from OnboardingTest.
 */
package com.quanenia.level.view.activity;

import static com.quanenia.level.view.activity.OnboardingTest.click;
import static com.quanenia.level.view.activity.OnboardingTest.fetch;
import static com.quanenia.level.view.activity.OnboardingTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quanenia.level.R;
import com.quanenia.level.auth2.AuthConfig;
import com.quanenia.level.data.UserSessionStore;
import com.quanenia.level.model.Goal;
import com.quanenia.level.model.User;
import com.quanenia.level.stubserver.BackendServer;
import com.raizlabs.android.dbflow.e.a.o;
import com.raizlabs.android.dbflow.e.a.a.d_2;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.URI;

/**
 * Editing the profile later (the drawer's EditProfileActivity) and the two older setup screens, started by
 * explicit intents, for a user signed in at the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest {
    static BackendServer server;
    /**
     * Static because JUnit builds a new instance for each test. Incrementing it gives each test
     * its own email (bea1, bea2, ...) on a server that lives across all tests of the class.
     */
    static int accounts;
    Application app;
    UserSessionStore store;
    User user;

    @BeforeClass
    public static void startServer() throws IOException {
        // The port comes from the app's own base URL, so the app's client reaches this server
        // unchanged.
        server = new BackendServer(URI.create(AuthConfig.BASE_URL).getPort()).start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void signInWithAProfile() {
        app = RuntimeEnvironment.getApplication();
        // Both permissions are granted before any screen is built, so permission checks inside the
        // screens already pass.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The base and stretch goals here are 8000 and 12000, a ratio of 1.5. The edit test
        // expects the same ratio when it derives 13500 from 9000.
        user = new User.Builder(signIn(app, "bea" + (++accounts) + "@example.com")).setName("Bea")
                .setBirthdate("03/04/1985").setHeightFeet(5).setHeightInches(6).setWeightLbs(140).setGender("FEMALE")
                .setBaseGoal(8000).setStretchGoal(12000).setCharity("Seniors").build();
        store = UserSessionStore.create(app);
        // The screens prefill from this stored user. For example, the create-profile test reads
        // the name "Bea" and the email back from the form.
        store.saveUser(user);
    }

    @Test
    public void aNewGoalInEditProfileCreatesAGoalThenUpdatesTheUser() {
        EditProfileActivity screen = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        EditText goal = (EditText) screen.findViewById(R.id.daily_goal);
        View save = screen.findViewById(R.id.save_profile_btn);
        assertEquals("8000", goal.getText().toString());
        // The looper is run before the check so that posted updates settle first. Save stays
        // disabled while nothing differs from the stored profile.
        OnboardingTest.idle();
        assertFalse(save.isEnabled());

        goal.setText("9000");
        OnboardingTest.idle();
        // The stretch goal follows the base goal as it is typed: 9000 × 1.5 = 13500.
        assertEquals("13500", ((TextView) screen.findViewById(R.id.stretch_goal)).getText().toString());
        assertTrue(save.isEnabled());
        click(save);

        // This waits up to 10 s of wall time for the stored stretch goal to become 13500, the sign
        // that the save's response came back. Idling the main looper lets callbacks from the
        // network thread run.
        long end = System.currentTimeMillis() + 10000;
        while (store.getUser().getStretchGoal() != 13500 && System.currentTimeMillis() < end) OnboardingTest.idle();
        User remote = fetch(user.getUsername());
        assertEquals(9000, remote.getBaseGoal());
        assertEquals(13500, remote.getStretchGoal());
        // The name was not edited, yet it is still "Bea" on the server, so the update did not
        // blank the fields the screen left alone.
        assertEquals("Bea", remote.getName());
        assertEquals(9000, store.getUser().getBaseGoal());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The Goal obtained through the o chain must carry the new base goal of 9000.
        Goal created = o.a(new d_2[0]).a(Goal.class).a().d();
        assertEquals(9000, created.getNewGoal());
    }

    @Test
    public void theOlderCreateProfileScreenSavesTheProfileThenAsksForTheCharity() {
        CreateProfileActivity screen = Robolectric.buildActivity(CreateProfileActivity.class).setup().get();
        View create = screen.findViewById(R.id.create_account_btn);
        EditText name = (EditText) screen.findViewById(R.id.name_edit_txt);
        assertEquals("Bea", name.getText().toString());
        assertEquals(user.getEmail(), ((TextView) screen.findViewById(R.id.email_edit_txt)).getText().toString());
        // Create starts disabled even though name and email are prefilled. It becomes enabled only
        // after a gender radio button is clicked.
        assertFalse(create.isEnabled());

        name.setText("Beatrix");
        click(screen.findViewById(R.id.male_radio));
        assertTrue(create.isEnabled());
        ((SeekBar) screen.findViewById(R.id.weight_seekbar)).setProgress(0);
        click(create);
        // Waits for the next activity the screen starts; here it must be the charity chooser.
        Intent next = OnboardingTest.awaitStarted();
        assertEquals(DonationChooserActivity.class.getName(), next.getComponent().getClassName());
        User remote = fetch(user.getUsername());
        assertEquals("Beatrix", remote.getName());
        assertEquals("MALE", remote.getGender());
        assertEquals(screen.getResources().getInteger(R.integer.weight_min), remote.getWeightLbs());
        // The saved goals are 10000 and 15000 (10000 × 1.5), not the stored 8000 and 12000.
        assertEquals(10000, remote.getBaseGoal());
        assertEquals(15000, remote.getStretchGoal());
        assertEquals("Beatrix", store.getUser().getName());
    }

    @Test
    public void theOlderCreatePasswordScreenEnablesSaveForAValidConfirmedPassword() {
        CreatePasswordActivity screen = Robolectric.buildActivity(CreatePasswordActivity.class).setup().get();
        EditText password = (EditText) screen.findViewById(R.id.password_edit_txt);
        EditText confirm = (EditText) screen.findViewById(R.id.confirm_password_edit_txt);
        View save = screen.findViewById(R.id.save_password_btn);

        // Each field is focused before its text changes, as it would be when typing.
        password.requestFocus();
        password.setText("Secret12");
        confirm.requestFocus();
        confirm.setText("Secret1");
        // "Secret1" does not match "Secret12", so save stays off. Once the texts match, save turns
        // on.
        assertFalse(save.isEnabled());
        confirm.setText("Secret12");
        assertTrue(save.isEnabled());
        password.requestFocus();
        // Changing the first field after a match disables save again, so the check reruns when
        // either field changes.
        password.setText("Secret13");
        assertFalse(save.isEnabled());
    }
}
