/*
 * Launch screen that acts as the view for a splash presenter: it plays the logo animation, sets up
 * the sync account, handles permissions, Bluetooth and app-update prompts, and opens login, home
 * or one of the setup screens when the presenter asks. The presenter makes the decisions; the
 * activity answers its queries, such as login state and permission state, and carries out
 * navigation. Results for the permission request (1234), the Bluetooth request (9021) and request
 * 5678 are passed back by calling the presenter's startSplashTimer. A launch with the notification
 * action clears notifications, logs the click and passes the notification type on to the home
 * screen.
 */
package com.quanenia.level.view.activity;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appsee.Appsee;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.quanenia.level.R;
import com.quanenia.level.api.TokenStore;
import com.quanenia.level.security.KeyProvider;
import com.quanenia.level.di.AppComponent;
import com.quanenia.level.presenter.Presenter;
import com.quanenia.level.presenter.SplashPresenter;
import com.quanenia.level.services.AccountService;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends PresenterActivity implements SplashPresenter.SplashView {

    /**
     * True when the update is optional; it decides whether the dialog's negative button carries on
     * into the app or closes it.
     */
    private boolean updateAvailable;
    /**
     * Set in onCreate; stays null if the file cannot be read.
     */
    private String pkceData = null;

    /**
     * Cleared when the Bluetooth enable request returns.
     */
    public boolean bluetoothPending = false;

    @BindView(R.id.logo)
    ImageView logoImgview;

    private static final String TAG = SplashActivity.class.getSimpleName();

    /**
     * Shows a dialog that cannot be cancelled. The positive button runs the callback (if any) and
     * finishes this activity. The negative button either continues into the app (optional update)
     * or closes it. An analytics event is then logged, chosen by whether a callback was given: a
     * callback means the update redirect and null means permissions were refused.
     */
    private void showDialog(int message, final DismissCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }
                SplashActivity.this.finish();
            }
        });
        builder.setNegativeButton(R.string.perhaps_latter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (updateAvailable) {
                    dialog.dismiss();
                    ((SplashPresenter) getPresenter()).splashTimerDone = true;
                    ((SplashPresenter) getPresenter()).tryNavigate();
                } else {
                    dialog.dismiss();
                    // Finishing and moving the task to the back closes the app from the user's
                    // view.
                    finish();
                    moveTaskToBack(true);
                }
            }
        });
        builder.show();

        String message2;
        if (callback != null) {
            message2 = "Redirected to the app store for a new version";
        } else {
            message2 = "Permissions not accepted";
        }

        Answers.getInstance().logCustom(new CustomEvent(message2));
        Appsee.addEvent(message2);
    }


    /**
     * The manual and expedited extras ask the sync framework to run this sync right away, ahead of
     * other queued syncs and regardless of the usual sync settings.
     */
    public static void requestSync(Account account) {
        Log.d(TAG, "triggerRefresh");
        Bundle b = new Bundle();
        b.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        b.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        ContentResolver.requestSync(account, "com.quanenia.level.provider", b);
    }

    /**
     * addAccountExplicitly returns true only when the account is newly added, so sync is
     * configured just once. A sync is requested when the account is new or the setup_complete flag
     * has never been set, and the flag is then stored. An existing account with the flag set
     * triggers nothing.
     */
    public static void setupAccount(Context context) {
        boolean setupComplete = PreferenceManager
                .getDefaultSharedPreferences(context).getBoolean("setup_complete", false);

        // Create account, if needed
        Account mAccount = AccountService.getDefaultAccount();
        AccountManager accountManager = (AccountManager) context.getSystemService(
                Context.ACCOUNT_SERVICE);
        boolean result = accountManager.addAccountExplicitly(mAccount, null, null);
        if (result) {
            Log.d(TAG, "adding account!");
            ContentResolver.setIsSyncable(mAccount, "com.quanenia.level.provider", 1);

            ContentResolver.setSyncAutomatically(mAccount, "com.quanenia.level.provider", true);

            // The period is in seconds: 900 means a periodic sync every 15 minutes.
            ContentResolver.addPeriodicSync(
                    mAccount, "com.quanenia.level.provider", new Bundle(), 900L);
        }

        if (result || !setupComplete) {
            Log.d(TAG, "triggering refresh!");
            requestSync(mAccount);
            PreferenceManager
                    .getDefaultSharedPreferences(context)
                    .edit()
                    .putBoolean("setup_complete", true)
                    .apply();
        }
    }

    /**
     * Periodic syncs are matched on account, authority and extras, so removing with an empty
     * bundle matches the one added with an empty bundle; an immediate sync runs before the
     * 15-minute schedule is added again.
     */
    public static void resetPeriodicSync() {
        Log.d(TAG, "resetting periodic sync");
        Account account = AccountService.getDefaultAccount();
        ContentResolver.removePeriodicSync(account, "com.quanenia.level.provider", new Bundle());
        requestSync(account);
        ContentResolver.addPeriodicSync(
                account, "com.quanenia.level.provider", new Bundle(), 900L);

    }

    @Override
    protected Presenter createPresenter() {
        // Delegates to the protected factory so a subclass can supply a different presenter.
        return SplashActivity.this.createSplashPresenter();
    }

    @Override
    public void startSplashAnimation() {
        Animation animFadein = AnimationUtils.loadAnimation(SplashActivity.this,
                R.anim.splash_logo_anim);

        logoImgview.startAnimation(animFadein);
    }

    /**
     * The OK button hands control back to the presenter. Cancelling the dialog (for example with
     * back) instead shows the closing dialog, which logs that permissions were not accepted.
     */
    @Override
    public void showPermissionRationale(int message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((SplashPresenter) getPresenter()).openMainScreen();
                dialog.dismiss();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                showDialog(R.string.app_will_close_since_permissions_not_granted, (DismissCallback) null);
            }
        });
        builder.show();
    }

    @Override
    protected void attachPresenter(AppComponent appComponent, Presenter presenter) {
        // Casts to SplashPresenter, so the presenter must be of that type or a ClassCastException
        // is thrown.
        attachPresenter(appComponent, (SplashPresenter) presenter);
    }

    protected void attachPresenter(AppComponent appComponent, SplashPresenter presenter) {
        appComponent.inject(presenter);
    }

    @Override
    public void setAnalyticsUserId(String errorMessage) {
        Appsee.setUserId(errorMessage);
    }

    @Override
    public void setUpdateRequired(boolean value) {
        // true means an optional update, shown with the "available" text and a skip button that
        // continues; false means a required update, where the negative button closes the app.
        int msgId = value ? R.string.update_available_msg : R.string.update_required_msg;

        updateAvailable = value;

        showDialog(msgId, new DismissCallback() {
            @Override
            public void onConfirm() {

                String appPackageName = SplashActivity.this.getPackageName();
                try {
                    // Tries the store app first through the market scheme and falls back to the
                    // web page when no activity handles it.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                            + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play" +
                            ".google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });

    }

    @Override
    public boolean isLoggedIn() {
        return TokenStore.isLoggedIn(this);
    }

    @Override
    public void openLogin() {
        Intent loginIntent = new Intent(this, AccountChooserActivity.class);
        startActivity(loginIntent);
        finish();
        // Passing 0 for both animations turns off the transition into the login screen.
        overridePendingTransition(0, 0);
    }

    @Override
    public void openHome() {
        Intent loginIntent = new Intent(this, ContainerActivity.class);
        // Passes the notification action and its type extra on to the home screen, so the home
        // screen receives the notification launch.
        if ("com.theshopatvsp.level.NEW_NOTIFICATION".equals(getIntent().getAction())) {
            loginIntent.setAction("com.theshopatvsp.level.NEW_NOTIFICATION");
            loginIntent.putExtra("type", getIntent().getStringExtra("type"));
        }
        finish();
        startActivity(loginIntent);

    }

    @Override
    public void openNameSetup() {
        Intent loginIntent = new Intent(this, IntroduceYourselfActivity.class);
        startActivity(loginIntent);
        finish();
    }

    @Override
    public void openCharityChooser() {
        Intent loginIntent = new Intent(this, DonationChooserActivity.class);
        startActivity(loginIntent);
        finish();
    }

    @Override
    public boolean hasRequiredPermissions() {
        // Both location and storage must be granted; either one missing returns false.
        return  (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    public boolean shouldShowPermissionRationale() {
        // True if the system wants a rationale for either permission.
        return (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                || ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    @Override
    public void requestRequiredPermissions() {
        // Request code 1234 is the one onRequestPermissionsResult checks.
        ActivityCompat
                .requestPermissions(this, new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        },
                        1234);
    }

    @Override
    public void openProfileSetup() {
        Intent loginIntent = new Intent(this, FinishCreatingProfileActivity.class);
        startActivity(loginIntent);
        finish();
    }

    @Override
    public void openGoalSetup() {
        Intent loginIntent = new Intent(this, SetGoalActivity.class);
        startActivity(loginIntent);
        finish();
    }

    @Override
    public void requestBluetoothEnable() {
        // Request code 9021 is the one onActivityResult checks.
        startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 9021);
    }

    @Override
    public Context getContext() {
        // Returns the application context, not the activity, so callers cannot use it for UI that
        // needs an activity.
        return this.getApplicationContext();
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The splash timer restarts whatever result code comes back, so refusing Bluetooth still
        // lets the splash flow continue.
        if (requestCode == 9021) {
            bluetoothPending = false;
            ((SplashPresenter) getPresenter()).startSplashTimer();
        } else if (requestCode == 5678) {
            // For request 5678 the timer restarts only when both permissions are held; otherwise
            // the closing dialog is shown.
            if (hasRequiredPermissions()) {
                ((SplashPresenter) getPresenter()).startSplashTimer();
            } else {
                showDialog(R.string.app_will_close_since_permissions_not_granted, (DismissCallback) null);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        System.out.println("$$$$$$$$$$$$$$$$$$$$$$$$$$$    Splash Activity   $$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");
        super.onCreate(savedInstanceState);

        Appsee.start(getString(R.string.com_appsee_apikey));
        setContentView(R.layout.activity_splash);

        // Runs on each launch; setupAccount itself limits the sync setup to a new account or the
        // first run.
        setupAccount(this);

        ButterKnife.bind(this);

        // A read failure is only logged, leaving pkceData null.
        try {
            pkceData = KeyProvider.loadPkceData(this);
        } catch (IOException ioEx) {
            Log.e(TAG, "onCreate: Can't read the PKCE file", ioEx);
        }

        if ("com.theshopatvsp.level.NEW_NOTIFICATION".equals(getIntent().getAction())) {
            // cancelAll removes every notification this app has posted, not only the one that was
            // tapped.
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.cancelAll();

            String type = getIntent().getStringExtra("type");
            CustomEvent event =
                    new CustomEvent("Notification Clicked")
                            .putCustomAttribute("Type", type);

            Answers.getInstance().logCustom(event);
            Map<String,Object> props = new HashMap<>();

            props.put("Type", type);

            Appsee.addEvent("Notification Clicked", props);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The timer starts whatever the grant results are; this callback does not check them.
        if (requestCode == 1234) {
            ((SplashPresenter) getPresenter()).startSplashTimer();
        }
    }

    protected SplashPresenter createSplashPresenter() {
        return new SplashPresenter(this);
    }

    /**
     * Runs from showDialog's positive button before the activity finishes.
     */
    private interface DismissCallback {
        void onConfirm();
    }
}
