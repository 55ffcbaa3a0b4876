/*
 * Signs a user in with email and password. onCreate clears any stored session and tokens, reads
 * optional "email" and "password" extras, and hides the create-account link while the soft
 * keyboard is open. Prefilled credentials trigger an automatic login when the presenter is
 * attached and on onRestart or onResume, and prefillLoginSent keeps one restart/resume pass from
 * sending two. Otherwise the sign-in button starts the login; it is enabled only for a valid email
 * and a non-empty password. The presenter reports back through onLoginSuccess,
 * showInvalidCredentials and onConnectionError, and each of these hides the spinner.
 */
package com.quanenia.level.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.LoginEvent;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.quanenia.level.R;
import com.quanenia.level.analytics.Analytics;
import com.quanenia.level.api.ApiClient;
import com.quanenia.level.api.ClientFactory;
import com.quanenia.level.api.TokenStore;
import com.quanenia.level.application.LevelApplication;
import com.quanenia.level.data.UserSessionStore;
import com.quanenia.level.di.AppComponent;
import com.quanenia.level.events.Result;
import com.quanenia.level.events.ResultCallback;
import com.quanenia.level.levelandroidsdk.ble.helper.SharedPreferencesHelper;
import com.quanenia.level.networkandgpshandler.NetworkUtils;
import com.quanenia.level.presenter.BaseUserPresenter;
import com.quanenia.level.presenter.DeviceConnectionPresenter;
import com.quanenia.level.presenter.Presenter;
import com.quanenia.level.util.EmailValidator;
import com.quanenia.level.view.dialogs.EnvironmentConfig;
import com.quanenia.level.view.dialogs.UiHelper;
import com.quanenia.level.widget.TSnackbar;

public class LoginActivity extends PresenterActivity implements ResultCallback, BaseUserPresenter.EventCallback, BaseUserPresenter.BasePresenterView {

    private static final String logTag = LoginActivity.class.getSimpleName();

    @BindView(R.id.email_edit_txt)
    EditText emailEt;
    @BindView(R.id.password_edit_txt)
    EditText passwordEt;
    @BindView(R.id.signin_btn)
    Button signinBtn;
    @BindView(R.id.login_layout)
    LinearLayout loginLayout;
    private EmailValidator emailValidator;
    /**
     * The login_layout view, the same one bound to loginLayout, used to measure the keyboard.
     */
    private View rootLayout;
    /**
     * Set from the intent extras. Once prefillEmail is non-null, it is never read from the intent
     * again.
     */
    private String prefillEmail;
    private String prefillPassword;
    private TextView createAccountView;
    private ConstraintLayout progressLayout;
    private ImageView spinnerImage;

    private DeviceConnectionPresenter loginPresenter;
    /**
     * Set when a prefilled login is sent from attachLoginPresenter or onRestart, and cleared at
     * the end of onResume, so the following onResume does not log in a second time.
     */
    private boolean prefillLoginSent;

