/*
 * Runs the BLE service and device classes under Robolectric against simulated glasses, and
 * observes every outcome as a short text event from one recorder. setUp prepares shadowed
 * Bluetooth, location, database and a screen, then registers the client. Tests drive the link
 * through the client and wait for the expected events. waitFor alternates between running the main
 * looper and sleeping, because the link's work happens both in looper tasks and on the command and
 * DFU threads. tearDown disconnects the device held in BleManager's static field, so no link
 * carries over into the next test.
 */
package com.quanenia.level.levelandroidsdk.ble;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.job.JobScheduler;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.quanenia.level.FreshProcess;
import com.quanenia.level.leveldatabase.query.StepQueries;
import com.quanenia.level.levelandroidsdk.ble.dfu.DfuService;
import com.quanenia.level.levelandroidsdk.ble.helper.FileHelper;
import com.quanenia.level.levelandroidsdk.ble.helper.SharedPreferencesHelper;
import com.quanenia.level.levelandroidsdk.ble.model.BatteryReport;
import com.quanenia.level.levelandroidsdk.ble.model.DeviceClient;
import com.quanenia.level.levelandroidsdk.ble.model.Step;
import com.quanenia.level.levelandroidsdk.ble.model.constants.BatteryState;
import com.quanenia.level.levelandroidsdk.ble.model.observer.DeviceBatteryObserverCallbacks;
import com.quanenia.level.levelandroidsdk.ble.model.observer.DeviceBootloaderStateObserverCallbacks;
import com.quanenia.level.levelandroidsdk.ble.model.observer.DeviceFrameObserverCallbacks;
import com.quanenia.level.levelandroidsdk.ble.model.observer.DeviceStateObserverCallbacks;
import com.quanenia.level.levelandroidsdk.ble.model.observer.DeviceStepObserverCallbacks;
import com.quanenia.level.levelandroidsdk.ble.model.observer.DeviceVersionObserverCallbacks;
import com.quanenia.level.levelandroidsdk.ble.model.response.Frame;
import com.quanenia.level.levelandroidsdk.ble.scheduler.BleManagerJobService;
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
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's BleManager and LevelDevice against the glasses stand-in, driven through DeviceClient
 * as the screens drive it.
 */
@RunWith(RobolectricTestRunner.class)
public class GlassesLinkTest {
    private static final String CODE = "123456";

