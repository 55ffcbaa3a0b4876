/*
 * Lets a user enter and confirm a new password, with the save button enabled only while both
 * entries pass their checks. Butter Knife routes focus and text events to the handlers below. Each
 * text handler recomputes the passwordValid and confirmPasswordValid flags and calls
 * presenter.onInputChanged(). refreshView hands the combined flag to presenter.toggle, and
 * setToggled applies a toggle state to the save button. Both focus handlers overwrite the single
 * shared errorBar, so later show and dismiss calls act on whichever snackbar was created last.
 */
package com.quanenia.level.view.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.quanenia.level.R;
import com.quanenia.level.di.AppComponent;
import com.quanenia.level.util.EmailValidator;
import com.quanenia.level.presenter.Presenter;
import com.quanenia.level.presenter.ToggleablePresenter;
import com.quanenia.level.widget.TSnackbarBuilder;

public class CreatePasswordActivity extends PresenterActivity
    implements ToggleablePresenter.ToggleView {
  @BindView(R.id.password_edit_txt)
  EditText passwordEditTxt;

  @BindView(R.id.confirm_password_edit_txt)
  EditText confirmPasswordEditTxt;

  @BindView(R.id.save_password_btn)
  Button savePasswordBtn;

  /**
   * Both flags start false, so refreshView passes false until each field has passed its check.
   */
  private boolean passwordValid;
  private boolean confirmPasswordValid;
  private EmailValidator inputValidator;
  private TSnackbarBuilder errorBar;
  private ToggleablePresenter presenter;

  @Override
  protected Presenter createPresenter() {
    // The presenter comes from newPresenter(), so overriding that method changes which
    // ToggleablePresenter this screen uses.
    return newPresenter();
  }

  @Override
  public void refreshView() {
    presenter.toggle(passwordValid && confirmPasswordValid);
  }

  @Override
  protected void attachPresenter(AppComponent graph, Presenter presenter) {
    // Narrows the presenter type; the cast fails if createPresenter returned anything other than a
    // ToggleablePresenter.
    attachPresenter(graph, (ToggleablePresenter) presenter);
  }

  protected void attachPresenter(AppComponent graph, ToggleablePresenter presenter) {
    // The presenter must be stored before any text event, because both text handlers call
    // presenter.onInputChanged() without a null check.
    this.presenter = presenter;
    graph.inject(presenter);
  }

  @Override
  public void setToggled(boolean toggle) {
    savePasswordBtn.setEnabled(toggle);
  }

  @OnFocusChange(R.id.confirm_password_edit_txt)
  void confirmPasswordFocus(boolean focused) {
    if (focused) {
      // The snackbar is created and shown when the field gains focus, and the text handlers later
      // re-show or dismiss this same instance.
      errorBar = showErrorSnackbar(R.string.confirm_password_error_msg, null);
    }
  }

  protected ToggleablePresenter newPresenter() {
    return new ToggleablePresenter(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_create_password);
    ButterKnife.bind(this);

    inputValidator = new EmailValidator();
  }

  @OnFocusChange(R.id.password_edit_txt)
  void passwordFocus(boolean focused) {
    if (focused) {
      errorBar = showErrorSnackbar(R.string.password_error_msg, null);
    }
  }

  @OnTextChanged(R.id.confirm_password_edit_txt)
  void validateConfirmPassword(CharSequence text) {
    String email = text.toString();
    boolean isEmpty = email.length() == 0;
    // An empty confirmation does not count as a mismatch: it dismisses the error and leaves
    // confirmPasswordValid false through !isEmpty. For password "abc", an empty confirmation gives
    // dismissed and false, "abd" gives shown and false, and "abc" gives dismissed and true.
    if (!isEmpty && !passwordEditTxt.getText().toString().equals(email)) {
      if (errorBar != null) {
        errorBar.show();
      }
      confirmPasswordValid = false;
    } else {
      if (errorBar != null) {
        errorBar.dismiss();
      }
      confirmPasswordValid = !isEmpty;
    }
    presenter.onInputChanged();
  }

  @OnTextChanged(R.id.password_edit_txt)
  void validatePassword(CharSequence text) {
    String password = text.toString();
    boolean isEmpty = password.length() == 0;
    if (!isEmpty && !inputValidator.isValidPassword(password)) {
      if (errorBar != null) {
        errorBar.show();
      }
      passwordValid = false;
    } else {
      if (errorBar != null) {
        errorBar.dismiss();
      }
      passwordValid = !isEmpty;
    }
    // Re-checks the confirmation against the new password, so changing "secret1" to "secret12"
    // after both matched clears confirmPasswordValid without the confirmation field being touched.
    String confirm = confirmPasswordEditTxt.getText().toString();
    confirmPasswordValid = confirm.length() > 0 && confirm.equals(password);
    presenter.onInputChanged();
  }
}
