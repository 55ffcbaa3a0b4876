/*
 * Binds FaqActivity's form fields and handlers to views found under a given root. The constructor
 * looks up each required view, casts it, assigns it into the activity and attaches listeners:
 * click listeners for submit and terms, and text watchers that forward email and comment edits. It
 * keeps each view and watcher so unbind can detach them. unbind can run once only, and a second
 * call throws.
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

public class FaqActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private FaqActivity target;

  /**
   * Views and watchers are kept only so unbind can remove the listeners it attached.
   */
  private View submitBtnView;

  private View emailEditTxtView;

  private TextWatcher emailTextWatcher;

  private View commentEditTxtView;

  private TextWatcher commentTextWatcher;

  private View termsView;

  public FaqActivity_ViewBinding(final FaqActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing; the description text names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'submitClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    submitBtnView = view;
    // ButterKnife's debouncing listener drops taps that arrive in quick succession before calling
    // submitClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.submitClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.email_edit_txt, "field 'emailEditTxt' and method 'emailChanged'");
    target.emailEditTxt = Utils.castView(view, R.id.email_edit_txt, "field 'emailEditTxt'", EditText.class);
    emailEditTxtView = view;
    // Only onTextChanged forwards, passing the full current text; the other two callbacks do
    // nothing.
    emailTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.emailChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(emailTextWatcher);
    // The name field is bound without any listener.
    target.nameEditTxt = Utils.findRequiredViewAsType(source, R.id.name_edit_txt, "field 'nameEditTxt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.comment_edit_txt, "field 'commentEditTxt' and method 'commentChanged'");
    target.commentEditTxt = Utils.castView(view, R.id.comment_edit_txt, "field 'commentEditTxt'", EditText.class);
    commentEditTxtView = view;
    commentTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.commentChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(commentTextWatcher);
    // The terms view gets only a click handler and is not assigned into the activity.
    view = Utils.findRequiredView(source, R.id.terms, "method 'termsClicked'");
    termsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.termsClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FaqActivity target = this.target;
    // Clearing target first makes any further unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submitBtn = null;
    target.emailEditTxt = null;
    target.nameEditTxt = null;
    target.commentEditTxt = null;

    // Removes each listener before dropping the view reference, so the views no longer call into
    // the activity.
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    ((TextView) emailEditTxtView).removeTextChangedListener(emailTextWatcher);
    emailTextWatcher = null;
    emailEditTxtView = null;
    ((TextView) commentEditTxtView).removeTextChangedListener(commentTextWatcher);
    commentTextWatcher = null;
    commentEditTxtView = null;
    termsView.setOnClickListener(null);
    termsView = null;
  }
}
