/*
 * Drives the pairing, find-my-glasses, my-glasses and firmware-update screens under Robolectric
 * against a Glasses object advertising on the shadowed Bluetooth stack. setUp turns Bluetooth LE
 * on, grants permissions, pauses the Choreographer and creates the BleManager service. tearDown
 * disconnects any device BleManager holds in its static levelDevice field, then destroys the
 * service. Progress depends on both the main looper and real time, so waitFor alternates advancing
 * the looper clock with short real sleeps for up to 15 s. Tests that need a paired device go
 * through typeCode or openMyGlasses. Both run ConnectSpinnerActivity with CODE and wait until it
 * finishes.
 */
package com.quanenia.level.view.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.support.design.widget.NavigationView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quanenia.level.R;
import com.quanenia.level.levelandroidsdk.ble.dfu.DfuService;
import com.quanenia.level.view.fragment.ConnectedGlassFragment;
import com.quanenia.level.data.UserSessionStore;
import com.quanenia.level.model.User;
import com.quanenia.level.levelandroidsdk.ble.helper.FileHelper;
import com.quanenia.level.levelandroidsdk.model.LastLocation;
import com.quanenia.level.levelandroidsdk.ble.BleManager;
import com.quanenia.level.levelandroidsdk.ble.LevelDevice;
import com.quanenia.level.stubdevice.Glasses;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The glasses screens, driven as a user drives them, against the glasses stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GlassScreensTest {
    /**
     * Six digits, one per code field. The glasses are set to accept exactly this code.
     */
    private static final String CODE = "314159";

    private Application app;
    private ServiceController<BleManager> manager;
    private Glasses glasses;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Clearing this makes getNextStartedService in the firmware test return a service the
        // test's own actions started.
        shadowOf(app).clearStartedServices(); // LevelApplication's own start of BleManager
        // Initialises DBFlow so the app code under test can reach its database.
        FlowManager.init(new FlowConfig.Builder(app).build());
        // Reports BLE support and an enabled adapter, so the app's Bluetooth checks pass and it
        // goes on to scan.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Granted up front so no permission request interrupts the screens.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        ShadowChoreographer.setPaused(true); // frames only as the clock moves: the spinner spins for ever
        // The service is only created, never started. tearDown reads its static device and
        // destroys it.
        manager = Robolectric.buildService(BleManager.class).create();
        // These values come back on the screens: frame 300 and 400 appear as "Model 300 - Color
        // 400", the battery's 2 selects the battery_2_horizontal icon, and 0.9 appears as
        // "Firmware version 0.9".
        glasses = new Glasses("Level-7F", "C4:11:22:33:44:3A").setAccessCode(CODE).setFrame(300, 400)
                .setBattery(52, 2).setVersions("0.9", "boot-1.7");
        // Starts advertising so the app's scan can find these glasses.
        glasses.advertise(-60);
    }

    @After
    public void tearDown() throws InterruptedException {
        // The device is held in a private static field that is not reset between tests, so it is
        // read by reflection and disconnected here. This keeps a connection from carrying into the
        // next test.
        LevelDevice device = ReflectionHelpers.getStaticField(BleManager.class, "levelDevice");
        if (device != null) {
            device.disconnectFromDevice(false);
        }
        manager.destroy();
        // Gives work started by the disconnect and the destroy some real time before the next test
        // begins.
        Thread.sleep(200);
    }

    @Test
    public void typedCodeConnectsAndShowsModelAndColour() {
        // typeCode pairs through the code screen and returns the intent for the success screen.
        Intent success = typeCode(Robolectric.buildActivity(QRCodeActivity.class).setup().get());

        Activity shown = Robolectric.buildActivity(GlassConnectionSuccessActivity.class, success).setup().get();
        TextView model = shown.findViewById(R.id.glasses_model);
        // Model and colour are read from the glasses after the screen opens, so the test waits for
        // any text first.
        waitFor("model and colour", () -> model.getText().length() > 0);
        // Built from the frame values set in setUp, 300 and 400.
        assertEquals("Model 300 - Color 400", model.getText().toString());
    }

    @Test
    public void wrongCodeComesBackWithTheErrorAndTheRightOneThenPairs() {
        // The wrong code 271828 differs from CODE. spinnerSource names the screen to return to
        // after the error.
        Intent spinner = new Intent(app, ConnectSpinnerActivity.class).putExtra("accessCode", "271828")
                .putExtra("spinnerSource", QRCodeActivity.class.getName());
        ConnectSpinnerActivity connecting = Robolectric.buildActivity(ConnectSpinnerActivity.class, spinner).setup().get();
        // Advances the main looper clock 10 s so the connection attempt with the wrong code can
        // run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        ArrayList<View> shown = new ArrayList<>();
        waitFor("error snackbar", () -> {
            // findViewsWithText appends matches to shown, so a non-empty list means the snackbar
            // with that text is on screen.
            connecting.getWindow().getDecorView().findViewsWithText(shown, "Invalid QR code.", View.FIND_VIEWS_WITH_TEXT);
            return !shown.isEmpty();
        });
        // peekNextStartedActivity checks without consuming the intent, which
        // getNextStartedActivity then takes.
        waitFor("back to the code screen", () -> shadowOf(connecting).peekNextStartedActivity() != null);
        Intent back = shadowOf(connecting).getNextStartedActivity();
        assertEquals(QRCodeActivity.class.getName(), back.getComponent().getClassName());

        typeCode(Robolectric.buildActivity(QRCodeActivity.class, back).setup().get()); // the right code then pairs
    }

    @Test
    public void anErrorSetBetweenTwoTurnsOfTheSpinnerStillShows() {
        SpinnerActivity spinner = Robolectric.buildActivity(SpinnerActivity.class).setup().get();
        Animation turn = spinner.findViewById(R.id.spinnerImage).getAnimation();
        // turned records whether a turn has begun at least once. The loop then steps the clock 1
        // ms at a time for at most 5000 steps.
        boolean turned = false;
        for (int ms = 0; ms < 5000 && !(turned && !turn.hasStarted()); ms++) { // until one turn ended and the next has not begun
            turned |= turn.hasStarted();
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.MILLISECONDS);
        }
        // Fails if 5 s of clock never reached a gap after a turn.
        assertTrue("between two turns", turned && !turn.hasStarted());
        spinner.setPendingTarget(R.string.no_device_error, BlinkToLinkActivity.class); // as the connect spinner's timeout does
        ArrayList<View> shown = new ArrayList<>();
        waitFor("error snackbar", () -> {
            // The snackbar must show the message set while the animation was between turns.
            spinner.getWindow().getDecorView().findViewsWithText(shown, spinner.getString(R.string.no_device_error), View.FIND_VIEWS_WITH_TEXT);
            return !shown.isEmpty();
        });
    }

    /** Types the glasses' code on the code screen and submits it; the success screen's intent once the spinner ends. */
    private Intent typeCode(QRCodeActivity typing) {
        // Each field gets one digit of CODE: code0 "3", code1 "1" and so on up to code5 "9".
        int[] fields = {R.id.code0, R.id.code1, R.id.code2, R.id.code3, R.id.code4, R.id.code5};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) typing.findViewById(fields[i])).setText(CODE.substring(i, i + 1));
        }
        typing.findViewById(R.id.submit_qr_code).performClick();
        // Submitting starts the connect spinner, which must carry the typed code.
        Intent spinner = shadowOf(typing).getNextStartedActivity();
        assertEquals(CODE, spinner.getStringExtra("accessCode"));

        ActivityController<ConnectSpinnerActivity> spinning = Robolectric.buildActivity(ConnectSpinnerActivity.class, spinner).setup();
        Activity connecting = spinning.get();
        // Lets the spinner's connection work and timers run on the looper clock.
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        // The spinner finishes itself once it has started the success screen.
        waitFor("success screen", connecting::isFinishing);
        // Takes the spinner through the rest of its lifecycle, as happens to a finished activity,
        // before the next screen is built.
        spinning.pause().stop().destroy();
        // The spinner's recorded next activity must be the success screen.
        Intent success = shadowOf(connecting).getNextStartedActivity();
        assertEquals(GlassConnectionSuccessActivity.class.getName(), success.getComponent().getClassName());
        return success;
    }

    @Test
    public void findGlassesShowsTheStoredLocation() throws Exception {
        // Field visibility ANY lets Jackson write LastLocation's fields directly, getters or not.
        ObjectMapper mapper = new ObjectMapper();
        mapper.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
        // Writes a last location to the file the find screen reads. Latitude is 40.5, longitude
        // -73.25, and the time is one hour (3600000 ms) before now.
        FileHelper.writeToFile(app, "com.theshopatvsp.level.last.user.location.file", mapper.writeValueAsString(
                new LastLocation(40.5, -73.25, 5f, 10, System.currentTimeMillis() - 3600000L, "Model 300 - Color 400", "UTC")), false);

        // A signed-in user is stored before the screen opens.
        UserSessionStore.create(app).saveUser(new User.Builder().setUsername("ann@example.com").build());
        FindGlassActivity finding = Robolectric.buildActivity(FindGlassActivity.class).setup().get();
        // In this test setup the map fragment's view is a TextView that prints the pin.
        TextView map = (TextView) finding.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        // The pin is printed with five decimals, so 40.5 becomes 40.50000 and -73.25 becomes
        // -73.25000.
        waitFor("the pin", () -> map.getText().toString().contains("Pin at 40.50000, -73.25000"));
        // The stored glasses name is shown in capitals: "Model 300 - Color 400" becomes "MODEL 300
        // - COLOR 400".
        assertEquals("MODEL 300 - COLOR 400", ((TextView) finding.findViewById(R.id.glasses_name)).getText().toString());
        // Only the prefix is checked, since the rest depends on the current time.
        assertTrue(((TextView) finding.findViewById(R.id.last_seen_time)).getText().toString().startsWith("Last seen: "));
    }

    @Test
    public void myGlassesShowsBatteryAndVersionsAndNamesTheModelOnDisconnect() {
        ConnectedGlassFragment mine = openMyGlasses();
        View view = mine.getView();
        // The first version passed to setVersions, "0.9", is shown as the firmware version.
        waitFor("firmware version", () -> "Firmware version 0.9".contentEquals(
                ((TextView) view.findViewById(R.id.firmware_version)).getText()));
        waitFor("battery", () -> view.findViewById(R.id.battery_icon).getVisibility() == View.VISIBLE);
        // getCreatedFromResId shows the drawable came from the icon for battery level 2.
        assertEquals(R.drawable.battery_2_horizontal, shadowOf(((ImageView) view.findViewById(R.id.battery_icon))
                .getDrawable()).getCreatedFromResId());
        // The bottom button reads Disconnect, in any letter case, once the glasses are connected.
        waitFor("connected", () -> "Disconnect".equalsIgnoreCase(((Button) view.findViewById(R.id.bottom_btn)).getText().toString()));

        view.findViewById(R.id.bottom_btn).performClick();
        // The confirmation names the glasses by the model number from the frame, 300.
        assertEquals("Disconnect Model 300?", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message))
                .getText().toString());
    }

    @Test
    public void firmwareUpdateRunsToItsCompletion() {
        View view = openMyGlasses().getView();
        Button top = view.findViewById(R.id.top_btn);
        // The top button offers the update only once it is enabled and labelled for it.
        waitFor("update offered", () -> top.isEnabled() && "Update firmware".contentEquals(top.getText()));
        top.performClick();
        // The glasses record when the app asks them to enter the bootloader.
        waitFor("bootloader command", glasses::isBootloaderRequested);
        // Gives the app 2 s of looper clock to start the update service after the bootloader
        // request.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        Intent dfu = shadowOf(app).getNextStartedService();
        // Robolectric records started services but does not run them, so the test builds
        // DfuService from the recorded intent and delivers a start command itself.
        Robolectric.buildService(DfuService.class, dfu).create().startCommand(0, 1);
        // The screen reports completion once the update service has run.
        waitFor("completion message", () -> "Firmware update complete".contentEquals(
                ((TextView) view.findViewById(R.id.firmware_update)).getText()));
    }

    /** Connects the glasses, then opens the home screen and picks "my glasses" in its drawer. */
    private ConnectedGlassFragment openMyGlasses() {
        // A signed-in user is stored for the home screen and its drawer.
        UserSessionStore.create(app).saveUser(new User.Builder().setUsername("ann@example.com").setName("Ann").setCharity("Clean Water")
                .build());
        // Pairs through the connect spinner directly with the right code. The spinnerSource extra
        // is empty.
        ActivityController<ConnectSpinnerActivity> spinning = Robolectric.buildActivity(ConnectSpinnerActivity.class,
                new Intent().putExtra("accessCode", CODE).putExtra("spinnerSource", "")).setup();
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        waitFor("code accepted", spinning.get()::isFinishing);
        spinning.pause().stop().destroy();
        ContainerActivity home = Robolectric.buildActivity(ContainerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS); // first frame: the window is laid out
        NavigationView drawer = (NavigationView) home.findViewById(R.id.navigation_view);
        // performIdentifierAction returns true only if the drawer handled the item.
        assertTrue(drawer.getMenu().performIdentifierAction(R.id.nav_my_glasses, 0));
        // Commits the fragment transaction now, so findFragmentByTag can find the fragment.
        home.getSupportFragmentManager().executePendingTransactions();
        // The fragment is looked up by its class's canonical name as its tag.
        return (ConnectedGlassFragment) home.getSupportFragmentManager()
                .findFragmentByTag(ConnectedGlassFragment.class.getCanonicalName());
    }

    private void waitFor(String what, BooleanSupplier done) {
        // A real-time deadline of 15 s, independent of the looper clock.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Each pass moves the main looper clock 10 ms before checking.
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            if (done.getAsBoolean()) {
                return;
            }
            try {
                // A short real sleep lets work on other threads move between checks.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set and goes on polling until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        // The message names what never happened, for example "no firmware version".
        fail("no " + what);
    }
}
