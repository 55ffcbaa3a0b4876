package com.quanenia.level.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quanenia.level.R;
import com.quanenia.level.api.ApiClient;
import com.quanenia.level.api.ClientFactory;
import com.quanenia.level.auth2.AuthConfig;
import com.quanenia.level.auth2.AuthService;
import com.quanenia.level.data.UserSessionStore;
import com.quanenia.level.events.ResultRelayImpl;
import com.quanenia.level.model.LdapUser;
import com.quanenia.level.model.User;
import com.quanenia.level.services.SignedIn;
import com.quanenia.level.stubserver.BackendServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;


/**
 * The onboarding steps as the app runs them after a first login: name, profile details, goal, charity.
 * Each screen is started as its predecessor starts it, for a user signed in at the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    /**
     * Started once for the class and shared by every test.
     */
    static BackendServer server;
    /**
     * Never reset, so no two tests in a run use the same email on the shared server.
     */
    static int accounts;
    Application app;
    UserSessionStore store;
    User user;

    @BeforeClass
    public static void startServer() throws IOException {
        // Listens on the port of the app's base URL so the app's API client reaches it.
        server = new BackendServer(URI.create(AuthConfig.BASE_URL).getPort()).start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        // Granted so the photo and storage steps run without permission prompts.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        user = signIn(app, "ann" + (++accounts) + "@example.com");
        store = UserSessionStore.create(app);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the start command's mode: the photo is compressed for real
    public void typingANameMovesOnAndSavesItWithThePickedPhoto() throws IOException {
        // Registers a gallery activity for image ACTION_GET_CONTENT intents, so the photo chooser
        // has somewhere to go.
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "org.example.gallery";
        gallery.activityInfo.name = "org.example.gallery.Pick";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), gallery);
        ActivityController<IntroduceYourselfActivity> controller = Robolectric.buildActivity(IntroduceYourselfActivity.class).setup();
        IntroduceYourselfActivity screen = controller.get();
        // The camera button starts the chooser. The chooser's intent is kept so its result can be
        // delivered.
        click(screen.findViewById(R.id.cameraButton));
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // The screen is paused before each result arrives and resumed after it, as an activity
        // returning from another screen would be.
        controller.pause();
        // The gallery's answer is the content URI of the picked image.
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/picked/1")));
        controller.resume().pause();
        // The picked image goes on to a crop screen, whose intent carries the picked URI as its
        // data.
        Intent crop = shadowOf(screen).getNextStartedActivity();
        assertEquals("content://media/picked/1", crop.getDataString());
        // The crop output is written to the file named in the intent's EXTRA_OUTPUT.
        try (FileOutputStream out = new FileOutputStream(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out); // as the crop screen writes it
        }
        // Delivering the crop result lets the screen take the cropped file as the profile photo.
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent());
        controller.resume();

        EditText name = (EditText) screen.findViewById(R.id.usersName);
        View next = screen.findViewById(R.id.editText3);
        // The name field starts with the placeholder text "Name".
        assertEquals("Name", name.getText().toString());

        // Tapping the field clears the placeholder.
        click(name);
        assertEquals("", name.getText().toString());
        // With an empty name, next starts no screen.
        click(next);
        assertNull(shadowOf(screen).getNextStartedActivity());

        name.setText("Ann");
        click(next);
        // A typed name moves on to the profile details screen and is saved with the photo.
        assertStarted(screen, FinishCreatingProfileActivity.class);
        assertEquals("Ann", store.getUser().getName());
        // The photo kept is the cropped file, not the picked image.
        assertTrue(store.getUser().getProfilePic().endsWith("/cropped.jpg"));
        assertTrue(store.getUser().getProfilePicSerialized().length > 0); // the photo as the profile goes to the backend
    }

    @Test
    public void profileDetailsOutOfBoundsAreRefusedGoodOnesSaved() {
        FinishCreatingProfileActivity screen = Robolectric.buildActivity(FinishCreatingProfileActivity.class).setup().get();
        EditText bday = (EditText) screen.findViewById(R.id.bdayEditText);
        EditText feet = (EditText) screen.findViewById(R.id.heightFeet);
        EditText inches = (EditText) screen.findViewById(R.id.heightInches);
        EditText weight = (EditText) screen.findViewById(R.id.weight);
        View next = screen.findViewById(R.id.editText3);

        // Each field is checked when focus leaves it, so focus is moved to trigger each message.
        bday.requestFocus();
        // Year 9999 is refused with date_error once focus moves to the feet field.
        type(bday, "01019999");
        feet.requestFocus();
        assertSnackbar(screen, R.string.date_error);
        // Feet 0 is refused with height_error, and so are 12 inches.
        feet.setText("0");
        inches.requestFocus();
        assertSnackbar(screen, R.string.height_error);
        inches.setText("12");
        weight.requestFocus();
        assertSnackbar(screen, R.string.height_error);
        // Weight 1000 is refused with weight_error.
        weight.setText("1000");
        bday.requestFocus();
        assertSnackbar(screen, R.string.weight_error);
        click(screen.findViewById(R.id.male_radio));
        click(next);
        // With these values still in the fields, next starts no screen.
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Puts the cursor at position 10, the end of "01/01/9999".
        bday.setSelection(10);
        click(bday);
        // Deletes the four characters before the cursor, removing "9999".
        for (int i = 0; i < 4; i++) bday.getText().delete(bday.getSelectionStart() - 1, bday.getSelectionStart());
        // Typing 1990 gives "01/01/1990". Height 5 ft 11 in and 170 lb are then in range.
        type(bday, "1990");
        feet.setText("5");
        inches.setText("11");
        weight.setText("170");
        click(screen.findViewById(R.id.male_radio));
        click(next);
        assertStarted(screen, SetGoalActivity.class);
        User saved = store.getUser();
        assertEquals("01/01/1990", saved.getBirthdate());
        assertEquals(5, saved.getHeightFeet());
        assertEquals(11, saved.getHeightInches());
        assertEquals(170, saved.getWeightLbs());
        // The checked radio button is saved as "MALE".
        assertEquals("MALE", saved.getGender());
    }

    @Test
    public void aStoredBirthdateIsShownAndKept() {
        // A stored birthdate fills in the field, so this screen is completed without typing one.
        store.saveUser(new User.Builder(user).setBirthdate("07/08/1970").setGender("FEMALE").build());
        FinishCreatingProfileActivity screen = Robolectric.buildActivity(FinishCreatingProfileActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.heightFeet)).setText("5");
        ((EditText) screen.findViewById(R.id.heightInches)).setText("2");
        ((EditText) screen.findViewById(R.id.weight)).setText("120");
        click(screen.findViewById(R.id.female_radio));
        click(screen.findViewById(R.id.editText3));
        assertStarted(screen, SetGoalActivity.class);
        // The stored birthdate is saved unchanged.
        assertEquals("07/08/1970", store.getUser().getBirthdate());
    }

    @Test
    public void withNoStoredUserTheBirthdateIsStillMasked() {
        // With no user in the session, the birthdate mask still applies: "01011990" shows as
        // "01/01/1990".
        store.deleteUser();
        FinishCreatingProfileActivity screen = Robolectric.buildActivity(FinishCreatingProfileActivity.class).setup().get();
        EditText bday = (EditText) screen.findViewById(R.id.bdayEditText);
        bday.requestFocus();
        type(bday, "01011990");
        click(bday);
        assertEquals("01/01/1990", bday.getText().toString());
    }

    @Test
    public void theGoalAndItsStretchAreSaved() {
        SetGoalActivity screen = Robolectric.buildActivity(SetGoalActivity.class).setup().get();
        EditText goal = (EditText) screen.findViewById(R.id.baseGoal);
        // A goal of 4000 is refused, and next starts no screen.
        goal.setText("4000");
        click(screen.findViewById(R.id.nextText));
        assertNull(shadowOf(screen).getNextStartedActivity());

        goal.setText("8000");
        // For a goal of 8000 the screen shows a stretch goal of 12000.
        assertEquals("12000", ((TextView) screen.findViewById(R.id.stretchGoal)).getText().toString());
        // Lets work posted by the text change run before the tap.
        idle();
        click(screen.findViewById(R.id.nextText));
        assertStarted(screen, DonationChooserActivity.class);
        assertEquals(8000, store.getUser().getBaseGoal());
        assertEquals(12000, store.getUser().getStretchGoal());
    }

    @Test
    public void theChosenCharityIsSavedOnTheBackend() {
        // The stored user already holds a name, birthdate and goals, so the profile sent with the
        // charity carries them.
        store.saveUser(new User.Builder(user).setName("Ann").setBirthdate("01/01/1990").setBaseGoal(8000).setStretchGoal(12000).build());
        DonationChooserActivity screen = Robolectric.buildActivity(DonationChooserActivity.class).setup().get();
        View next = screen.findViewById(R.id.next_btn);
        // Next stays disabled until a charity is picked.
        assertFalse(next.isEnabled());

        click(screen.findViewById(R.id.children_radio_btn));
        click(next);
        // The next screen starts only after the backend answers, so the test polls for it.
        Intent started = awaitStarted();
        assertEquals(BlinkToLinkActivity.class.getName(), started.getComponent().getClassName());
        // Fetching the user from the backend shows the charity was saved there, alongside the
        // other profile fields.
        User remote = fetch(user.getUsername());
        assertEquals("Children", remote.getCharity());
        assertEquals("Ann", remote.getName());
        assertEquals(8000, remote.getBaseGoal());
        assertEquals("Children", store.getUser().getCharity());
    }

    // helpers shared with the profile tests

    /** Creates the account at the backend, signs in as the login screen does and keeps the user as it does. */
    static User signIn(Application app, String email) {
        // A client built as the app builds it. SignedIn.into collects each answer into out.
        ApiClient client = ClientFactory.create(app, new ResultRelayImpl());
        final List<Object> out = new ArrayList<>();
        // Creates the account with the password that the login just below uses.
        client.createUser(new LdapUser(email, "secret1"), SignedIn.into(out));
        await(out);
        // Signs in with the password as the login screen does, so later calls are authorised.
        AuthService.loginWithPassword(app, email, "secret1");
        // The first answer collected is the created user.
        User user = (User) out.get(0);
        // Keeping the user in the session makes the screens show this account.
        UserSessionStore.create(app).saveUser(user);
        return user;
    }

    /** The user as the backend holds it. */
    static User fetch(String username) {
        final List<Object> out = new ArrayList<>();
        ClientFactory.create(RuntimeEnvironment.getApplication(), new ResultRelayImpl())
                .fetchUserProfile(username, SignedIn.into(out));
        await(out);
        return (User) out.get(0);
    }

    /** A tap; the views' debouncing click listeners take one more after the main looper has run. */
    static void click(View view) {
        // Runs the main looper after the tap so the work it posts has finished before the test
        // looks again.
        view.performClick();
        idle();
    }

    static void type(EditText field, String digits) {
        // Inserts one character at a time at the cursor, so text watchers such as the birthdate
        // mask see each keystroke as typing rather than one replaced text.
        for (char c : digits.toCharArray()) {
            field.getText().insert(field.getSelectionStart(), String.valueOf(c));
        }
    }

    static void assertStarted(Activity from, Class<?> screen) {
        // Lets the screen finish starting the next activity before the record is read. A missing
        // start gives a null intent and fails with a NullPointerException.
        idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    /**
     * Reads the application's record of started activities, for starts that happen only after an
     * asynchronous answer.
     */
    static Intent awaitStarted() {
        final List<Intent> out = new ArrayList<>();
        long end = System.currentTimeMillis() + 10000;
        while (out.isEmpty() && System.currentTimeMillis() < end) {
            idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) out.add(next);
        }
        // Fails if nothing was started within the 10 s.
        assertFalse("no screen started within 10 s", out.isEmpty());
        return out.get(0);
    }

    static void assertSnackbar(Activity screen, int message) {
        idle();
        FrameLayout content = (FrameLayout) screen.findViewById(android.R.id.content);
        // The snackbar is added as the last child of the content frame, so its text is read from
        // there.
        TextView text = (TextView) content.getChildAt(content.getChildCount() - 1).findViewById(R.id.snackbar_text);
        // The text is compared ignoring letter case with the expected string resource.
        assertTrue(screen.getString(message).equalsIgnoreCase(text.getText().toString()));
    }

    static void idle() {
        // Runs every task the main looper has due now, without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls until a callback has added an answer to the list, or 10 s of real time pass.
     */
    static void await(List<?> list) {
        long end = System.currentTimeMillis() + 10000;
        while (list.isEmpty() && System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt during the wait fails the test.
                throw new AssertionError(e);
            }
        }
        assertFalse("no answer within 10 s", list.isEmpty());
    }
}
