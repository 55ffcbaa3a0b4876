/*
 * Connects the email field and submit button of ForgotPasswordActivity to its fields and forwards
 * focus changes, text changes and clicks to its handler methods. unbind reverses all of this and
 * may run only once.
 */
package com.quanenia.level.view.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanenia.level.R;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  private ForgotPasswordActivity target;

  private View emailEditTxtView;

  private TextWatcher emailEditTxtTextWatcher;

  private View submitBtnView;

  public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.email_edit_txt, "field 'emailEditTxt', method 'emailFocus', and method 'validateEmail'");
    target.emailEditTxt = Utils.castView(view, R.id.email_edit_txt, "field 'emailEditTxt'", EditText.class);
    emailEditTxtView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        // Unlike the other activity's focus bindings, this one passes hasFocus through to the
        // handler.
        target.emailFocus(hasFocus);
      }
    });
    // Only onTextChanged forwards to validateEmail; the other two callbacks are empty.
    emailEditTxtTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.validateEmail();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(emailEditTxtTextWatcher);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'emailSubmit'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.emailSubmit();
      }
    });
  }

  /**
   * The text watcher is kept in a field so this exact instance can be removed from the email field
   * here.
   */
  @Override
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailEditTxt = null;
    target.submitBtn = null;

    emailEditTxtView.setOnFocusChangeListener(null);
    ((TextView) emailEditTxtView).removeTextChangedListener(emailEditTxtTextWatcher);
    emailEditTxtTextWatcher = null;
    emailEditTxtView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
