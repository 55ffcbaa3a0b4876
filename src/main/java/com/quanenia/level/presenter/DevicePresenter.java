/*
 * Connects a device screen to a Bluetooth device client. start creates a DeviceClient and
 * registers six observer callbacks that turn device events into DeviceView calls. The events
 * covered are Bluetooth state, bootloader progress, battery, versions, frame and connection. On
 * connect, resume or reconnect, the presenter queues status requests whose replies come back
 * through those observers. updateFirmware copies a firmware stream to a cache file on a background
 * thread and starts the bootloader; onBootloaderFinished deletes that file. start must run before
 * pause, resume, stop, disconnect, reconnect or updateFirmware, because each of them uses client.
 */
package com.quanenia.level.presenter;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.quanenia.level.R;
import com.quanenia.level.api.ApiClient;
import com.quanenia.level.levelandroidsdk.ble.model.BatteryReport;
import com.quanenia.level.levelandroidsdk.ble.model.DeviceClient;
import com.quanenia.level.levelandroidsdk.ble.model.constants.BatteryState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.LevelModel;
import com.quanenia.level.levelandroidsdk.ble.model.observer.BleObserversCallbacks;
import com.quanenia.level.levelandroidsdk.ble.model.observer.DeviceBatteryObserverCallbacks;
import com.quanenia.level.levelandroidsdk.ble.model.observer.DeviceBootloaderStateObserverCallbacks;
import com.quanenia.level.levelandroidsdk.ble.model.observer.DeviceFrameObserverCallbacks;
import com.quanenia.level.levelandroidsdk.ble.model.observer.DeviceStateObserverCallbacks;
import com.quanenia.level.levelandroidsdk.ble.model.observer.DeviceVersionObserverCallbacks;
import com.quanenia.level.levelandroidsdk.ble.model.response.Frame;
import com.quanenia.level.model.User;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DevicePresenter implements Presenter {

    private static final String TAG = DevicePresenter.class.getSimpleName();
    /**
     * Both fields are filled by DevicePresenterMembersInjector; client is not injected but created
     * in start.
     */
    ApiClient preferences;
    User user;
    private DeviceView view;
    /**
     * Set by disconnect and cleared by reconnect.
     */
    private boolean userDisconnecting = false;
    DeviceClient client;
    /**
     * Set just before the bootloader starts and cleared in onConnected.
     */
    private boolean updating;
    /**
     * Written by updateFirmware and deleted once the bootloader reports it has finished.
     */
    private File firmwareFile;
    /**
     * Latest firmware version read from the view in start. onBootloaderFinished shows it as the
     * device's version without reading the version back from the device.
     */
    private String targetFirmware;

    /**
     * Besides the UI updates, updateFirmware calls getFirmwareCacheDir, openFirmwareStream and
     * showProgress from a background thread, so implementations must handle calls off the thread
     * that created the presenter.
     */
    public interface DeviceView {

        void showProgress(int progress, int max);

        void showBatteryLevel(int level, boolean showBatteryState);

        void showFrameModel(LevelModel model);

        void setFirmwareVersion(String version);

        void showFrameImage(String corlorCode, int drawable);

        void showUpdateAvailable();

        void showDisconnected(boolean cancelable);

        void showUpdateRequired();

        InputStream openFirmwareStream() throws IOException;

        File getFirmwareCacheDir();

        void showConnected();

        void hideProgress();

        void showCharging();

        void showFullyCharged();

        void showDischarging();

        void refreshDevice();

        String getLatestFirmwareVersion();

        String getLatestBootloaderVersion();

        void promptPairing();

        void showFirmwareUpToDate();

        boolean isUserDisconnected();
    }

    /**
     * Charging after a state-1 report and null after a state-2 report. Its presence is passed as
     * the second argument of showBatteryLevel.
     */
    private BatteryState batteryState;

    //create the callback for bluetooth state
    private BleObserversCallbacks bleObserver = new BleObserversCallbacks() {
        @Override
        public void onBluetoothNotAvailable() {
            view.refreshDevice();
        }

        @Override
        public void onBluetoothNotOn() {
            // Each cancel is guarded by a null check. With Bluetooth off, the disconnected state
            // is shown as cancelable before the device list is refreshed.
            if (disconnectTimer != null) disconnectTimer.cancel();
            view.showDisconnected(true);
            view.refreshDevice();
        }

    };
    private CountDownTimer disconnectTimer;

    //create the callback for bootloader state
    private DeviceBootloaderStateObserverCallbacks bootloaderObserver = new DeviceBootloaderStateObserverCallbacks() {
        @Override
        public void onBootloaderProgress(int aProgress) {
            Log.d(TAG, "onBootloaderProgress");
            // Progress is reported on a 0 to 100 scale, matching the showProgress(0, 100) call in
            // updateFirmware.
            view.showProgress(aProgress, 100);
        }

        @Override
        public void onBootloaderFinished() {
            Log.d(TAG, "onBootloaderFinished");
            view.hideProgress();
            // The version shown is targetFirmware, captured in start. Deleting the file afterwards
            // also runs when the bootloader was started by another path and firmwareFile is still
            // null, because of the guard.
            view.setFirmwareVersion(targetFirmware);
            if (firmwareFile != null) {
                firmwareFile.delete();
            }
            view.refreshDevice();
            view.showConnected();
        }
    };

    //create the callback for battery
    private DeviceBatteryObserverCallbacks batteryObserver = new DeviceBatteryObserverCallbacks() {
        @Override
        public void onBatteryLevel(int aBatteryPercent) {
            Log.d(TAG, "************* onBatteryLevel ***************");
            // Sends true only between a state-1 and a state-2 battery report.
            view.showBatteryLevel(aBatteryPercent,hasBatteryState());
        }

        //create the callback for battery state
        @Override
        public void onBatteryState(BatteryState aState) {
            Log.d(TAG, "************* onBatteryState ***************");
            // Only states 1, 2 and 4 change the view. Any other value is ignored; 1 sets
            // batteryState and 2 clears it.
            switch (aState.getState()) {
                case 1:
                    batteryState=BatteryState.Charging;
                    view.showCharging();
                    // battery is charging
                    break;
                case 2:
                    batteryState = null;
                    view.showDischarging();
                    // battery is discharging
                    break;
                // Leaves batteryState unchanged, so a Charging value set earlier still makes
                // showBatteryLevel receive true.
                case 4:
                    view.showFullyCharged();
                    // battery is fully charged
                    break;
            }
        }

        @Override
        public void onBatteryReport(BatteryReport aBatteryReport) {

        }
    };

    //create the callback for firmware/bootloader version
    private DeviceVersionObserverCallbacks versionObserver = new DeviceVersionObserverCallbacks() {
        @Override
        public void onBootloaderVersion(String aFirmwareVersion) {
            System.out.print("$$$$$$$$$$$$$$$$$ onBootloaderVersion $$$$$$$$$$$$$$$$ "+aFirmwareVersion);
            // A missing bootloader version asks for an update without any comparison.
            if(aFirmwareVersion==null || aFirmwareVersion.isEmpty()) {
                //null or empty, device can be upgraded
                view.showUpdateRequired();
            }else {
                // An empty latest version from the view means no prompt at all for a non-empty
                // device version.
                String latest = view.getLatestBootloaderVersion();
                // Versions are compared part by part as dotted numbers, e.g. latest "2.1" against
                // "2.0" prompts an update. A non-numeric string throws, gets logged, and shows no
                // prompt.
                if (!TextUtils.isEmpty(latest) && !TextUtils.isEmpty(aFirmwareVersion)) {
                    try {
                        if (compareVersions(latest, aFirmwareVersion) > 0) {
                            //set update required
                            view.showUpdateRequired();
                        }
                    } catch (Exception e) {
                        Crashlytics.logException(e);
                        Log.e(TAG, "some kind o error", e);
                    }
                }
            }
        }

        @Override
        public void onFirmwareVersion(String aFirmwareVersion) {
            Log.d(TAG,"onFirmwareVersion "+aFirmwareVersion);
            // The device version is shown before the comparison, so it appears even when parsing
            // later fails.
            view.setFirmwareVersion(aFirmwareVersion);
            String latest = view.getLatestFirmwareVersion();
            if(!TextUtils.isEmpty(latest) && !TextUtils.isEmpty(aFirmwareVersion)) {
                try {
                    // Example: latest "1.10" and device "1.9" compare 10 against 9 in the second
                    // part, so an update is offered. Equal versions, or a newer device version,
                    // show up-to-date instead. A parse error shows neither.
                    if (compareVersions(latest, aFirmwareVersion) > 0) {
                        //update available
                        view.showUpdateAvailable();
                    } else {
                        view.showFirmwareUpToDate();
                    }
                } catch (Exception e) {
                    Crashlytics.logException(e);
                    Log.e(TAG, "some kind o error", e);
                }
            }
        }
    };

    //create the callback for frame
    private DeviceFrameObserverCallbacks frameObserver = new DeviceFrameObserverCallbacks() {
        @Override
        public void onFrame(Frame aFrame) {
            Log.d(TAG, "onFrame: "+aFrame);
            // The view receives the model, then a label of the form "modelName colorName" together
            // with the drawable chosen by getFrameDrawable.
            view.showFrameModel(aFrame.getModel());

            view.showFrameImage(aFrame.getModel().getModelName() + " " + aFrame.getColor().getColorName(),
                    getFrameDrawable(aFrame));

        }
    };

    //create the callback for device state
    private DeviceStateObserverCallbacks stateObserver = new DeviceStateObserverCallbacks() {
        @Override
        public void onConnected() {
            // The five requests below only queue commands. Their answers arrive later through
            // batteryObserver, versionObserver and frameObserver.
            Log.d(TAG,"onConnected");
            // Device is connected.
            view.showConnected();

            // Let's get the Device info :

            //get device battery level
            client.getBatteryLevel();

            // get device firmware version
            client.getFirmwareVersion();

            //get the bootloader version
            client.getBootloaderVersion();

            // get the battery state
            client.getBatteryState();

            // get the frame info
            client.getFrame();

            // Marks the first connection after updateFirmware set the flag.
            if(updating) {
                updating = false;
            }

        }

        @Override
        public void onDeviceReady() {
            Log.d(TAG,"onDeviceReady");
        }

        @Override
        public void onDisconnect() {
            Log.d(TAG,"OnDisconnect "+userDisconnecting);
            // Cancels any pending timer and refreshes the device list, whichever side ended the
            // connection.
            if (disconnectTimer != null) disconnectTimer.cancel();
            view.refreshDevice();
        }

        @Override
        public void onAccessCodeRequired() {

        }

        @Override
        public void onAccessCodeFailed() {

        }

        @Override
        public void onAccessCodeCodeNotNeeded() {

        }

        @Override
        public void onAccessCodeAccepted() {

        }
    };

    private int getFrameDrawable(Frame aFrame) {
        // The lookup key is "modelNumber_colorNumber". For example, model 200 with color 60 gives
        // "200_60" and selects level_200_60. Any pair not listed keeps glass_black.
        String code = aFrame.getModel().getModelNumber()+"_"+aFrame.getColor().getColorNumber();
        int drawable = R.drawable.glass_black;
        switch(code) {
            case "100_200":
                drawable = R.drawable.level_100_200;
                break;
            case "200_200":
                drawable = R.drawable.level_200_200;
                break;
            case "300_200":
                drawable = R.drawable.level_300_200;
                break;
            case "100_1":
                drawable = R.drawable.level_100_1;
                break;
            case "200_1":
                drawable = R.drawable.level_200_1;
                break;
            case "300_1":
                drawable = R.drawable.level_300_1;
                break;
            case "100_60":
                drawable = R.drawable.level_100_60;
                break;
            case "200_60":
                drawable = R.drawable.level_200_60;
                break;
            case "300_60":
                drawable = R.drawable.level_300_60;
                break;
            case "100_400":
                drawable = R.drawable.level_100_400;
                break;
            case "200_400":
                drawable = R.drawable.level_200_400;
                break;
            case "300_400":
                drawable = R.drawable.level_300_400;
                break;
        }
        return drawable;
    }

    public DevicePresenter(DeviceView aView) {
        this.view = aView;
    }


    private boolean hasBatteryState() {
        return this.batteryState != null;
    }

    /**
     * Splits both strings on dots and compares part by part as integers, treating a missing part
     * as 0. So "2.0" equals "2", "1.2.1" is newer than "1.2", and "1.10" is newer than "1.9".
     * Returns -1, 0 or 1. Integer.parseInt throws NumberFormatException for non-numeric parts or
     * an empty inner part such as in "1..2".
     */
    private static int compareVersions(String a, String b) {
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int va = i < pa.length ? Integer.parseInt(pa[i].trim()) : 0;
            int vb = i < pb.length ? Integer.parseInt(pb[i].trim()) : 0;
            if (va != vb) {
                return va < vb ? -1 : 1;
            }
        }
        return 0;
    }

    @Override
    public void start() {
        //get the last cached target firmware version
        targetFirmware = view.getLatestFirmwareVersion();

        // Create a new device client.
        Log.d(TAG, "creating device client $$!!@@");
        // A fresh client is created on every start. All observers are added before registerClient.
        client = new DeviceClient();
        client.addObserverCallbacks(bleObserver);
        client.addObserverCallbacks(bootloaderObserver);
        client.addObserverCallbacks(batteryObserver);
        client.addObserverCallbacks(versionObserver);
        client.addObserverCallbacks(frameObserver);
        client.addObserverCallbacks(stateObserver);

        //register callbacks
        client.registerClient();

    }

    @Override
    public void pause() {
        // Only device callbacks are unregistered; the client object remains for resume.
        client.unregisterDeviceCallbacks();
    }

    @Override
    public void resume() {
        Log.d(TAG, "resume");
        //unregister existing callbacks
        client.unregisterDeviceCallbacks();
        //reassign them
        client.addObserverCallbacks(bleObserver);
        // Repeats start's registration on the existing client instead of creating a new one.
        client.addObserverCallbacks(bootloaderObserver);
        client.addObserverCallbacks(batteryObserver);
        client.addObserverCallbacks(versionObserver);
        client.addObserverCallbacks(frameObserver);
        client.addObserverCallbacks(stateObserver);

        //register callbacks
        client.registerClient();

        // While the user has disconnected, neither the connected state is shown nor any status command sent.
        if(!view.isUserDisconnected()) {
            if (client.isConnected()) {
                Log.d(TAG, "onResume");
                view.showConnected();
            } else {
                // When not connected, any pending timer is cancelled, but the status commands
                // below are still queued.
                if (disconnectTimer != null) disconnectTimer.cancel();
            }
            //send commands to device
            Log.d(TAG, "adding commands");
            client.getBatteryLevel();
            client.getFirmwareVersion();
            client.getBatteryState();
            client.getBootloaderVersion();
            client.getFrame();
        }
    }

    @Override
    public void stop() {
        client.unregisterDeviceCallbacks();
    }




    public void updateFirmware() {

        // File copying and the blocking stream reads run on a new thread. As a result,
        // client.startBootloader and view.showProgress are also called from that thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // A fixed file name, so each update overwrites the previous copy in the cache
                    // directory.
                    firmwareFile = new File(view.getFirmwareCacheDir(), "temp.zip");

                    //input stream to read the file
                    InputStream inputStream = view.openFirmwareStream();
                    try {
                        //output stream to write to the file
                        OutputStream outputStream = new FileOutputStream(firmwareFile);
                        try {

                            // Copies in 4096-byte chunks until read returns -1. Only bytesRead
                            // bytes of each chunk are written, so the last partial chunk is not
                            // padded.
                            byte[] endcodeByte = new byte[4096];

                            int bytesRead = 0;

                            while ((bytesRead = inputStream.read(endcodeByte)) != -1) {
                                outputStream.write(endcodeByte, 0, bytesRead);
                            }

                            outputStream.flush();
                        } finally {
                            // The nested finally blocks close the output stream, then the input
                            // stream, even when the copy throws.
                            outputStream.close();
                        }
                    } finally {
                        //close the stream
                        inputStream.close();
                    }
                    long size = firmwareFile.length();
                    // An empty copy starts no bootloader, leaves updating false and shows nothing.
                    // An IOException is only logged, with no message to the view.
                    if(size > 0){

                        // Set before startBootloader so the flag is already true for the next
                        // onConnected.
                        updating = true;
                        //start the bootloader
                        client.startBootloader(firmwareFile);
                        view.showProgress(0,100);
                    }

                } catch (IOException e1) {
                    Log.e(TAG, "firmware update exception: ", e1);
                }
            }
        }).start();
    }

    public void disconnect() {
        Log.d(TAG, "USER DISCONNECTING");
        // The flag is only used in the onDisconnect log line; the disconnect itself is left to the
        // client.
        userDisconnecting = true;
        client.disconnect();
    }



    public void reconnect() {
        userDisconnecting=false;
        // When not connected, the presenter reconnects if the device is bonded and otherwise
        // prompts pairing. The five status requests below are queued in every case, including
        // while the pairing prompt is shown.
        if (!client.isConnected()) {
            //if we are bonded already, lets reconnect
            if(client.isBonded()) {
                client.reconnect();
            }else {
                //otherwise go through the pairing process
                view.promptPairing();
            }
        }
        //send commands to device
        client.getBatteryLevel();
        client.getBatteryState();
        client.getBootloaderVersion();
        client.getFirmwareVersion();
        client.getFrame();


    }




}
