/*
 * Runs the sign-up screen. Email, password, confirmation and a terms checkbox are checked as the
 * user types, moves focus or toggles the box. updateSubmitState asks the CreateAccountPresenter to
 * enable the create button only when every check passes and no sign-up is in progress. A click
 * hides the keyboard, shows the spinner, disables the button and passes the email and password to
 * the presenter, which answers through the BaseUserView callbacks. Success locks the screen
 * through inProgress, while the sign-up failure and connection-error callbacks hide the spinner,
 * restore the button and show a snackbar.
 */
package com.quanenia.level.view.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.SignUpEvent;
import com.quanenia.level.R;
import com.quanenia.level.analytics.Analytics;
import com.quanenia.level.api.ApiClient;
import com.quanenia.level.api.ClientFactory;
import com.quanenia.level.di.AppComponent;
import com.quanenia.level.presenter.BaseUserPresenter;
import com.quanenia.level.presenter.CreateAccountPresenter;
import com.quanenia.level.presenter.Presenter;
import com.quanenia.level.util.EmailValidator;
import com.quanenia.level.view.dialogs.EnvironmentConfig;
import com.quanenia.level.view.dialogs.UiHelper;
import com.quanenia.level.widget.TSnackbar;
import com.quanenia.level.widget.TSnackbarBuilder;

public class CreateAccountActivity extends PresenterActivity implements BaseUserPresenter.BaseUserView {
    private static final String TAG = CreateAccountActivity.class.getSimpleName();
    private CreateAccountPresenter createAccountPresenter;

    @BindView(R.id.login_with_diff_acc_txt)
    TextView loginWithDiffAccTxt;
    @BindView(R.id.terms_condition_txt)
    TextView termsConditionTxt;
    @BindView(R.id.email_edit_txt)
    EditText emailEditTxt;
    @BindView(R.id.password_edit_txt)
    EditText passwordEditTxt;
    @BindView(R.id.password_confirm_txt)
    EditText passwordConfirmTxt;
    @BindView(R.id.terms_checkBox)
    CheckBox termsCheckBox;

    @BindView(R.id.create_account_btn)
    Button createAccountBtn;

    /**
     * Each holds the snackbar returned by showSnackbar; it stays null until its first error, and
     * later checks show or dismiss the stored one.
     */
    TSnackbarBuilder emailError;
    TSnackbarBuilder passwordError;
    TSnackbarBuilder confirmPasswordError;

    private EmailValidator validator;
    private ConstraintLayout progressLayout;
    private ImageView spinnerImage;
    /**
     * Set on sign-up success: it blocks back and keeps updateSubmitState from enabling the button
     * until onTEmailChanged clears it.
     */
    private boolean inProgress;

    @TargetApi(Build.VERSION_CODES.O)
    private void disableAutofill() {
        getWindow().getDecorView().setImportantForAutofill(
                (View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS));
    }

    private void resetCreateButton() {
        // post queues the restyle on the button's UI thread, so it works whatever thread the
        // presenter callback arrives on.
        createAccountBtn.post(new Runnable() {
            @Override
            public void run() {
                createAccountBtn.setBackground(android.support.v4.content.ContextCompat.getDrawable(CreateAccountActivity.this, R.drawable.round_button));
                createAccountBtn.setTextColor(android.support.v4.content.ContextCompat.getColor(CreateAccountActivity.this, R.color.white));
                createAccountBtn.setEnabled(true);
            }
        });
    }

    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    public String getScreenName() {
        return EnvironmentConfig.readEnvironmentName( this );
    }

    @Override
    protected void attachPresenter( AppComponent appComponent, Presenter presenter ) {
        // Casts to CreateAccountPresenter; a presenter of another type would throw
        // ClassCastException.
        attachPresenter( appComponent, (CreateAccountPresenter) presenter );
    }

    protected void attachPresenter( AppComponent appComponent, CreateAccountPresenter presenter ) {
        // createAccountPresenter is used by onClick and updateSubmitState, so it must be attached before any
        // input event fires.
        this.createAccountPresenter = presenter;
        appComponent.inject( presenter );
    }

    public void showMessage(String title, String msg) {
        ((CreateAccountPresenter) getPresenter()).refreshLevel();
        MessageDialog.show(this, title, msg);
    }

    @Override
    public void setCreateButtonEnabled(boolean toggle) {
        createAccountBtn.setEnabled(toggle);
    }

