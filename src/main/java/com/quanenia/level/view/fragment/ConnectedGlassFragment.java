/*
 * Shows the state of a connected pair of glasses and drives connect, disconnect and
 * firmware-update actions through a DevicePresenter, which reports back through the DeviceView
 * methods here. Those callbacks store the model, name, firmware version and battery data in
 * fields. They post view changes to the UI thread with View.post, then call checkReadyToConnect,
 * which turns the bottom button into Disconnect once everything has arrived. refreshDevice clears
 * that state and shows the disconnected layout with Connect and Find My Glasses buttons. The two
 * click handlers choose their action by comparing the button's current text to string resources,
 * so the labels set by enableButton and disableButton also decide what the next tap does.
 */
package com.quanenia.level.view.fragment;

import com.quanenia.level.levelandroidsdk.ble.LevelDevice;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanenia.level.R;
import com.quanenia.level.di.AppComponent;
import com.quanenia.level.analytics.Analytics;
import com.quanenia.level.levelandroidsdk.ble.helper.SharedPreferencesHelper;
import com.quanenia.level.levelandroidsdk.ble.model.constants.BatteryState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.LevelModel;
import com.quanenia.level.presenter.DevicePresenter;
import com.quanenia.level.presenter.Presenter;
import com.quanenia.level.view.activity.BlinkToLinkActivity;
import com.quanenia.level.view.activity.FindGlassActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * View fields and the three bound strings are null until ButterKnife.bind in onCreateView fills
 * them through ConnectedGlassFragment_ViewBinding, so any callback that touches a view needs the
 * view to have been created first.
 */
public class ConnectedGlassFragment extends PresenterFragment implements DevicePresenter.DeviceView {
    private static final String TAG = ConnectedGlassFragment.class.getSimpleName();

    @BindView(R.id.glass_img)
    ImageView glassImage;
    @BindView(R.id.connecting_to_glasses)
    TextView titleText;
    @BindView(R.id.firmware_version)
    TextView firmwareVersionTxt;
    @BindView(R.id.firmware_update_progress)
    ProgressBar updateFirmwareProgress;
    @BindView(R.id.firmware_update)
    TextView updateFirmwareTxt;
    @BindView(R.id.battery_icon)
    ImageView batteryImage;
    @BindView(R.id.battery_status)
    TextView batterStatusTxt;
    @BindView(R.id.top_btn)
    Button topButton;
    @BindView(R.id.bottom_btn)
    Button bottomButton;

    @BindString(R.string.firmware_filename)
    String firmwareFilename;

    @BindString(R.string.firmware_version)
    String availableFirmwareVersion;

    @BindString(R.string.bootloader_version)
    String bootloaderVersion;

    private String modelName;
    /**
     * A value of -1 means no level has been reported; checkReadyToConnect treats any negative
     * level as missing unless the battery is charging.
     */
    private int batteryLevel = -1;
    /**
     * Stays Unknown until a charging, charged or discharging callback arrives, and
     * checkReadyToConnect will not fire while it is Unknown.
     */
    private BatteryState batteryState = BatteryState.Unknown;
    private String glassName;
    private String firmwareVersion;
    /**
     * Set by showDisconnected; while true, tapping Connect asks to turn Bluetooth on instead of
     * reconnecting.
     */
    private boolean bluetoothOff = false;
    private boolean bootloaderAlertShown = false;
    private boolean firmwareUpdating = false;
    private boolean connectionTriggered = false;

    /**
     * Leaves visibility unchanged, unlike enableButton, so a hidden button stays hidden while its
     * label is still replaced.
     */
    private void disableButton(Button button, int resId) {
        button.setEnabled(false);
        button.setText(getString(resId));
    }

    /**
     * Also makes the button visible; the label set here decides what bottomClicked or
     * findGlassClicked does on the next tap.
     */
    private void enableButton(Button button, int resId) {
        button.setVisibility(View.VISIBLE);
        button.setEnabled(true);
        button.setText(getString(resId));
    }

    /**
     * Fires onReallyConnected once per connection, and only after model, name, firmware version
     * and a usable battery report have all arrived. The connectionTriggered latch stops later
     * battery or firmware callbacks from firing it again. Only a disconnect resets the latch.
     */
    private void checkReadyToConnect() {
        // Example: level 0 with Discharging passes the battery test; level -1 passes only with
        // Charging, so a Charged report that arrives before any level waits for a later
        // showBatteryLevel call before firing.
        if (!connectionTriggered &&
                (batteryLevel >= 0 || batteryState == BatteryState.Charging) &&
                batteryState != BatteryState.Unknown &&
                !TextUtils.isEmpty(modelName) &&
                !TextUtils.isEmpty(glassName) &&
                !TextUtils.isEmpty(firmwareVersion)) {
            // The latch is set before onReallyConnected runs, so a callback that lands while it
            // runs sees the latch already set.
            connectionTriggered = true;
            onReallyConnected();
        }
    }

