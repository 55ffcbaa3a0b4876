/*
 * Runs the splash screen: start() subscribes to the bus, requests supported app versions with code
 * 16 and checks Bluetooth and permissions. When permissions are already granted it starts a
 * 2.7-second timer. The timer and onResult both lead to routeUser(), which opens login or the
 * first unfinished profile step. The timer routes at once only when sessionStarted,
 * versionSupported and the activity's bluetoothPending are all false. Otherwise it sets
 * splashTimerDone, and after that any bus result routes through tryNavigate().
 */
package com.quanenia.level.presenter;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.util.Log;

import com.quanenia.level.R;
import com.quanenia.level.api.ApiClient;
import com.quanenia.level.api.TokenStore;
import com.quanenia.level.data.UserSessionStore;
import com.quanenia.level.events.Result;
import com.quanenia.level.events.ResultCallback;
import com.quanenia.level.events.ResultRelay;
import com.quanenia.level.levelandroidsdk.ble.helper.SharedPreferencesHelper;
import com.quanenia.level.model.AppVersions;
import com.quanenia.level.model.User;
import com.quanenia.level.view.activity.SplashActivity;
import com.quanenia.level.view.dialogs.UiHelper;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class SplashPresenter implements ResultCallback, Presenter {

    private static final String TAG = SplashPresenter.class.getSimpleName();
    ResultRelay bus;
    UserSessionStore userManager;
    ApiClient friendsApi;
    ApiClient.CustomApiClient apiClient;


    public boolean splashTimerDone;
    private boolean sessionStarted;
    /**
     * Starts true, so a timer that fires before any version reply records splashTimerDone instead
     * of routing. The failure case and the last success branch set it false.
     */
    private boolean versionSupported = true;
    private SplashView view;

    public SplashPresenter(SplashView view) {
        this.view = view;
    }
    /**
     * Returns false when the device has no Bluetooth adapter (getDefaultAdapter() returns null),
     * and otherwise the adapter's enabled state.
     */
    private boolean isBluetoothEnabled(){
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        boolean isBtOn;
        if (btAdapter== null) {
            //Device does not support Bluetooth
            isBtOn = false;
        } else{
            isBtOn = btAdapter.isEnabled();
            Log.d(TAG, "checkBluetooth: " + (isBtOn?"ON":"OFF"));
        }
        return isBtOn;
    }
    private void routeUser() {

        User user = userManager.getUser();

        boolean isLoggedOut = SharedPreferencesHelper.getBoolean(view.getContext(), "IS_LOGGED_OUT");

        // Routes into the app only with a stored user, a logged-in view and no logged-out flag.
        // Any other combination resets the session store, clears stored tokens and opens login.
        if(user != null && view.isLoggedIn() && !isLoggedOut) {
            SharedPreferencesHelper.saveBoolean(view.getContext(), "IS_LOGGED_OUT", false);
            String name = user.getName();
            String email = user.getEmail();
            String gender = user.getGender();
            String charity = user.getCharity();
            Date birthdayDate = user.birthDateAsDate();
            int baseGoal = user.getBaseGoal();

            // Checked in order: name, then birthdate with email and gender, then a base goal of 0,
            // then an empty charity. The first gap picks the screen, and a missing birthdate,
            // email or gender opens profile setup.
            if( null != name && !name.isEmpty()) {
                if(null != birthdayDate && email != null && !email.isEmpty() && gender != null && !gender.isEmpty()) {
                    if (baseGoal == 0) { view.openGoalSetup(); } else if (charity == null || charity.isEmpty()) {
                        view.openCharityChooser(); } else {
                        view.openHome(); }
                }
                else
                    view.openProfileSetup();
            }
            else {
                view.openNameSetup();
            }
            view.setAnalyticsUserId(email);
        } else {
            userManager.reset();
            TokenStore.clear(view.getContext());
            view.openLogin();
        }
    }

    @Override
    public void start() {
        bus.subscribe(this);
        boolean bluetoothConfirmed=isBluetoothEnabled();

        // request code 16: GET_APP_VERSIONS
        apiClient.getAppVersions("Android", 16);
        Log.d(TAG, "create: GET_APP_VERSIONS");
        if(!bluetoothConfirmed){
            ((SplashActivity)view).bluetoothPending=true;
            view.requestBluetoothEnable();
        }
        if( view.hasRequiredPermissions() ) {
            startSplashTimer();
        } else if(view.shouldShowPermissionRationale()) {
            view.showPermissionRationale(R.string.app_wont_work_without_permissions);

        } else {
            view.requestRequiredPermissions();
        }
        // For a logged-in user with an expired token, a refresh is requested and sessionStarted is
        // set. The tryNavigate() that follows routes only if splashTimerDone is already true, and
        // otherwise sets sessionStarted back to false.
        if( view.isLoggedIn() && friendsApi.isTokenExpired() ) {
            sessionStarted = true;

            friendsApi.ensureValidToken();

            tryNavigate();
        }
    }

    @Override
    public void onResult(Result result) {
        Log.d(TAG, "onEvent: "+result.getType());
        switch (result.getCode()) {

            // GET_APP_VERSIONS
            case 16: {
                switch (result.getType()) {

                    // success
                    case 1: {
                        Log.d(TAG, "onEvent: SUCCESS GET_APP_VERSIONS: ");
                        AppVersions appVersions = (AppVersions)result.getData();

                        // Compares against the string "1.2": the first branch sets
                        // versionSupported true, the middle branch only flags an update and leaves
                        // versionSupported unchanged, and the last branch sets it false.
                        if( UiHelper.isVersionLessThan(appVersions.getMinVersion(), "1.2") ) {
                            versionSupported = true;
                            view.setUpdateRequired(false);
                        } else if( UiHelper.isVersionLessThan(appVersions.getLatestVersion(), "1.2") ) {
                            view.setUpdateRequired(true);

                        } else {
                            versionSupported = false;
                        }
                        break;
                    }

                    // failure
                    case 2: {
                        versionSupported = false;
                        Throwable error = (Throwable) result.getData();
                        Log.e(TAG, "onEvent: GET_APP_VERSIONS Error when retrieving supported app versions", error);
                        break;
                    }
                }
                break;
            }
        }

        // Runs for every result on the bus, including codes this switch ignores, so any event
        // after the timer finished triggers routing.
        tryNavigate();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void stop() {
        bus.clear();
    }

    public void tryNavigate(){
        if (splashTimerDone) {
            routeUser();
        }else{
            sessionStarted=false; // invalidate current session if splash timer is pending.
        }
    }
    public void openMainScreen(){
        view.requestRequiredPermissions();
    }
    /**
     * Schedules a one-shot task 2700 ms out. run() executes on the Timer's own background thread,
     * and cancelling that Timer inside run() ends the thread after this single run.
     */
    public void startSplashTimer(){
        view.startSplashAnimation();
        final Timer splashTimer;
        splashTimer=new Timer("SplashTimer");
        splashTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                splashTimer.cancel();
                // Routes at once only when no token refresh is pending, versionSupported is false
                // and the activity is not waiting for Bluetooth. Otherwise it only records that
                // the timer is done, so the next tryNavigate() routes.
                if(!sessionStarted && !versionSupported&&!((SplashActivity)view).bluetoothPending) {
                    routeUser();
                }else {
                    splashTimerDone=true;
                }
            }
        },2700L);
    }
    public interface SplashView {
        void openLogin();

        void openCharityChooser();
        void openGoalSetup();

        void openHome();

        boolean hasRequiredPermissions();

        void setAnalyticsUserId(String email);
        void showPermissionRationale(int messageId);
        boolean shouldShowPermissionRationale();

        void requestRequiredPermissions();

        void openProfileSetup();

        Context getContext();

        void setUpdateRequired(boolean required);

        void requestBluetoothEnable();

        void openNameSetup();

        boolean isLoggedIn();

        void startSplashAnimation();
    }

}