    public void openLogin(String email, String password) {
        Intent intent = new Intent( this, LoginActivity.class );
        intent.putExtra( "email", email);
        intent.putExtra( "password", password);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // NEW_TASK with CLEAR_TASK clears the current task before LoginActivity starts, so back
        // does not lead here; onLoginClicked passes null for both extras.
        intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void openTerms() {
        Intent termsIntent = new Intent (this,TermsActivity.class);
        // The terms screen slides in from the right while this one slides out to the left.
        ActivityOptions options =
                ActivityOptions
                        .makeCustomAnimation(this,R.anim.slide_in_right,R.anim.slide_out_left);
        startActivity(termsIntent, options.toBundle());
    }

    @Override
    public void onSignUpSuccess() {
        // inProgress is set before the button is disabled, so later updateSubmitState calls keep
        // it disabled.
        inProgress = true;
        setCreateButtonEnabled(false);
        hideSpinner(progressLayout);
        Answers.getInstance().logSignUp(new SignUpEvent().putSuccess(true));
    }

    @Override
    public void onStudyEmailInUse() {
        resetCreateButton();
        hideSpinner(progressLayout);
        showSnackbar(R.string.study_email_use_msg, null);
    }

    @Override
    public ApiClient getApiClient() {
        // Builds a new client from the base context on each call; getSettingsStore returns the
        // same kind of client.
        return ClientFactory.create(getBaseContext());
    }

    public ApiClient getSettingsStore() {
        return getApiClient();
    }

    public void onLoginSuccess() {
        hideSpinner(progressLayout);
    }

    public void showInvalidCredentials() {
        onLoginFailure();
    }

    @Override
    public void onLoginFailure() {
        showSnackbar(R.string.login_failure, null);
        hideSpinner(progressLayout);
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored while inProgress is set, that is, after a successful sign-up.
        if (!inProgress) {
            super.onBackPressed();
        }
    }

    @OnCheckedChanged
    void onCheckChanged() {
        String email = emailEditTxt.getText().toString().trim();
        // Empty fields raise no snackbar here; the email is trimmed before it is checked.
        if (!email.isEmpty() && !validator.isValidEmail(email)) {
            if (emailError == null) {
                emailError = showSnackbar(R.string.email_error_msg, null);
            }
            emailError.show();
        } else {
            if (emailError != null && emailError.isShown()) {
                emailError.dismiss();
            }
            String password = passwordEditTxt.getText().toString();
            if (!password.isEmpty() && !EmailValidator.isValidPassword(password)) {
                if (passwordError == null) {
                    passwordError = showSnackbar(R.string.password_error_msg, null);
                }
                passwordError.show();
                // This return skips the confirmation check and the button update while the
                // password is invalid.
                return;
            } else if (passwordError != null && passwordError.isShown ()) {
                passwordError.dismiss();
            }
            String confirmPassword = passwordConfirmTxt.getText().toString();
            // The confirmation is compared with the untrimmed password exactly as typed.
            if (!confirmPassword.isEmpty() && !confirmPassword.equals(passwordEditTxt.getText().toString())) {
                if (confirmPasswordError == null) {
                    confirmPasswordError = showSnackbar(R.string.confirm_password_error_msg, null);
                }
                confirmPasswordError.show();
            } else if (confirmPasswordError != null && confirmPasswordError.isShown()) {
                confirmPasswordError.dismiss();
            }
            updateSubmitState();
        }
    }

    @OnClick
    public void onClick( View view ) {
        // The button is disabled before the request starts, so further taps are ignored until a
        // failure callback restores it.
        UiHelper.hideKeyboard(CreateAccountActivity.this, getCurrentFocus());
        showSpinner(progressLayout, spinnerImage);
        Analytics.trackEvent("Button Tap", TAG, "Create_Account");
        createAccountBtn.setEnabled(false);
        // Email and password are sent as typed, without trimming.
        String email = emailEditTxt.getText().toString();
        String password = passwordEditTxt.getText().toString();
        createAccountPresenter.createAccount( email, password );
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView(R.layout.activity_create_account);
        ButterKnife.bind(this);
        validator = new EmailValidator();
        progressLayout = ButterKnife.findById(this, R.id.progress_cl);
        spinnerImage = ButterKnife.findById(this, R.id.spinnerImage);
        // Autofill is turned off only on API 26 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            disableAutofill();
        }
    }

    @OnClick
    public void onLoginClicked() {
        openLogin(null, null);
        Analytics.trackEvent("Button Tap", TAG, "Login_With_Existing_Account");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.trackScreen(TAG);
    }

    @OnTextChanged
    void onTEmailChanged() {
        // Clearing inProgress here lets the button turn back on after a success, if every field
        // still passes.
        inProgress = false;
        updateSubmitState();
    }

