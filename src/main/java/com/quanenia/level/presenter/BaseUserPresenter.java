/*
 * Shared login flow for presenters whose views implement BasePresenterView. onResult receives
 * results from the event bus. A failure shows a connection or credentials error. A successful
 * authentication saves the tokens, takes the API client from the view and passes the username to
 * loadUser. loadUser fetches the profile, merges it with the stored user, saves it and registers
 * the push token under code 10, a code onResult skips. It then sends the view to the first missing
 * profile step or to the device step. Subclasses must have preferences injected and deviceClient
 * assigned before a profile load succeeds.
 */
package com.quanenia.level.presenter;

import android.app.Activity;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.quanenia.level.api.ApiClient;
import com.quanenia.level.auth.AuthSuccess;
import com.quanenia.level.callbacks.AppComponent;
import com.quanenia.level.data.UserSessionStore;
import com.quanenia.level.events.Result;
import com.quanenia.level.events.ResultRelay;
import com.quanenia.level.leveldatabase.query.BaseQueries;
import com.quanenia.level.levelandroidsdk.ble.model.DeviceClient;
import com.quanenia.level.model.StepTable;
import com.quanenia.level.model.User;
import com.quanenia.level.networkandgpshandler.NetworkUtils;
import com.quanenia.level.view.dialogs.Environment;

import async.ResponseObserver;

import java.util.Date;

public abstract class BaseUserPresenter {
    static final String TAG = BaseUserPresenter.class.getSimpleName();
    /**
     * API client used for the profile fetch and push registration. It stays null until an
     * authenticated result or a failed profile load sets it from the view's settings store.
     */
    ApiClient cachedView;
     /**
      * Not assigned in this class. The last branch of loadUser dereferences it, so a subclass must
      * set it before a profile loads, as DeviceConnectionPresenter does in start.
      */
     DeviceClient deviceClient;
    /**
     * Null-checked only where stepGoal is read. loadUser and setCharityUnit dereference it
     * directly, so it must be injected before a login completes.
     */
    UserSessionStore preferences;
    ResultRelay eventBus;
    /**
     * Read from the preferences' auth identifier at authentication and written back after the
     * profile is saved. It starts at 34 and is reset to 34 when the profile load fails.
     */
    protected int stepGoal = 34;
    protected BasePresenterView view;


    public interface BasePresenterView {
        void onLoginSuccess();
        void saveAccessToken(String proofOfIdentity);
        void saveRefreshToken(String refreshToken, long issued, long expires);
        void setListener(AppComponent listener);
        void showSetGoalScreen();
        void showProfileIncomplete();
        void showInvalidCredentials();
        void connectDevice();
        String getScreenName();
        ApiClient getSettingsStore();
        Activity getHostActivity();
        void onConnectionError();
        void createEmailAuthenticator(ResultRelay eventBus, int deviceState);
        void showNameMissing();
        void showCharityMissing();
        void showDeviceConnected();
    }

    public interface BaseUserView extends BasePresenterView {

        void setCreateButtonEnabled(boolean isLoading);
        void showTermsLink();
        void onSignUpSuccess();
        void onSignUpEmailFailure();
        void onStudyEmailInUse();
        void onLoginFailure();
        void onSignUpFailure();
        void openTerms();
        void openLogin(String email, String password);
        ApiClient getApiClient();
    }

    BaseUserPresenter(BasePresenterView view) {
        this.view = view;
    }