    @Override
    protected Presenter createPresenter() {
        // newPresenter is protected, so a subclass can return its own DevicePresenter from it.
        return newPresenter();
    }

    @Override
    public void showFullyCharged() {
        // The state field is written at once because checkReadyToConnect reads it below, while the
        // view change runs later on the UI thread; no isAdded check is made here.
        this.batteryState = BatteryState.Charged;
        batterStatusTxt.post(new Runnable() {
            @Override
            public void run() {
                batterStatusTxt.setVisibility(View.VISIBLE);
                batterStatusTxt.setText(R.string.charged);
                batteryImage.setVisibility(View.VISIBLE);
                batteryImage.setImageResource(R.drawable.battery_charging_horizontal);
            }
        });
        checkReadyToConnect();
    }

    @Override
    public void showProgress(final int current, final int max) {
        // Progress reports that arrive while the fragment is not attached are dropped.
        if (isAdded()) {
            updateFirmwareTxt.post(new Runnable() {
                @Override
                public void run() {
                    if (firmwareVersionTxt.getVisibility() == View.VISIBLE) {
                        firmwareVersionTxt.setVisibility(View.GONE);
                    }
                    if (updateFirmwareProgress.getVisibility() != View.VISIBLE) {
                        updateFirmwareProgress.setVisibility(View.VISIBLE);
                    }
                    if (updateFirmwareTxt.getVisibility() != View.VISIBLE) {
                        updateFirmwareTxt.setVisibility(View.VISIBLE);
                    }
                    // Example: current 37 of max 50 gives (int)(100f * 37 / 50) = 74, shown as 74
                    // percent; 50 of 50 gives 100 and switches to the completion text. The float
                    // multiply keeps integer division from rounding every partial step to 0. With
                    // max 0 the result is Infinity, cast to Integer.MAX_VALUE, or NaN when current
                    // is also 0, cast to 0.
                    int progress = (int) (100f * current / max);
                    updateFirmwareProgress.setProgress(progress);
                    if (progress < 100) {
                        updateFirmwareTxt.setText(getString(R.string.firmware_update_progress, progress));
                    } else {
                        updateFirmwareTxt.setText(R.string.firmware_update_complete);
                    }
                }
            });
        }
    }

    @Override
    public void showBatteryLevel(int level, boolean isSoftwareFailure) {
        // The level is stored before the guards, so a later readiness check sees it even when this
        // call returns early without touching the views or calling checkReadyToConnect.
        this.batteryLevel = level;
        if (!isAdded() || isSoftwareFailure) {
            return;
        }
        // Example: 20 or less shows the low-battery icon and text, 21 to 33 one bar, 34 to 66 two
        // bars, 67 and up three bars. A -1 passed in by showDischarging before any level has
        // arrived also lands in the low branch.
        if (level <= 20.) {
            batteryImage.post(new Runnable() {
                @Override
                public void run() {
                    batterStatusTxt.setVisibility(View.VISIBLE);
                    batterStatusTxt.setText(getString(R.string.low_battery));
                    batteryImage.setImageResource(R.drawable.battery_low_horizontal);
                    batteryImage.setVisibility(View.VISIBLE);
                }
            });
        } else if (level <= 33.33) {
            batteryImage.post(new Runnable() {
                @Override
                public void run() {
                    // Levels above the low band hide the status text, which also clears a Charging
                    // or Charged label left by an earlier callback.
                    batterStatusTxt.setVisibility(View.GONE);
                    batteryImage.setImageResource(R.drawable.battery_1_horizontal);
                    batteryImage.setVisibility(View.VISIBLE);
                }
            });
        } else if (level <= 66.66) {
            batteryImage.post(new Runnable() {
                @Override
                public void run() {
                    batterStatusTxt.setVisibility(View.GONE);
                    batteryImage.setImageResource(R.drawable.battery_2_horizontal);
                    batteryImage.setVisibility(View.VISIBLE);
                }
            });
        } else {
            batteryImage.post(new Runnable() {
                @Override
                public void run() {
                    batterStatusTxt.setVisibility(View.GONE);
                    batteryImage.setImageResource(R.drawable.battery_3_horizontal);
                    batteryImage.setVisibility(View.VISIBLE);
                }
            });
        }
        checkReadyToConnect();
    }

