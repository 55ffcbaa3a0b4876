/*
 * Saves an edited user through the API client, then asks the view either to connect the device or
 * to report it connected. start creates and registers a DeviceClient whose state callbacks are all
 * empty, and pause and stop unregister them. updateCharity feeds saveUserAndConnect with a copy of
 * the stored user carrying the new charity. A loading indicator wraps the server call and is
 * hidden on both the completion path and the error path.
 */
package com.quanenia.level.presenter;

import android.app.Activity;
import android.util.Log;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.quanenia.level.api.ApiClient;
import com.quanenia.level.data.UserSessionStore;
import com.quanenia.level.levelandroidsdk.ble.model.DeviceClient;
import com.quanenia.level.levelandroidsdk.ble.model.observer.DeviceStateObserverCallbacks;
import com.quanenia.level.model.User;
import com.quanenia.level.networkandgpshandler.NetworkUtils;

import rx.Subscriber;

public class DevicePresenter2 implements Presenter {

    public interface DevicePresenterView {

        void showNetworkError();

        void showConnected();

        void showLoading();
        void hideLoading();

        void connectDevice();

        void showAccessCode();


        Activity getHostActivity();
    }

    private final static String TAG = DevicePresenter2
            .class.getSimpleName();

    UserSessionStore userSettings;
    ApiClient syncService;
    private DevicePresenterView view;
    /**
     * Created in start; pause and stop dereference it, so start must run first.
     */
    private DeviceClient deviceClient;

    public DevicePresenter2(DevicePresenterView view) {
        this.view = view;
    }

    @Override
    public void start() {

        Log.d(TAG, "creating device client $$!!@@");
        deviceClient = new DeviceClient();
        deviceClient.addObserverCallbacks(deviceObserver);
        deviceClient.registerClient();
    }


    public void saveUserAndConnect(User user) {
        view.showLoading();
        // The Subscriber's callbacks run as the API client drives them. onNext stores each
        // returned user in the session store, and onCompleted or onError ends the request.
        syncService.updateUserWithCallback(user, new Subscriber<User>() {
            @Override
            public void onCompleted() {
                view.hideLoading();
                // Reads deviceClient, so start must have run before the update completes.
                // connectDevice is requested only when the device is neither bonded nor connected.
                if (deviceClient.isBonded() == false &&
                        deviceClient.isConnected() == false) {
                    Log.d(TAG, "calling connect");
                    view.connectDevice();
                } else {
                    view.showConnected();
                }
            }

            @Override
            public void onNext(User data) {
                userSettings.saveUser(data);
            }

            @Override
            public void onError(Throwable error) {
                view.hideLoading();
                // The network-error view is shown only when checkNetworkOrShowError returns true.
                if (NetworkUtils.checkNetworkOrShowError(FlowManager.getContext(), view.getHostActivity())) {
                    view.showNetworkError();
                }
            }
        });

    }

    /**
     * Every state callback is empty, so connection and access-code events from the device client
     * cause no action in this presenter.
     */
    private DeviceStateObserverCallbacks deviceObserver = new
            DeviceStateObserverCallbacks() {
                @Override
                public void onDisconnect() {

                }

                @Override
                public void onAccessCodeRequired() {

                }

                @Override
                public void onAccessCodeAccepted() {

                }

                @Override
                public void onAccessCodeFailed() {

                }

                @Override
                public void onAccessCodeCodeNotNeeded() {

                }


                @Override
                public void onConnected() {

                }

                @Override
                public void onDeviceReady() {

                }
            };


    public void updateCharity(String charity) {
        User user = userSettings.getUser();
        // The builder is seeded with the stored user, and only setCharity is applied before
        // building.
        User modifiedUser = new User.Builder(user).setCharity(charity).build();
        saveUserAndConnect(modifiedUser);
    }


    @Override
    public void pause() {
        deviceClient.unregisterDeviceCallbacks();
    }

    @Override
    public void resume() {

    }


    @Override
    public void stop() {
        deviceClient.unregisterDeviceCallbacks();
    }

    /**
     * Only asks the view to show the access-code screen; no device or network call is made here.
     */
    public void retry() {
        view.showAccessCode();
    }


}
