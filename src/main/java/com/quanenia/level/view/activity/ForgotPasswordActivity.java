/*
 * Lets a user request a password-reset email. Each text change re-validates the trimmed address
 * and notifies the SharePresenter; leaving the field while the address is invalid shows an error
 * snackbar. Submit checks connectivity, asks the presenter to request the reset, then shows a
 * confirmation dialog whose OK finishes the activity. The presenter comes from createPresenter and
 * is stored and injected in attachPresenter; showSharing and showLoading are the view callbacks
 * that toggle the submit button and pass the current validity back.
 */
package com.quanenia.level.view.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.quanenia.level.R;
import com.quanenia.level.auth.EmailAuthHandler;
import com.quanenia.level.auth.EmailAuthenticator;
import com.quanenia.level.di.AppComponent;
import com.quanenia.level.events.ResultRelay;
import com.quanenia.level.networkandgpshandler.NetworkUtils;
import com.quanenia.level.presenter.Presenter;
import com.quanenia.level.presenter.SharePresenter;
import com.quanenia.level.util.EmailValidator;
import com.quanenia.level.widget.TSnackbar;

public class ForgotPasswordActivity extends ToolbarActivity implements SharePresenter.ShareView {

  private SharePresenter presenter;
  @BindView(R.id.email_edit_txt)
  EditText emailEditTxt;
  @BindView(R.id.submit_btn)
  Button submitBtn;
  private boolean emailValid;
  private EmailValidator emailValidator;
  private EmailAuthHandler messageDisplay;

  /**
   * Acts only when focus is lost; gaining focus or leaving with a valid address shows nothing.
   */
  @OnFocusChange
  void emailFocus(boolean gained) {
    if (!gained) {
      if (!emailValid) {
        checkInactivity();
      }
    }
  }

  private void checkInactivity() {
    ForgotPasswordActivity.this.showErrorSnackbar(R.string.email_error_msg, (TSnackbar.SnackbarCallback) null);
  }

  /**
   * Runs on every character change via the bound text watcher, so emailValid always reflects the
   * latest trimmed text.
   */
  @OnTextChanged
  void validateEmail() {
    emailValid = emailValidator.isValidEmail(emailEditTxt.getText().toString().trim());
    presenter.changeEmail();
  }

  @OnClick
  void emailSubmit() {
    // Nothing is sent when the network check fails; NetworkUtils is given this activity for its
    // error display.
    if (NetworkUtils.checkNetworkOrShowError(FlowManager.b(), this)) {
      presenter.requestPasswordReset(emailEditTxt.getText().toString().trim());
      ForgotPasswordActivity.this.hideLoading();
    }
  }

  protected SharePresenter newPresenter() {
    return new SharePresenter(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_forgot_password);
    ButterKnife.bind(this);
    emailValidator = new EmailValidator();
  }

  @Override
  protected Presenter createPresenter() {
    return newPresenter();
  }

  protected void attachPresenter(AppComponent appComponent, SharePresenter presenter) {
    this.presenter = presenter;
    appComponent.inject(presenter);
  }

  @Override
  public void showSaved() {

  }

  @Override
  public void showSharing(boolean enabled) {
    submitBtn.setEnabled(enabled);
  }

  @Override
  public void showText(String text) {

  }

  /**
   * Passes the current validity to the presenter as its sharing flag.
   */
  @Override
  public void showLoading() {
    presenter.setSharing(emailValid);
  }

  /**
   * Shows the confirmation dialog; dismissing it with OK closes the activity.
   */
  @Override
  public void hideLoading() {
    (new AlertDialog.Builder(this))
        .setMessage(this.getString(R.string.submit_email_msg))
        .setPositiveButton(this.getString(R.string.ok), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            ForgotPasswordActivity.this.finish();
          }
        })
        .show();
  }

  @Override
  public void showRetry() {

  }

  @Override
  public Activity getContext() {
    return this;
  }

  /**
   * Keeps an EmailAuthenticator built on this activity and the given relay; the location value is
   * not used.
   */
  @Override
  public void showLocation(int location, ResultRelay connectionResultRelay) {
    this.messageDisplay = new EmailAuthenticator(ForgotPasswordActivity.this, connectionResultRelay);
  }

  /**
   * Overrides the base signature and casts, so the presenter passed in must be a SharePresenter or
   * a ClassCastException follows.
   */
  @Override
  protected void attachPresenter(AppComponent appComponent, Presenter basePresenter) {
    attachPresenter(appComponent, (SharePresenter) basePresenter);
  }

  /**
   * Clears whatever the superclass added, so no menu items are shown, while its return value is
   * kept.
   */
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    boolean retVal = super.onCreateOptionsMenu(menu);
    menu.clear();
    return retVal;
  }
}