    @Override
    protected void attachPresenter(AppComponent component, Presenter presenter) {
        // The cast holds because createPresenter returns a DevicePresenter from newPresenter; the
        // overload then has the component inject the presenter.
        attachPresenter(component, (DevicePresenter) presenter);
    }

    protected void attachPresenter(AppComponent component, DevicePresenter presenter) {
        component.inject(presenter);
    }

    @Override
    public void showFrameModel(LevelModel model) {
        // modelName also fills the disconnect confirmation message in bottomClicked.
        this.modelName = model.toString();
        checkReadyToConnect();
    }

    @Override
    public void setFirmwareVersion(final String version) {
        // Unlike showFrameImage and showBatteryLevel, this posts to the view without an isAdded
        // check.
        firmwareVersion = version;
        firmwareVersionTxt.post(new Runnable() {
            @Override
            public void run() {
                firmwareVersionTxt.setVisibility(View.VISIBLE);
                firmwareVersionTxt.setText(getString(R.string.connected_glasses_firmware_version, version));
            }
        });
        checkReadyToConnect();
    }

    @Override
    public void showFrameImage(final String name, final int itemImage) {
        // glassName is stored even when the fragment is not attached, so the readiness check,
        // showConnected and openFindGlassActivity all see it.
        glassName = name;
        if (isAdded()) {
            titleText.post(new Runnable() {
                @Override
                public void run() {
                    titleText.setText(name);
                    titleText.setTextColor(ContextCompat.getColor(getContext(), R.color.slate));
                    glassImage.setImageDrawable(ContextCompat.getDrawable(getContext(), itemImage));
                }
            });
        }
        checkReadyToConnect();
    }

    @Override
    public void showDisconnected(boolean bluetoothOff) {
        // Only records whether Bluetooth is off; the disconnected layout comes from refreshDevice.
        this.bluetoothOff = bluetoothOff;
    }

    @Override
    public void showDischarging() {
        // Re-running showBatteryLevel with the last stored level swaps any charging icon for a
        // level icon. The extra checkReadyToConnect still runs when showBatteryLevel returned
        // early because the fragment was not attached.
        batteryState = BatteryState.Discharging;
        showBatteryLevel(batteryLevel, false);
        checkReadyToConnect();
    }