    /**
     * Recorder callbacks can append from other threads while the test thread reads. Iterating
     * still needs the list's own lock, which count() takes.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private Application app;
    private ServiceController<BleManager> manager;
    private ActivityController<Activity> screen;
    private DeviceClient client;
    private Glasses glasses;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearStartedServices(); // LevelApplication's own start of BleManager
        // DBFlow must be initialised before the step queries read the rows that the download
        // writes.
        FlowManager.init(new FlowConfig.Builder(app).build());
        // Supplies the LE feature, an enabled adapter, the fine-location permission and a fix
        // timestamped now; disconnectSavesTheLastLocation later looks for the 40.5 latitude.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.5);
        here.setLongitude(-73.25);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(here);

        // Created but not started; start intents are taken from the started-services queue and
        // delivered to this instance, as in the scheduled-job test.
        manager = Robolectric.buildService(BleManager.class).create();
        // A resumed screen makes the app count as open; the job test pauses and stops it so
        // BleManager.isAppOpen() turns false.
        screen = Robolectric.buildActivity(Activity.class).setup();
        // Three step records at 30, 20 and 10 minutes ago add up to 35, 7 and 2 steps; one battery
        // record carries 3900 as its voltage.
        glasses = new Glasses("Level-7F", "C4:11:22:33:44:3A").setAccessCode(CODE)
                .addStepRecord(minutesAgo(30), 10, 20, 5).addStepRecord(minutesAgo(20), 7)
                .addStepRecord(minutesAgo(10), 1, 1).addBatteryRecord(minutesAgo(5), 77, 3900);
        glasses.advertise(-60);

        // The recorder is added before registration, so every callback from the first connect
        // onward lands in events.
        client = new DeviceClient();
        client.addObserverCallbacks(new Recorder());
        client.registerClient();
    }

    @After
    public void tearDown() throws InterruptedException {
        // The device is kept in a static field that outlives the service, so it is disconnected
        // here before the service is destroyed.
        LevelDevice device = ReflectionHelpers.getStaticField(BleManager.class, "levelDevice");
        if (device != null) {
            device.disconnectFromDevice(false);
        }
        manager.destroy();
        Thread.sleep(200); // the command thread sees that it is stopped
    }

    @Test
    public void accessCodeScanHandshakeAndDownload() {
        connect(CODE);
        // The whole event list is the failure message; the order must be connected, then
        // codeAccepted, then ready.
        assertTrue(events.toString(), events.indexOf("connected") < events.indexOf("codeAccepted"));
        assertTrue(events.indexOf("codeAccepted") < events.indexOf("ready"));
        assertTrue(BluetoothAdapter.getDefaultAdapter().getBondedDevices().contains(glasses.getDevice()));

        // Each of the three step records becomes one unsynced row and one step event; the
        // 30-minute record gives 10+20+5 = 35.
        assertEquals(3, StepQueries.findUnsynced().size());
        assertEquals(3, count("step"));
        assertTrue(events.contains("step 35"));
        assertEquals(0, glasses.recordsWaiting());
        // The battery record's voltage ends up in the battery report file as JSON.
        assertTrue(FileHelper.read(app, "com.theshopatvsp.level.batteryReport.file").contains("\"voltage\":3900"));
    }

    @Test
    public void wrongCodeDropsTheLink() {
        client.sendAccessCode("654321");
        // Ten seconds of scheduled main-looper time pass at once so delayed tasks run before the
        // wait for the refusal starts.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        waitFor("code refused", () -> events.contains("codeFailed"));
        assertFalse(events.contains("ready"));
    }

    @Test
    public void aSecondCodeAfterTheUserDisconnectedLinksAgain() {
        connect(CODE);
        client.disconnect();
        waitFor("disconnect", () -> events.contains("disconnected"));
        SharedPreferencesHelper.saveString(app, LevelDevice.USER_DISCONNECT_FLAG, "false"); // as the dashboard's next start does
        FreshProcess.awaitStoppedCommandThread(); // the old link's command thread ends within its 100 ms poll
        events.clear();
        connect(CODE);
    }

    @Test
    public void aBondedDeviceWithoutANameIsPassedOver() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setBondedDevices(Collections.singleton(adapter.getRemoteDevice("00:11:22:33:44:55")));
        connect(CODE);
    }

    @Test
    public void clockOffByAnHourIsSetAndQueriesAreAnswered() {
        // Shifts the glasses' clock one hour ahead and sets the battery, frame and version answers
        // that the queries below must return.
        glasses.setClockOffsetSeconds(3600).setBattery(64, 2).setFrame(300, 400).setVersions("3.1.4", "boot-1.7");
        connect(CODE);
        assertTrue(glasses.sawCommand(0x06));
        // After connect, the clock must be back within 60 seconds of the phone's time in seconds.
        assertTrue(Math.abs(glasses.getClockSeconds() - System.currentTimeMillis() / 1000L) < 60);

        client.getBatteryLevel();
        client.getBatteryState();
        client.getFrame();
        client.getFirmwareVersion();
        client.getBootloaderVersion();
        assertTrue(events.toString(), events.containsAll(java.util.Arrays.asList("level 64",
                "state " + BatteryState.getByState((byte) 2), "frame Model 300 COLOR_400", "firmware 3.1.4",
                "bootloader 1.7")));
    }

    @Test
    public void aBatteryLevelOnAReadyLinkKeepsTheLink() {
        connect(CODE);
        LevelDevice device = ReflectionHelpers.getStaticField(BleManager.class, "levelDevice");
        device.batteryLevel(70); // as the glasses' battery notification arrives
        // Runs two minutes of queued main-looper tasks, so any delayed work started by the
        // notification fires; the link must not report a disconnect.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(2, TimeUnit.MINUTES);
        assertFalse(events.toString(), events.contains("disconnected"));
    }

    @Test
    public void startBootloaderRunsTheUpdateThroughDfu() throws Exception {
        connect(CODE);
        File zip = new File(app.getFilesDir(), "firmware.zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        out.putNextEntry(new ZipEntry("app.bin"));
        // A 3000-byte zero-filled app.bin inside the archive is enough for the update to run.
        out.write(new byte[3000]);
        out.close();

        client.startBootloader(zip);
        waitFor("bootloader command", glasses::isBootloaderRequested);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        // The bootloader request must have started DfuService, with the link not yet reported as
        // dropped.
        Intent dfu = shadowOf(app).getNextStartedService();
        assertEquals(DfuService.class.getName(), dfu.getComponent().getClassName());
        assertFalse(events.contains("disconnected"));
        // Robolectric records started services without running them, so the update service is
        // built with that intent and started here.
        Robolectric.buildService(DfuService.class, dfu).create().startCommand(0, 1);
        waitFor("update finished", () -> events.contains("bootloaderFinished"));
        // Progress must have reached 100 along with the finished event.
        assertTrue(events.contains("progress 100"));
    }

    @Test
    public void disconnectSavesTheLastLocation() {
        connect(CODE);
        glasses.dropLink();
        waitFor("disconnect", () -> events.contains("disconnected"));
        String saved = FileHelper.read(app, "com.theshopatvsp.level.last.user.location.file");
        assertTrue(saved, saved.contains("40.5") && saved.contains("Model 200 - Color 60"));
    }

    @Test
    public void scheduledJobReconnectsWhileTheAppIsClosedAndDownloads() {
        connect(CODE);
        // Pausing and stopping the screen stands for the user closing the app; the link should
        // then drop and exactly one job should be pending.
        screen.pause().stop();
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        waitFor("app closed", () -> !glasses.isConnected() && jobs.getAllPendingJobs().size() == 1);
        assertFalse(BleManager.isAppOpen());
        // One new record of 9+9 = 18 steps waits on the glasses for the job-driven reconnect.
        glasses.addStepRecord(minutesAgo(1), 9, 9);
        events.clear();

        // Calls the job entry point directly; its start request for BleManager is then taken from
        // the started-services queue.
        Robolectric.buildService(BleManagerJobService.class).create().get().onStartJob(null);
        manager.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        waitFor("second download", () -> glasses.recordsWaiting() == 0 && !glasses.isConnected());
        // Three rows from the first download plus one from this one; none has been synced in
        // between.
        assertEquals(4, StepQueries.findUnsynced().size());
        assertTrue(events.toString(), events.contains("step 18"));
    }

    /**
     * Sends the code, runs ten seconds of scheduled looper time for the scan and connect, then
     * waits for ready.
     */
    private void connect(String code) {
        client.sendAccessCode(code);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        waitFor("device ready", () -> events.contains("ready"));
    }

