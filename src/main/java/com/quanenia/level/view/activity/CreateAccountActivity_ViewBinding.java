/*
 * Wires the create-account screen's views into a CreateAccountActivity and routes their events to
 * its methods. The constructor looks up each required view under the given root, stores it in the
 * activity's field, and attaches focus, text, click or check listeners that forward to the
 * activity. It also keeps its own reference to each listened-to view and each TextWatcher. unbind
 * reverses this by nulling the activity's fields and detaching every listener, and it may run only
 * once per binding, since the first call clears target.
 */
package com.quanenia.level.view.activity;

import android.support.annotation.CallSuper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanenia.level.R;

public class CreateAccountActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings have already been
   * released.
   */
  private CreateAccountActivity target;

  /**
   * Held apart from target.emailEditTxt so unbind can still reach the view after it has nulled
   * that field.
   */
  private View emailView;

  /**
   * Kept so unbind can remove this exact watcher instance, because removeTextChangedListener
   * matches by instance.
   */
  private TextWatcher emailTextWatcher;

  private View passwordView;

  private TextWatcher passwordTextWatcher;

  private View passwordConfirmView;

  private TextWatcher passwordConfirmTextWatcher;

  private View loginWithDiffAccView;

  private View createAccountView;

  private View termsCheckBoxView;

  public CreateAccountActivity_ViewBinding(final CreateAccountActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description in its message if the id is absent from
    // source, so a layout missing any of these ids fails here, at construction.
    view = Utils.findRequiredView(source, R.id.email_edit_txt, "field 'emailEditTxt', method 'validateEmail', and method 'onTEmailChanged'");
    target.emailEditTxt = Utils.castView(view, R.id.email_edit_txt, "field 'emailEditTxt'", EditText.class);
    emailView = view;
    // The listener passes the new focus state, so validateEmail gets true when the field gains
    // focus and false when it loses it.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.validateEmail(p1);
      }
    });
    // Only onTextChanged forwards anything, and it drops the text and range arguments; the
    // activity must read the field's contents itself.
    emailTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTEmailChanged();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(emailTextWatcher);
    // The password and confirmation fields are bound like the email field, but both of their
    // watchers call the same target.onTextChanged(), so the call alone does not tell the activity
    // which field changed.
    view = Utils.findRequiredView(source, R.id.password_edit_txt, "field 'passwordEditTxt', method 'validatePassword', and method 'onTextChanged'");
    target.passwordEditTxt = Utils.castView(view, R.id.password_edit_txt, "field 'passwordEditTxt'", EditText.class);
    passwordView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.validatePassword(p1);
      }
    });
    passwordTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(passwordTextWatcher);
    view = Utils.findRequiredView(source, R.id.password_confirm_txt, "field 'passwordConfirmTxt', method 'validateConfirmPassword', and method 'onTextChanged'");
    target.passwordConfirmTxt = Utils.castView(view, R.id.password_confirm_txt, "field 'passwordConfirmTxt'", EditText.class);
    passwordConfirmView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.validateConfirmPassword(p1);
      }
    });
    passwordConfirmTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(passwordConfirmTextWatcher);
    // The terms text gets no listener, so the binding keeps no separate view reference for it.
    target.termsConditionTxt = Utils.findRequiredViewAsType(source, R.id.terms_condition_txt, "field 'termsConditionTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_with_diff_acc_txt, "field 'loginWithDiffAccTxt' and method 'onLoginClicked'");
    target.loginWithDiffAccTxt = Utils.castView(view, R.id.login_with_diff_acc_txt, "field 'loginWithDiffAccTxt'", TextView.class);
    loginWithDiffAccView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a quick double tap runs onLoginClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.create_account_btn, "field 'createAccountBtn' and method 'onClick'");
    target.createAccountBtn = Utils.castView(view, R.id.create_account_btn, "field 'createAccountBtn'", Button.class);
    createAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike onLoginClicked, onClick receives the clicked view.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.terms_checkBox, "field 'termsCheckBox' and method 'onCheckChanged'");
    target.termsCheckBox = Utils.castView(view, R.id.terms_checkBox, "field 'termsCheckBox'", CheckBox.class);
    termsCheckBoxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckChanged();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateAccountActivity target = this.target;
    // A second call to unbind ends here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailEditTxt = null;
    target.passwordEditTxt = null;
    target.passwordConfirmTxt = null;
    target.termsConditionTxt = null;
    target.loginWithDiffAccTxt = null;
    target.createAccountBtn = null;
    target.termsCheckBox = null;
    ((TextView) emailView).setOnFocusChangeListener(null);
    ((TextView) emailView).removeTextChangedListener(emailTextWatcher);
    // Dropping the watcher and view after removal releases the binding's hold on them.
    emailTextWatcher = null;
    emailView = null;
    ((TextView) passwordView).setOnFocusChangeListener(null);
    ((TextView) passwordView).removeTextChangedListener(passwordTextWatcher);
    passwordTextWatcher = null;
    passwordView = null;
    ((TextView) passwordConfirmView).setOnFocusChangeListener(null);
    ((TextView) passwordConfirmView).removeTextChangedListener(passwordConfirmTextWatcher);
    passwordConfirmTextWatcher = null;
    passwordConfirmView = null;
    // Click-only views need just their click listener cleared, because no text watcher or focus
    // listener was attached to them.
    loginWithDiffAccView.setOnClickListener(null);
    loginWithDiffAccView = null;
    createAccountView.setOnClickListener(null);
    createAccountView = null;
    ((CompoundButton) termsCheckBoxView).setOnCheckedChangeListener(null);
    termsCheckBoxView = null;
  }
}