    @OnClick
    void bottomClicked() {
        // The action follows the current label: the disconnect text opens a confirmation dialog,
        // and any other text is treated as Connect.
        String btn_name = bottomButton.getText().toString();
        if (getString(R.string.disconnect).equalsIgnoreCase(btn_name)) {
            Analytics.logEvent("Button Tap", TAG, "Disconnect");
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getResources().getString(
                            R.string.disconnect_alert_msg_1, modelName))
                    .setTitle(getResources().getString(
                            R.string.disconnect)).setPositiveButton(
                    R.string.yes,
                    new DialogInterface.OnClickListener() {
                        public void onClick(
                                DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Disconnect the device
                            ((DevicePresenter) getPresenter()).disconnect();
                            // Clearing the stored data means the next connection must report
                            // model, name, firmware and battery again before the button turns back
                            // into Disconnect.
                            resetConnectionState();
                            // The user-disconnect preference is written as "true" here and "false"
                            // on connect. isUserDisconnected reads it back.
                            SharedPreferencesHelper
                                    .saveString(
                                            getActivity().getApplicationContext(),
                                            LevelDevice.USER_DISCONNECT_FLAG,
                                            "true");
                            // A second dialog offers the system Bluetooth settings.
                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    getActivity());
                            builder.setMessage(
                                    getResources().getString(
                                            R.string.disconnect_alert_msg_2))
                                    .setPositiveButton(
                                            R.string.settings,
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int id) {
                                                    dialog.dismiss();
                                                    Intent intent = new Intent();
                                                    intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                                                    // Settings start in a new task, and the host
                                                    // activity's task is then removed with
                                                    // finishAndRemoveTask.
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    startActivity(intent);
                                                    getActivity().finishAndRemoveTask();
                                                }
                                            })
                                    .setNegativeButton(
                                            R.string.dialog_bluetooth_negative_button,
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int id) {
                                                    dialog.dismiss();
                                                }
                                            });
                            builder.create().show();
                        }
                    })
                    .setNegativeButton(
                            R.string.no,
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
            builder.create().show();
        } else {
            Analytics.logEvent("Button Tap", TAG, "Connect");
            // Writing false before the attempt makes isUserDisconnected report false from here on.
            SharedPreferencesHelper
                    .saveString(getActivity().getApplicationContext(),
                            LevelDevice.USER_DISCONNECT_FLAG, "false");
            if (!bluetoothOff) {
                // showConnected switches to the connecting layout only when no glass name is
                // stored; the presenter then reconnects.
                showConnected();
                ((DevicePresenter) getPresenter()).reconnect();
            } else {
                // With Bluetooth off, a non-cancelable dialog asks to enable it. The system result
                // returns to onActivityResult under request code 9021, which clears the flag and
                // calls this method again.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                        dialogBuilder.setTitle(R.string.dialog_bluetooth_title);
                        dialogBuilder.setMessage(R.string.dialog_bluetooth_message);
                        dialogBuilder.setNegativeButton(R.string.dialog_bluetooth_negative_button, null);
                        dialogBuilder.setPositiveButton(
                                R.string.dialog_bluetooth_positive_button,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                        startActivityForResult(intent, 9021);
                                    }
                                });

                        Dialog dialog = dialogBuilder.create();
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                });
            }
        }

    }

    @Override
    public void showCharging() {
        // Charging alone satisfies the battery test in checkReadyToConnect, even before any level
        // has been reported.
        batteryState = BatteryState.Charging;
        batterStatusTxt.post(new Runnable() {
            @Override
            public void run() {
                batterStatusTxt.setVisibility(View.VISIBLE);
                batterStatusTxt.setText(R.string.charging);
                batteryImage.setVisibility(View.VISIBLE);
                batteryImage.setImageResource(R.drawable.battery_charging_horizontal);
            }
        });
        checkReadyToConnect();
    }

    @Override
    public void showUpdateAvailable() {
        // Only acts while the fragment is visible. The top button's label becomes the update text,
        // which findGlassClicked then treats as an update request.
        if (isVisible()) {
            topButton.post(new Runnable() {
                @Override
                public void run() {
                    enableButton(topButton, R.string.firmware_update);
                }
            });
        }
    }

    @Override
    public void hideProgress() {
        // No isAdded check; it only hides the progress bar and text shown by showProgress.
        updateFirmwareTxt.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "hideUpdateProgress");
                updateFirmwareProgress.setVisibility(View.GONE);
                updateFirmwareTxt.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void showConnected() {
        Log.d(TAG, "connected");
        // Acts only before a glass name is known, resetting to the connecting layout. The bottom
        // button stays a disabled Connect until onReallyConnected enables Disconnect.
        if (TextUtils.isEmpty(glassName)) {
            glassImage.post(new Runnable() {
                @Override
                public void run() {
                    titleText.setText(getString(R.string.connecting_to_glasses));
                    titleText.setTextColor(ContextCompat.getColor(getContext(),
                            R.color.slate));
                    firmwareVersionTxt.setVisibility(View.GONE);
                    batterStatusTxt.setVisibility(View.GONE);
                    batteryImage.setVisibility(View.GONE);
                    topButton.setVisibility(View.GONE);
                    glassImage.setImageResource(R.drawable.glass_black);
                    bottomButton.setEnabled(false);
                    disableButton(bottomButton, R.string.connect);
                }
            });
        }
    }

    @OnClick
    void findGlassClicked() {
        // Find My Glasses opens FindGlassActivity; any other label, such as the update text from
        // showUpdateAvailable, starts a firmware update.
        String btn_name = topButton.getText().toString();
        if (getString(R.string.find_my_glasses).equalsIgnoreCase(btn_name)) {
            Analytics.logEvent("Button Tap", TAG, "Find_My_Glasses");
            openFindGlassActivity();
        } else {
            Analytics.logEvent("Button Tap", TAG, "Update_Glasses");
            firmwareUpdating = true;
            firmwareVersionTxt.post(new Runnable() {
                @Override
                public void run() {
                    firmwareVersionTxt.setVisibility(View.GONE);
                }
            });
            // The disabled button receives no taps, so a second update cannot start from it while
            // this one runs, and its text stays the update label.
            disableButton(topButton, R.string.firmware_update);
            ((DevicePresenter) getPresenter()).updateFirmware();
        }
    }

    /**
     * Forgets what the last connection reported, so checkReadyToConnect can fire again.
     */
    private void resetConnectionState() {
        batteryLevel = -1;
        batteryState = BatteryState.Unknown;
        modelName = null;
        glassName = null;
        firmwareVersion = null;
        connectionTriggered = false;
    }

    @Override
    public void refreshDevice() {
        Log.d(TAG, "DISCONNECTED");
        // Clearing state here lets checkReadyToConnect fire again for the next connection before
        // the disconnected layout is shown.
        resetConnectionState();
        // trigger the UI changes
        glassImage.post(new Runnable() {
            @Override
            public void run() {
                // Skips the view update if the fragment has lost its context by the time the post
                // runs.
                if (getContext() != null) {
                    glassImage.setImageDrawable(ContextCompat.getDrawable(
                            getContext(), R.drawable.red_glasses));
                    titleText.setTextColor(ContextCompat.getColor(
                            getContext(), R.color.red_pink));
                    titleText.setText(getString(R.string.no_glasses_connected));
                    firmwareVersionTxt.setVisibility(View.GONE);
                    batteryImage.setVisibility(View.GONE);
                    batterStatusTxt.setVisibility(View.GONE);
                    enableButton(bottomButton, R.string.connect);
                    enableButton(topButton, R.string.find_my_glasses);
                }
            }
        });
    }

    @Override
    public void showUpdateRequired() {
        // The bootloader warning cannot be cancelled and closes only through OK.
        firmwareVersionTxt.post(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder dialogBuilder =
                        new AlertDialog.Builder(getContext());
                dialogBuilder.setTitle(R.string.invalid_bootloader_version);
                dialogBuilder.setMessage(R.string.invalid_bootloader_message);
                dialogBuilder.setPositiveButton(R.string.ok, null);
                Dialog dialog = dialogBuilder.create();
                dialog.setCancelable(false);
                dialog.show();
            }
        });
    }

    @Override
    public InputStream openFirmwareStream() throws IOException {
        // The presenter reads the firmware image from the app assets named by the
        // firmware_filename string. An IOException from opening the asset goes to the caller.
        return getContext().getAssets().open(firmwareFilename);
    }

    @Override
    public File getFirmwareCacheDir() {
        // The app's cache directory, handed to the presenter for firmware work.
        return getContext().getCacheDir();
    }

    @Override
    public String getLatestBootloaderVersion() {
        // This and getLatestFirmwareVersion return string resources bound in onCreateView, so both
        // are null before the view exists.
        return bootloaderVersion;
    }

    @Override
    public String getLatestFirmwareVersion() {
        return availableFirmwareVersion;
    }

    @Override
    public void showFirmwareUpToDate() {
        // Hiding the top button takes away both Find My Glasses and the update action until
        // refreshDevice or showUpdateAvailable shows it again.
        topButton.post(new Runnable() {
            @Override
            public void run() {
                topButton.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean isUserDisconnected() {
        String disconnect = SharedPreferencesHelper.getString(
                getContext(), LevelDevice.USER_DISCONNECT_FLAG);
        // A missing preference counts as not disconnected. Boolean.valueOf is true only for "true"
        // ignoring case, so any other stored text gives false.
        return disconnect != null && Boolean.valueOf(disconnect);
    }

    @Override
    public void promptPairing() {
        // Opened when the presenter asks for pairing.
        startActivity(new Intent(getActivity(), BlinkToLinkActivity.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On success the off flag is cleared before bottomClicked runs again, so it takes the
        // reconnect path as long as the bottom button still reads Connect.
        if (requestCode == 9021) {
            if (resultCode == Activity.RESULT_OK) {
                bluetoothOff = false;
                bottomClicked();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_connected_glass, container, false);
        // Binding must come before any view field or bound string is used, since every DeviceView
        // callback that posts to a view depends on it.
        ButterKnife.bind(this, view);
        bottomButton.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Volte Bold.otf"));
        topButton.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Volte Bold.otf"));
        getActivity().setTitle("MY GLASSES");
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.logScreen(TAG);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    protected DevicePresenter newPresenter() {
        // This fragment becomes the DeviceView the presenter calls back.
        return new DevicePresenter(this);
    }

    public void openFindGlassActivity() {
        Intent intent = new Intent(getContext(), FindGlassActivity.class);
        // Passes the current glass name, which is null when no connection data is stored.
        intent.putExtra("com.quanenia.my_glasses_name", glassName);
        startActivity(intent);
    }

    /**
     * Reached only through checkReadyToConnect, once per connection. Labelling the bottom button
     * with the disconnect text routes its next tap to the disconnect dialog.
     */
    public void onReallyConnected() {
        Log.d(TAG, "reallyConnected");
        bottomButton.post(new Runnable() {
            @Override
            public void run() {
                enableButton(bottomButton, R.string.disconnect);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
