package com.quanenia.level.view.activity;

import static com.quanenia.level.StartTest.launch;
import static com.quanenia.level.StartTest.next;
import static com.quanenia.level.StartTest.nextIntent;
import static com.quanenia.level.StartTest.splash;
import static com.quanenia.level.StartTest.show;
import static com.quanenia.level.StartTest.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.EditText;

import com.quanenia.level.R;
import com.quanenia.level.StartTest;
import com.quanenia.level.api.ApiClient;
import com.quanenia.level.api.ClientFactory;
import com.quanenia.level.auth2.AuthConfig;
import com.quanenia.level.model.User;
import com.quanenia.level.services.SignedIn;
import com.quanenia.level.stubserver.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.time.Duration;
import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The jobs of the start, through the real screens from the launcher (or the login screen) with the
 * stand-in backend where the app's setting points.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartJobsTest {
    /**
     * Created per test, so batteryPosts and passwordResets start empty and the same email can be
     * signed up in two tests.
     */
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        // Frames only when the clock is moved: a running spinner then cannot hold the main looper.
        ShadowChoreographer.setPaused(true);
        server = new BackendServer(URI.create(AuthConfig.BASE_URL).getPort()).start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void signUp(String email, String password) throws Exception {
        // Posts {"email":…,"password":…} to the users endpoint. The values are spliced into the
        // JSON text as they are, so they must contain no quotes or backslashes. Closing the
        // response releases the connection.
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "users")
                .post(RequestBody.create(MediaType.parse("application/json"),
                        "{\"email\":\"" + email + "\",\"password\":\"" + password + "\"}")).build()).execute().close();
    }

    private static void type(Activity activity, int field, String text) {
        EditText edit = (EditText) activity.findViewById(field);
        edit.requestFocus();
        // Setting the shadow's focus as well makes the activity's getCurrentFocus report this
        // field, as it would after a real tap.
        shadowOf(activity).setCurrentFocus(edit);
        edit.setText(text);
    }

    /** A tap; ButterKnife's click debouncing is lifted again on the main looper. */
    private static void click(Activity activity, int view) {
        activity.findViewById(view).performClick();
        // 50 ms of main-looper time lets posted work from the tap run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Runs the main looper in bounded steps (the backend answers on other threads) until the text shows; 10 s at most. */
    private static boolean shows(Activity activity, String text) throws InterruptedException {
        // At most 100 rounds. Each round advances the looper's clock by 50 ms and sleeps 50 ms of
        // real time so replies from other threads can arrive. The last check is returned for the
        // caller to assert.
        for (int i = 0; i < 100 && !visibleTexts(activity).contains(text); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        return visibleTexts(activity).contains(text);
    }

    /** The login screen as sign-up opens it: with the email and password, it logs in at once. */
    private static Activity logInWith(String email, String password) {
        // Passes the credentials as "email" and "password" intent extras.
        return show(LoginActivity.class, new Intent().putExtra("email", email).putExtra("password", password));
    }

    @Test
    public void creatingAnAccountLogsInAndOpensTheNextSetupScreen() {
        Activity chooser = launch();
        click(chooser, R.id.create_account_btn);
        Activity create = next(chooser);
        assertTrue(create instanceof CreateAccountActivity);
        type(create, R.id.email_edit_txt, "new@example.com");
        type(create, R.id.password_edit_txt, "secret-pass1");
        type(create, R.id.password_confirm_txt, "secret-pass1");
        // Besides a valid email and matching passwords, the create button needs the terms box
        // checked.
        click(create, R.id.terms_checkBox);
        assertTrue(create.findViewById(R.id.create_account_btn).isEnabled());
        click(create, R.id.create_account_btn);

        // Sign-up hands off to LoginActivity, which logs the new account in. With no profile yet,
        // it goes on to IntroduceYourselfActivity.
        Activity login = next(create);
        assertTrue(login instanceof LoginActivity);
        assertEquals(IntroduceYourselfActivity.class.getName(), nextIntent(login).getComponent().getClassName());
    }

    @Test
    public void loggingInWithAWrongPasswordShowsTheError() throws Exception {
        signUp("known@example.com", "right-pass1");
        Activity login = logInWith("known@example.com", "wrong-pass1");
        assertTrue(shows(login, login.getString(R.string.invalid_username_password).toUpperCase())); // snackbars upper-case
        // A failed login must start no other activity.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void loggingInWithACompleteProfileAndBondedGlassesOpensHome() throws Exception {
        // The server's charity list contains the charity that the profile below names, so the
        // profile counts as complete.
        server.setCharities("Seniors");
        User ann = SignedIn.signIn(RuntimeEnvironment.getApplication(), "home@example.com");
        SignedIn.update(RuntimeEnvironment.getApplication(), new User.Builder().setUsername(ann.getUsername())
                .setEmail("home@example.com").setName("Ann").setBirthdate("01/02/1990").setBaseGoal(8000)
                .setCharity("Seniors").build());
        // One device is made the adapter's only bonded device, so the start flow finds paired
        // glasses.
        BluetoothDevice frames = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C4:11:22:33:44:3A");
        shadowOf(frames).setName("Level-7F");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(frames));
        // The app's services run before login, as they would after a normal app start.
        StartTest.startServices();

        LoginActivity login = show(LoginActivity.class, null);
        type(login, R.id.email_edit_txt, "home@example.com");
        type(login, R.id.password_edit_txt, "secret");
        click(login, R.id.signin_btn);
        // A complete profile plus bonded glasses makes login go straight to ContainerActivity.
        assertEquals(ContainerActivity.class.getName(), nextIntent(login).getComponent().getClassName());
    }

    @Test
    public void batteryChangesArePostedOnlyOnceSignedIn() throws Exception {
        Activity chooser = launch();
        // The sticky broadcast is sent while nobody is signed in. One second of looper time gives
        // any registered receiver its chance to react.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_VOLTAGE, 3900);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(null, shadowOf(chooser).getNextStartedActivity()); // the chooser stays in front
        // Nothing may have reached the server before sign-in.
        assertTrue(server.batteryPosts().isEmpty());

        signUp("bat@example.com", "secret-pass1");
        // After login, exactly one battery post must arrive.
        nextIntent(logInWith("bat@example.com", "secret-pass1"));
        SignedIn.await(() -> server.batteryPosts().size() == 1); // the sticky change, handed on as the receiver registers
    }

    @Test
    public void forgotPasswordRefusesAnEmptyEmailAndConfirmsARealOne() throws Exception {
        signUp("known@example.com", "right-pass1");
        Activity login = show(LoginActivity.class, null);
        click(login, R.id.forgot_password);
        Activity forgot = next(login);
        // Typing a character and then clearing the field checks the empty state after an edit, not
        // only the initial one.
        type(forgot, R.id.email_edit_txt, "x");
        type(forgot, R.id.email_edit_txt, "");
        assertFalse(forgot.findViewById(R.id.submit_btn).isEnabled());

        type(forgot, R.id.email_edit_txt, "known@example.com");
        click(forgot, R.id.submit_btn);
        // The confirmation text must become visible after submitting.
        assertTrue(shows(forgot, forgot.getString(R.string.submit_email_msg)));
        SignedIn.await(() -> !server.passwordResets().isEmpty()); // the dialog shows as the request goes out
        assertEquals("known@example.com", server.passwordResets().get(0));
    }

    @Test
    public void aMinimumVersionAboveTheAppsShowsTheUpdateDialog() {
        // The server reports 9.0 for both of its version values. Being above the app's version,
        // this makes the splash screen show the update dialog.
        server.setAppVersions("9.0", "9.0");
        Activity splash = launch();
        assertTrue(splash instanceof SplashActivity);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(visibleTexts(splash).contains(splash.getString(R.string.update_required_msg)));
    }

    @Test
    public void anExpiredTokenOnStartIsRefreshed() throws Exception {
        signUp("back@example.com", "secret-pass1");
        // A 1 s token lifetime plus a 1100 ms sleep guarantees that the stored token has expired.
        server.setTokenLifetime(1);
        nextIntent(logInWith("back@example.com", "secret-pass1"));
        ApiClient client = ClientFactory.create(RuntimeEnvironment.getApplication());
        // The token stored right after login, kept so the refreshed one can be compared against
        // it.
        String refreshToken = client.getStoredToken();
        Thread.sleep(1100);
        assertTrue(client.isTokenExpired());

        // The lifetime is restored before splash runs, so the token it refreshes is not already
        // expired. The stored value must then differ from the old one.
        server.setTokenLifetime(3600);
        splash();
        assertFalse(client.isTokenExpired());
        assertNotEquals(refreshToken, client.getStoredToken());
    }
}