    /**
     * Returns true when a prefilled email exists. Example: with no "email" extra every call
     * returns false; with one every call returns true, and the password may still be null.
     */
    private boolean loadPrefilledCredentials() {
        // Reads the prefilled credentials from the intent if they have not been loaded yet.
        if (prefillEmail == null) {
            prefillEmail = getIntent().getStringExtra("email");
            if (prefillEmail != null) {
                prefillPassword =
                        getIntent().getStringExtra("password");
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    protected Presenter createPresenter() {
        // Goes through the protected newPresenter, so overriding that one method replaces the
        // presenter that attachPresenter later casts.
        return newPresenter();
    }

    @Override
    public String getScreenName() {
        return EnvironmentConfig.readEnvironmentName(this);
    }

    /**
     * Injects the presenter, then logs in at once if prefilled credentials exist and the network
     * check passes. onRestart repeats this check on each return; onResume does so only when no
     * login was sent from here or onRestart since the last resume.
     */
    protected void attachLoginPresenter(AppComponent component, DeviceConnectionPresenter presenter) {
        loginPresenter = presenter;
        component.inject(presenter);

        // Log in with the prefilled credentials if they were passed in.
        if (loadPrefilledCredentials()) {
            // When the network check fails no login is sent, so prefillLoginSent stays false and
            // onResume can try again.
            if (NetworkUtils.checkNetworkOrShowError(FlowManager.getContext(), this)) {
                login(prefillEmail, prefillPassword);
                prefillLoginSent = true;
            }
        }
    }

    @Override
    protected void attachPresenter(AppComponent component, Presenter presenter) {
        // The cast holds because createPresenter returns the DeviceConnectionPresenter built by
        // newPresenter().
        attachLoginPresenter(component, (DeviceConnectionPresenter) presenter);
    }

    @Override
    public void onResult(Result event) {
        Log.d(logTag, "onEvent: " + event);
    }

    /**
     * Device state is refreshed before the credentials go to emailAuthenticator. A spinner is shown only
     * when the login starts from signInClicked.
     */
    public void login(String email, String password) {

        ((DeviceConnectionPresenter) getPresenter()).refreshDeviceState();
        // Does no validation; callers pass the field text as typed or the values read from the
        // extras.
        emailAuthenticator.login(this, email, password);
    }

    public void setLoginButtonEnabled(boolean enable) {
        signinBtn.setEnabled(enable);
    }

    @Override
    public void dispatchEvent(Result event) {
        event.attach(this);
    }

    public void setLoginButtonState(boolean enable) {
        // Logs the requested state, then enables or disables the sign-in button.
        Log.d(logTag, "setLoginBtn: @@!@@ Setting to: " + enable);
        setLoginButtonEnabled(enable);
    }

    @OnClick(R.id.create_account)
    void createAccount() {
        Analytics.logEvent("Button Tap", logTag, "Create_Account");
        ((DeviceConnectionPresenter) getPresenter()).refreshDeviceState();
        Intent intent = new Intent(this, CreateAccountActivity.class);
        // REORDER_TO_FRONT brings an existing CreateAccountActivity instance forward instead of
        // stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    @Override
    public void onLoginSuccess() {
        // Also runs after a prefilled login, which never showed the spinner.
        hideSpinner(progressLayout);
        UserSessionStore.create(this).updateLastUsed();
        SharedPreferencesHelper.saveBoolean(this, "IS_LOGGED_OUT", false);
        Answers.getInstance().logLogin(new LoginEvent().putSuccess(true));
        ((LevelApplication) getApplication()).registerBatteryReceiver();

    }

    @OnClick(R.id.forgot_password)
    void forgotPassword() {
        Analytics.logEvent("Button Tap", logTag, "Forgot_Password");

        Intent intent = new Intent(this, ForgotPasswordActivity.class);
        startActivity(intent);
    }


    protected DeviceConnectionPresenter newPresenter() {
        return new DeviceConnectionPresenter(this);
    }

    @Override
    public ApiClient getSettingsStore() {
        // Builds a new ApiClient from the base context on every call.
        return ClientFactory.create(getBaseContext());
    }

    @Override
    public void showInvalidCredentials() {
        hideSpinner(progressLayout);
        showErrorSnackbar(R.string.invalid_username_password, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extras are read here directly, so loadPrefilledCredentials below finds prefillEmail
        // already set whenever the intent carries one.
        prefillEmail = getIntent().getStringExtra("email");

        prefillPassword = getIntent().getStringExtra("password");

        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        progressLayout = ButterKnife.findById(this, R.id.progress_cl);
        spinnerImage = ButterKnife.findById(this, R.id.spinnerImage);
        // Empties the session and token stores each time this screen is created, before any login
        // is attempted.
        UserSessionStore.create(LoginActivity.this).reset();
        TokenStore.clear(this);

        emailValidator = new EmailValidator();
        loadPrefilledCredentials();

        rootLayout = findViewById(R.id.login_layout);
        createAccountView = (TextView) findViewById(R.id.create_account);

        // Runs on every layout pass to decide whether the soft keyboard is showing.
        rootLayout
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                int navigationBarHeight = 0;
                                int navigationBarId =
                                        getResources().getIdentifier("navigation_bar_height", "dimen", "android");
                                if (navigationBarId > 0) {
                                    navigationBarHeight = getResources().getDimensionPixelSize(navigationBarId);
                                }
                                int statusBarHeight = 0;
                                int statusId =
                                        getResources().getIdentifier("status_bar_height", "dimen", "android");
                                if (statusId > 0) {
                                    statusBarHeight = getResources().getDimensionPixelSize(statusId);
                                }

                                // get current height of content pane
                                Rect windowVisibleDisplayFrame = new Rect();
                                getWindow()
                                        .getDecorView()
                                        .getWindowVisibleDisplayFrame(windowVisibleDisplayFrame);
                                // Any height not covered by the visible frame, status bar and
                                // navigation bar is taken as the keyboard. Example: root 1920 px,
                                // status bar 63, navigation bar 126. With no keyboard the visible
                                // frame is 1731, the result is 0 and the link shows. An 800 px
                                // keyboard shrinks the frame to 931, which gives 800 and hides the
                                // link.
                                int keyboardFrameHeight =
                                        rootLayout.getRootView().getHeight()
                                                - (navigationBarHeight
                                                + statusBarHeight
                                                + windowVisibleDisplayFrame.height());

                                if (keyboardFrameHeight > 0) {
                                    Log.d(logTag, "Keyboard open");
                                    createAccountView.setVisibility(View.GONE);
                                } else {
                                    Log.d(logTag, "keyboard hid");
                                    createAccountView.setVisibility(View.VISIBLE);
                                }
                            }
                        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Because of short-circuit order, the network check and its error run only when prefilled
        // credentials exist. Without them, or without a network, both fields are emptied and focus
        // moves to the layout so neither field keeps it.
        if (loadPrefilledCredentials() && NetworkUtils.checkNetworkOrShowError(FlowManager.getContext(), this)) {
            login(prefillEmail, prefillPassword);
            prefillLoginSent = true;
        } else {
            emailEt.setText(null);
            passwordEt.setText(null);
            loginLayout.requestFocus();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.logScreen(logTag);

        // Skips the login when one was just sent from attachLoginPresenter or onRestart, then
        // clears the flag so the next resume can log in again.
        if (!prefillLoginSent && loadPrefilledCredentials() && NetworkUtils.checkNetworkOrShowError(FlowManager.getContext(), this)) {
            login(prefillEmail, prefillPassword);
        }
        prefillLoginSent = false;
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    @OnTextChanged(R.id.password_edit_txt)
    void passwordTextChanged() {
        // Re-evaluated on every password keystroke. Email edits re-evaluate the button only on
        // focus changes, through validateEmail.
        updateLoginButtonState();
    }

    @Override
    public void onConnectionError() {
        hideSpinner(progressLayout);
        // Casting null to TSnackbar.SnackbarCallback selects the showErrorSnackbar overload that
        // takes a message string, here with no callback.
        showErrorSnackbar(
                "Unable to connect to the Level server. Please try again later.",
                (TSnackbar.SnackbarCallback) null);
    }

    @OnClick(R.id.signin_btn)
    void signInClicked() {
        // The keyboard is hidden and the tap is logged before the network check. Without a network
        // there is no spinner and no login.
        UiHelper.hideKeyboard(LoginActivity.this, getCurrentFocus());
        Analytics.logEvent("Button Tap", logTag, "Login");

        String email = emailEt.getText().toString();
        String password = passwordEt.getText().toString();
        if (NetworkUtils.checkNetworkOrShowError(FlowManager.getContext(),this)) {
            showSpinner(progressLayout, spinnerImage);
            login(email, password);
        }
    }

    public void updateLoginButtonState() {
        // The email is trimmed before validation but the password is not, so a password made only
        // of spaces counts as non-empty.
        boolean isEmailValid = emailValidator.isValid(emailEt.getText().toString().trim());
        boolean isPasswordNonEmpty = !passwordEt.getText().toString().isEmpty();

        Log.d(logTag, "checkCreateBtnCondition: @@!@@ isEmailValid: " + isEmailValid);
        Log.d(logTag, "checkCreateBtnCondition: @@!@@ isPasswordNonEmpty: " + isPasswordNonEmpty);

        boolean enableLoginBtn = isEmailValid && isPasswordNonEmpty;
        setLoginButtonState(enableLoginBtn);
    }

    @OnFocusChange(R.id.email_edit_txt)
    void validateEmail() {
        // Runs on both focus gain and focus loss, because the binding drops the flag. A non-empty
        // invalid email shows the error each time focus moves in or out.
        String email = emailEt.getText().toString().trim();
        // Do email validation
        if (!email.isEmpty() && !emailValidator.isValid(email)) {
            showErrorSnackbar(R.string.email_error_msg, null);
        }

        updateLoginButtonState();
    }

    @OnFocusChange(R.id.password_edit_txt)
    void validatePassword(boolean gained) {
        String email = emailEt.getText().toString().trim();

        // Email is either empty or valid.
        if (email.isEmpty() || emailValidator.isValid(email)) {
            if (!gained) { // On Lost Focus
                // The empty-password error appears only when focus leaves the password field while
                // a valid email is typed.
                if (!email.isEmpty()) {
                    // Do password validation
                    if (passwordEt.getText().toString().isEmpty()) {
                        showErrorSnackbar(R.string.password_empty_error_msg, null);
                    }
                }
                updateLoginButtonState();
            }
        } else {
            // While the email is non-empty and invalid, focus that enters the password field is
            // sent back to the email field, which runs validateEmail again.
            if (gained) {
                passwordEt.clearFocus();
                emailEt.requestFocus();
            }
        }
    }
}