    /**
     * Only types 2 and 1 are acted on. Every other type falls through to the loading check.
     */
    public void onResult(Result event) {
        // results of the push token registration (code 10) are ignored
        if (event.getCode() != 10) {
            switch (event.getType()) {

                case 2: // request failed
                    // The network check runs first, so no failure screen is shown from here when
                    // it returns false. Otherwise the exact message text of an Exception payload
                    // picks a connection error over invalid credentials.
                    if (NetworkUtils.checkNetworkOrShowError(FlowManager.b(),
                            view.getHostActivity())) {
                        if(event.getData() instanceof Exception &&
                                "Unable to connect to the Level server. Please try again later.".equals(((Exception)event.getData()).getMessage())) {
                            view.onConnectionError();
                        } else {
                            view.showInvalidCredentials();
                        }
                    }
                    break;
                case 1: // authenticated
                    // The cast requires every type 1 result to be an AuthSuccess instance.
                    AuthSuccess authResult = (AuthSuccess) event;
                    view.saveAccessToken(authResult.getAccessToken());
                    // The refresh token is saved with an issued time of 0 and the expiry carried
                    // by the result.
                    view.saveRefreshToken(authResult.getRefreshToken(), 0, authResult.getExpiry());

                    // stepGoal is refreshed before loadUser, so the value written back after the
                    // profile save is the one stored now.
                    if (preferences != null) {
                        stepGoal = preferences.getAuthIdentifier();
                    }
                    // Must be set before loadUser, which calls it immediately.
                    cachedView = view.getSettingsStore();
                    loadUser(((AuthSuccess) event).getUser().getUsername());
                    break;
            }

            // Loading events are forwarded through a cast, so a view that receives them must also
            // implement EventCallback.
            if (event.isLoading()) {
                ((EventCallback )view).dispatchEvent(event);

            }
        }
    }

    /**
     * Enum.valueOf throws IllegalArgumentException for a name with no Environment constant and
     * NullPointerException for null. The matching constant's code is stored as the auth
     * identifier.
     */
    public void setCharityUnit(String environment) {
        int unit = Environment.valueOf(environment).getCode();
        preferences.setAuthIdentifier(unit);
    }

    void loadUser(String username) {
        cachedView.fetchUserProfile(username, new ResponseObserver<User>() {
            @Override
            public void onComplete() {
                view.onLoginSuccess();
            }

            @Override
            public void onSuccess(User user) {
                String retainedName = preferences.getRetainedName();

                // All StepTable rows are deleted when the fetched username differs from the
                // retained name. With no retained name, nothing is deleted.
                if (retainedName != null && !user.getUsername().equals(retainedName)) {
                    BaseQueries.deleteWhere(StepTable.class);
                }

                String fcmToken = FirebaseInstanceId.getInstance().getToken();

                User preferencesUser = preferences.getUser();

                // When a stored user exists, it is merged into the fetched one before the fetched
                // user replaces it in preferences.
                if (preferencesUser != null) {
                    user.merge(preferencesUser);
                }

                preferences.saveUser(user);
                preferences.setAuthIdentifier(stepGoal);

                // The push token is registered under code 10, which onResult skips, so its result
                // never re-enters the login flow.
                if (fcmToken != null) {
                    cachedView.registerPushToken(fcmToken, 10);
                }

                String name = user.getName();
                String birthDate = user.getEmail();
                Date birthday = user.birthDateAsDate();
                String ageRange = user.getEmail();
                String charity = user.getCharity();
                int goal = user.getBaseGoal();

                // Checks run in a fixed order and only the first gap is shown: name, then the
                // profile fields, then a base goal of 0, then charity. Only a complete profile
                // reaches the device step.
                if (name == null || name.isEmpty()) {
                    view.showNameMissing();
                } else if (birthday == null || birthDate == null || birthDate.isEmpty() || ageRange == null || ageRange.isEmpty()) {
                    view.showProfileIncomplete();
                } else if (goal == 0) {
                    view.showSetGoalScreen();
                } else if (charity == null || charity.isEmpty()) {
                    view.showCharityMissing();
                } else {
                    // Connect is requested only when the device is neither bonded nor connected.
                    // Either state alone leads to the connected screen.
                    if (!deviceClient.isBonded() && !deviceClient.isConnected()) {
                        Log.d(TAG, "calling connect");
                        view.connectDevice();
                    } else {
                        view.showDeviceConnected();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "Erorrrrrr", e);
                // Resets the goal and client to their starting values before showing invalid
                // credentials.
                stepGoal = 34;
                cachedView = view.getSettingsStore();
                view.showInvalidCredentials();
            }
        });
    }

    public interface EventCallback {
        void dispatchEvent(Result event);
    }

}
