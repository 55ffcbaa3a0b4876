/*
 * Binds CreatePasswordActivity's save button and both password fields, and forwards the fields'
 * focus and text events to the activity. Each edit text gets a focus listener that calls the
 * matching focus method and a TextWatcher whose onTextChanged passes the field's current text to
 * the matching validate method. The binding keeps its own references to both fields and both
 * watchers, so unbind can detach them after clearing the activity's fields. Calling unbind a
 * second time throws.
 */
package com.quanenia.level.view.activity;

import android.support.annotation.CallSuper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanenia.level.R;

public class CreatePasswordActivity_ViewBinding implements Unbinder {
  private CreatePasswordActivity target;

  private View passwordView;

  private TextWatcher passwordTextWatcher;

  private View confirmPasswordView;

  private TextWatcher confirmPasswordTextWatcher;

  public CreatePasswordActivity_ViewBinding(final CreatePasswordActivity target, View source) {
    this.target = target;

    View view;
    // The save button is only looked up and cast, with no listener, so unbind has nothing to
    // detach from it.
    target.savePasswordBtn = Utils.findRequiredViewAsType(source, R.id.save_password_btn, "field 'savePasswordBtn'", Button.class);
    // findRequiredView throws if this id is missing, naming the field and methods from this
    // description in the message.
    view = Utils.findRequiredView(source, R.id.password_edit_txt, "field 'passwordEditTxt', method 'passwordFocus', and method 'validatePassword'");
    target.passwordEditTxt = Utils.castView(view, R.id.password_edit_txt, "field 'passwordEditTxt'", EditText.class);
    passwordView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.passwordFocus(p1);
      }
    });
    passwordTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // s is the field's current text, and validatePassword turns it into a String straight
        // away.
        target.validatePassword(s);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(passwordTextWatcher);
    // Bound the same way as the password field, with its own watcher instance so each watcher can
    // be removed separately.
    view = Utils.findRequiredView(source, R.id.confirm_password_edit_txt, "field 'confirmPasswordEditTxt', method 'confirmPasswordFocus', and method 'validateConfirmPassword'");
    target.confirmPasswordEditTxt = Utils.castView(view, R.id.confirm_password_edit_txt, "field 'confirmPasswordEditTxt'", EditText.class);
    confirmPasswordView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.confirmPasswordFocus(p1);
      }
    });
    confirmPasswordTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.validateConfirmPassword(s);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(confirmPasswordTextWatcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreatePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields can be nulled first because passwordView and confirmPasswordView still
    // hold the views for the teardown below.
    target.savePasswordBtn = null;
    target.passwordEditTxt = null;
    target.confirmPasswordEditTxt = null;
    ((TextView) passwordView).setOnFocusChangeListener(null);
    ((TextView) passwordView).removeTextChangedListener(passwordTextWatcher);
    passwordTextWatcher = null;
    passwordView = null;
    ((TextView) confirmPasswordView).setOnFocusChangeListener(null);
    ((TextView) confirmPasswordView).removeTextChangedListener(confirmPasswordTextWatcher);
    confirmPasswordTextWatcher = null;
    confirmPasswordView = null;
  }
}