    @OnTextChanged
    void onTextChanged() {
        updateSubmitState();
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    @Override
    public void onConnectionError() {
        resetCreateButton();
        // The cast to SnackbarCallback picks the showSnackbar overload that takes a literal
        // message.
        showSnackbar("Unable to connect to the Level server. Please try again later.", (TSnackbar.SnackbarCallback) null);
        hideSpinner(progressLayout);
    }

    protected CreateAccountPresenter newPresenter() {
        return new CreateAccountPresenter(this);
    }

    @Override
    public void onSignUpEmailFailure() {
        resetCreateButton();
        hideSpinner(progressLayout);
        showSnackbar(R.string.sign_up_failure_email, null);
    }

    @OnFocusChange
    void validateConfirmPassword(boolean hasFocus) {
        String email = emailEditTxt.getText().toString().trim();
        if (!email.isEmpty() && !validator.isValidEmail(email)) {
            if (hasFocus) {
                passwordEditTxt.clearFocus();
                emailEditTxt.requestFocus();
            }
        } else {
            String password = passwordEditTxt.getText().toString();
            if (!password.isEmpty() && !EmailValidator.isValidPassword(password)) {
                if (hasFocus) {
                    passwordConfirmTxt.clearFocus();
                    passwordEditTxt.requestFocus();
                }
            } else {
                String confirmPassword = passwordConfirmTxt.getText().toString();
                if (!confirmPassword.isEmpty() && !confirmPassword.equals(password)) {
                    if (confirmPasswordError == null) {
                        confirmPasswordError = showSnackbar(R.string.confirm_password_error_msg, null);
                    }
                    confirmPasswordError.show();
                } else if (confirmPasswordError != null && confirmPasswordError.isShown()) {
                    confirmPasswordError.dismiss();
                }
            }
        }
    }

    @OnFocusChange
    void validateEmail( boolean hasFocus ) {
        // Runs only when focus is lost, and unlike the other checks it builds a new snackbar every
        // time.
        if (!hasFocus) {
            String email = emailEditTxt.getText().toString().trim();
            if (!email.isEmpty() && !validator.isValidEmail(email)) {
                emailError = showSnackbar(R.string.email_error_msg, null);
                emailError.show();
            } else if (emailError != null && emailError.isShown()) {
                emailError.dismiss();
            }
        }
    }

    @OnFocusChange
    void validatePassword(boolean hasFocus) {
        String email = emailEditTxt.getText().toString().trim();
        // Uses the same pattern as the confirmation check: focus returns to the email field if the
        // email is invalid, and otherwise the password error snackbar is shown or dismissed.
        if (!email.isEmpty() && !validator.isValidEmail(email)) {
            if (hasFocus) {
                passwordEditTxt.clearFocus();
                emailEditTxt.requestFocus();
            }
        } else {
            String password = passwordEditTxt.getText().toString();
            if (!password.isEmpty() && !EmailValidator.isValidPassword(password)) {
                if (passwordError == null) {
                    passwordError = showSnackbar(R.string.password_error_msg, null);
                }
                passwordError.show();
            } else if (passwordError != null && passwordError.isShown()) {
                passwordError.dismiss();
            }
        }
    }

    public void updateSubmitState() {
        // The presenter receives the AND of five conditions. Example: valid email, valid password
        // and a matching confirmation with the box unchecked still give false.
        boolean emailReady = validator.isValidEmail(emailEditTxt.getText().toString());
        boolean passwordReady = EmailValidator.isValidPassword(passwordEditTxt.getText().toString());
        // Two empty fields count as matching, but the password must still be valid.
        boolean passwordConfirmReady = passwordEditTxt.getText().toString().equals(passwordConfirmTxt.getText().toString());
        createAccountPresenter.setCreateButtonEnabled(emailReady && passwordReady && passwordConfirmReady && termsCheckBox.isChecked() && !inProgress);
    }

    @Override
    public void onSignUpFailure() {
        resetCreateButton();
        hideSpinner(progressLayout);
        showSnackbar(R.string.sign_up_failure, null);
    }

    @Override
    public void showTermsLink() {
        final String agreeTerms = getString(R.string.i_agree_with);
        final String terms = getString(R.string.terms_and_conditions);
        // The HTML tags make the terms text big and underlined once it is rendered by
        // Html.fromHtml.
        final String text = agreeTerms + " <big><u>" + terms + "</big></u>";
        final Spanned spanned = Html.fromHtml(text);

        ClickableSpan termsClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Analytics.trackEvent("Button Tap", TAG, "Terms_and_Conditions");
                createAccountPresenter.openTerms();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Only the colour is set; super.updateDrawState is not called, so ClickableSpan's
                // default link style is not applied.
                ds.setColor(android.support.v4.content.ContextCompat.getColor(CreateAccountActivity.this, R.color.specialBlack));
            }
        };

        SpannableString str2 = new SpannableString(spanned);
        String termsCondition = str2.toString();
        str2.setSpan(termsClick, termsCondition.indexOf(terms), termsCondition.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        termsConditionTxt.setText(str2);
        // LinkMovementMethod is what passes taps on to the ClickableSpan.
        termsConditionTxt.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
