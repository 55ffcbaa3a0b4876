/*
 * Connects LoginActivity to its layout. The email, password, sign-in and layout fields are looked
 * up and cast. Focus changes and password edits are routed to the validation methods, and taps on
 * sign-in, create-account and forgot-password go to their handlers. unbind nulls the bound fields
 * and removes each listener it added, and it can run only once.
 */
package com.quanenia.level.view.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanenia.level.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * These views are kept only so that unbind can remove the listeners set on them. Create-account
   * and forgot-password have no field in the activity.
   */
  private View emailView;
  private View passwordView;
  private TextWatcher passwordTextWatcher;
  private View signinView;
  private View createAccountView;
  private View forgotPasswordView;

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.email_edit_txt, "field 'emailEt' and method 'validateEmail'");
    target.emailEt = Utils.castView(view, R.id.email_edit_txt, "field 'emailEt'", EditText.class);
    emailView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        // The focus flag p1 is dropped for the email field, so validateEmail runs on both focus
        // gain and focus loss.
        target.validateEmail();
      }
    });
    view = Utils.findRequiredView(source, R.id.password_edit_txt, "field 'passwordEt', method 'validatePassword', and method 'passwordTextChanged'");
    target.passwordEt = Utils.castView(view, R.id.password_edit_txt, "field 'passwordEt'", EditText.class);
    passwordView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        // The password field passes p1 through, so validatePassword can tell gaining focus from
        // losing it.
        target.validatePassword(p1);
      }
    });
    passwordTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged forwards. It drops the text and offsets, because passwordTextChanged
        // reads the field itself.
        target.passwordTextChanged();
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(passwordTextWatcher);
    view = Utils.findRequiredView(source, R.id.signin_btn, "field 'signinBtn' and method 'signInClicked'");
    target.signinBtn = Utils.castView(view, R.id.signin_btn, "field 'signinBtn'", Button.class);
    signinView = view;
    // Debounced, so a quick second tap on sign-in can be dropped instead of starting a second
    // login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signInClicked();
      }
    });
    target.loginLayout = Utils.findRequiredViewAsType(source, R.id.login_layout, "field 'loginLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.create_account, "method 'createAccount'");
    createAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgot_password, "method 'forgotPassword'");
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgotPassword();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // The first call sets target to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailEt = null;
    target.passwordEt = null;
    target.signinBtn = null;
    target.loginLayout = null;

    emailView.setOnFocusChangeListener(null);
    emailView = null;
    // The password view had both a focus listener and a text watcher, so both are removed.
    passwordView.setOnFocusChangeListener(null);
    ((TextView) passwordView).removeTextChangedListener(passwordTextWatcher);
    passwordTextWatcher = null;
    passwordView = null;
    signinView.setOnClickListener(null);
    signinView = null;
    createAccountView.setOnClickListener(null);
    createAccountView = null;
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
  }
}