    /** Runs the main looper while the command thread and the DFU thread do their part. */
    private void waitFor(String what, BooleanSupplier done) {
        // A 15-second wall-clock limit; each round idles the looper, checks the condition and
        // sleeps 5 ms so the other threads can make progress.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of dropping it, and the loop keeps going
                // until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        // On timeout, the failure lists every recorded event to show where the link stopped.
        fail("no " + what + ": " + events);
    }

    /**
     * Counts events by prefix, for example "step" matches "step 35" but not "report 77".
     */
    private int count(String prefix) {
        int n = 0;
        synchronized (events) {
            for (String e : events) {
                n += e.startsWith(prefix) ? 1 : 0;
            }
        }
        return n;
    }

    private static long minutesAgo(int minutes) {
        // A long multiply, so 30 minutes gives 1,800,000 ms without any risk of int overflow.
        return System.currentTimeMillis() - minutes * 60000L;
    }

    /**
     * Each callback appends a fixed text form that the assertions match exactly, so changing a
     * format means changing the matching assertions.
     */
    private class Recorder implements DeviceStateObserverCallbacks, DeviceStepObserverCallbacks,
            DeviceBatteryObserverCallbacks, DeviceFrameObserverCallbacks, DeviceVersionObserverCallbacks,
            DeviceBootloaderStateObserverCallbacks {
        public void onConnected() { events.add("connected"); }
        public void onDisconnect() { events.add("disconnected"); }
        public void onDeviceReady() { events.add("ready"); }
        public void onAccessCodeAccepted() { events.add("codeAccepted"); }
        public void onAccessCodeRequired() { events.add("codeRequired"); }
        public void onAccessCodeFailed() { events.add("codeFailed"); }
        public void onAccessCodeCodeNotNeeded() { events.add("codeNotNeeded"); }
        public void onStep(Step step) { events.add("step " + step.getSteps()); }
        public void onBatteryReport(BatteryReport report) { events.add("report " + report.getPercentage()); }
        public void onBatteryLevel(int percent) { events.add("level " + percent); }
        public void onBatteryState(BatteryState state) { events.add("state " + state); }
        public void onFrame(Frame frame) { events.add("frame " + frame.getModel() + " " + frame.getColor()); }
        public void onFirmwareVersion(String version) { events.add("firmware " + version); }
        public void onBootloaderVersion(String version) { events.add("bootloader " + version); }
        public void onBootloaderProgress(int percent) { events.add("progress " + percent); }
        public void onBootloaderFinished() { events.add("bootloaderFinished"); }
    }
}
