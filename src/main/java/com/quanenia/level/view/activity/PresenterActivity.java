package com.quanenia.level.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.quanenia.level.R;
import com.quanenia.level.api.ApiClient;
import com.quanenia.level.application.LevelApplication;
import com.quanenia.level.auth.EmailAuthenticator;
import com.quanenia.level.callbacks.BleCallbackAdapter;
import com.quanenia.level.di.ActivityModule;
import com.quanenia.level.di.AppComponent;
import com.quanenia.level.di.DaggerAppComponent;
import com.quanenia.level.events.ResultRelay;
import com.quanenia.level.levelandroidsdk.ble.model.DeviceClient;
import com.quanenia.level.presenter.Presenter;
import com.quanenia.level.view.dialogs.UiHelper;
import com.quanenia.level.widget.TSnackbar;
import com.quanenia.level.widget.TSnackbarBuilder;

/**
 * Owns one presenter and forwards the activity lifecycle to it. The presenter is created and
 * injected in onCreate and started once the subclass's onCreate has set up its views.
 */
public abstract class PresenterActivity<T extends Presenter> extends NotificationActivity {

    private T presenter;

    /**
     * Logs in with an email and password; set up by createEmailAuthenticator.
     */
    protected EmailAuthenticator emailAuthenticator;

    protected abstract T createPresenter();

    protected abstract void attachPresenter(AppComponent component, T presenter);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before attachPresenter, because it is passed in as a parameter.
        presenter = createPresenter();
        attachPresenter(DaggerAppComponent.builder()
                .module(new ActivityModule(this))
                .build(), presenter);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        presenter.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.stop();
    }

    /**
     * Returns null if called before onCreate.
     */
    public T getPresenter() {
        return presenter;
    }

    /**
     * The presenter hands over its result relay here; the login results are posted to it.
     */
    public void createEmailAuthenticator(ResultRelay eventBus, int deviceState) {
        emailAuthenticator = new EmailAuthenticator(this, eventBus);
    }

    public TSnackbarBuilder showMessage(int messageId, TSnackbar.SnackbarCallback callback) {
        return showErrorSnackbar(messageId, callback);
    }

    public TSnackbarBuilder showMessageSnackbar(int messageId, TSnackbar.SnackbarCallback callback) {
        return showInfoSnackbar(getString(messageId), callback);
    }

    public TSnackbarBuilder showSuccessSnackbar(int messageId, TSnackbar.SnackbarCallback callback) {
        return showInfoSnackbar(getString(messageId), callback);
    }

    public void showErrorDialog(int messageId, DialogInterface.OnClickListener listener) {
        UiHelper.showAlertDialog(this, getString(R.string.app_name), getString(messageId), true,
                getString(R.string.ok), null, listener, null);
    }

    /**
     * Stores the access token of a login (BaseUserPresenter's views).
     */
    public void saveAccessToken(String accessToken) {
        ApiClient.saveToken(this, accessToken);
    }

    public void saveRefreshToken(String refreshToken, long expiresIn, long expiration) {
        ApiClient.saveRefreshToken(this, refreshToken, expiresIn, expiration);
    }

    /**
     * The glasses' link and sync events go to this listener.
     */
    public void setListener(com.quanenia.level.callbacks.AppComponent listener) {
        ((LevelApplication) getApplication()).setCodeInputCallback(listener);
    }

    // After a login BaseUserPresenter opens the first setup step the profile lacks, else home.

    public void showNameMissing() {
        openNext(IntroduceYourselfActivity.class);
    }

    public void showProfileIncomplete() {
        openNext(FinishCreatingProfileActivity.class);
    }

    public void showSetGoalScreen() {
        openNext(SetGoalActivity.class);
    }

    public void showCharityMissing() {
        openNext(DonationChooserActivity.class);
    }

    /**
     * The glasses are neither bonded nor connected: link them first.
     */
    public void connectDevice() {
        openNext(BlinkToLinkActivity.class);
    }

    public void showDeviceConnected() {
        openNext(ContainerActivity.class);
    }

    private void openNext(Class<?> screen) {
        startActivity(new Intent(this, screen));
        finish();
    }

    /**
     * Sends a disconnect to the glasses through a client of its own, registered for state
     * events as disconnect requires.
     */
    public void disconnectDevice() {
        DeviceClient client = new DeviceClient();
        client.addObserverCallbacks(new BleCallbackAdapter(getApplicationContext()));
        client.disconnect();
    }
}
