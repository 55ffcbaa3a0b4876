/*
 * Collects a new user's profile (name, email, gender, age, height, weight, daily goal and an
 * optional photo) and passes it to a ProfilePresenter in continueClicked. The seekbars store
 * offsets from configured minimums. onProgressChanged adds the minimum back and hands the value to
 * the presenter, and the show* methods write formatted text into the labels. Name, email and
 * gender changes rerun showMessage, which enables the continue button. hideLoading opens an image
 * picker; onActivityResult crops the chosen image and keeps its URI in photoUri for
 * continueClicked.
 */
package com.quanenia.level.view.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindDimen;
import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.quanenia.level.R;
import com.quanenia.level.di.AppComponent;
import com.quanenia.level.util.EmailValidator;
import com.quanenia.level.util.ImageCropper;
import com.quanenia.level.util.ImagePicker;
import com.quanenia.level.model.ProfilePic;
import com.quanenia.level.presenter.Presenter;
import com.quanenia.level.presenter.ProfilePresenter;
import com.quanenia.level.widget.DualThumbSeekbar;
import com.quanenia.level.widget.RoundImageView;
import com.quanenia.level.widget.TSnackbar;
import com.quanenia.level.widget.TSnackbarBuilder;

import java.io.File;

public class CreateProfileActivity extends PresenterActivity
    implements SeekBar.OnSeekBarChangeListener, ProfilePresenter.ProfileView {
  @BindView(R.id.age_seekbar)
  SeekBar ageSeekbar;

  @BindView(R.id.height_seekbar)
  SeekBar heightSeekbar;

  @BindView(R.id.weight_seekbar)
  SeekBar weightSeekbar;

  @BindView(R.id.goal_seekbar)
  DualThumbSeekbar goalSeekbar;

  @BindView(R.id.create_account_btn)
  View createAccountBtn;

  @BindView(R.id.dp_view)
  RoundImageView dpView;

  @BindView(R.id.age_progress_txt)
  TextView ageProgressTxt;

  @BindView(R.id.height_progress_txt)
  TextView heightProgressTxt;

  @BindView(R.id.weight_progress_txt)
  TextView weightProgressTxt;

  @BindView(R.id.goal_txt)
  TextView goalTxt;

  @BindView(R.id.stretch_txt)
  TextView stretchTxt;

  @BindView(R.id.suggested_goal_txt)
  TextView suggestedGoalTxt;

  @BindView(R.id.name_edit_txt)
  EditText nameEditTxt;

  @BindView(R.id.email_edit_txt)
  TextView emailEditTxt;

  @BindView(R.id.male_female_radio_group)
  RadioGroup maleFemaleRadioGroup;

  @BindView(R.id.male_radio)
  RadioButton maleRadio;

  @BindView(R.id.female_radio)
  RadioButton femaleRadio;

  /**
   * These range bounds are filled by ButterKnife.bind, so they stay zero until onCreate's bind
   * call, and setupSeekbars must run after it.
   */
  @BindInt(R.integer.min_age)
  int minAge;

  @BindInt(R.integer.max_age)
  int maxAge;

  @BindInt(R.integer.min_weight)
  int minWeight;

  @BindInt(R.integer.max_weight)
  int maxWeight;

  @BindInt(R.integer.min_height)
  int minHeight;

  @BindInt(R.integer.max_height)
  int maxHeight;

  @BindInt(R.integer.daily_goal_default)
  int dailyGoalDefault;

  /**
   * A pixel amount taken from the top and bottom margins while a thumb is dragged, then given back
   * when the drag ends.
   */
  @BindDimen(R.dimen.seekbar_thumb_margin_factor)
  int seekbarThumbMarginFactor;

  private EmailValidator inputValidator;

  /**
   * Null until a crop succeeds; while it is null, continueClicked sends no photo.
   */
  private Uri photoUri;
  /**
   * Non-null only while the name error snackbar is up; its dismiss callback clears it, which stops
   * nameFocusChanged from stacking a second one.
   */
  private TSnackbarBuilder nameErrorBar;
  private ProgressDialog progressDialog;

  private void setupSeekbars() {
    // Each bar runs from 0 to max minus min and starts at the midpoint; bounds of 13 and 99 would
    // give max 86 and start 43, shown as age 56. The listener is set before setProgress, so a
    // starting value that differs from the current progress is passed through onProgressChanged
    // and shown.
    ageSeekbar.setMax(maxAge - minAge);
    ageSeekbar.setOnSeekBarChangeListener(this);
    ageSeekbar.setProgress((maxAge - minAge) / 2);
    heightSeekbar.setMax(maxHeight - minHeight);
    heightSeekbar.setOnSeekBarChangeListener(this);
    heightSeekbar.setProgress((maxHeight - minHeight) / 2);
    weightSeekbar.setMax(maxWeight - minWeight);
    weightSeekbar.setOnSeekBarChangeListener(this);
    weightSeekbar.setProgress((maxWeight - minWeight) / 2);
    goalSeekbar.setOnSeekBarChangeListener(this);
    // The goal bar is set through setModifiedProgress with the raw default goal rather than an
    // offset, which matches getModifiedProgress in continueClicked.
    goalSeekbar.setModifiedProgress(dailyGoalDefault);
  }

  @Override
  public void hideLoading() {
    // 234 is the request code onActivityResult matches to start cropping the picked image.
    startActivityForResult(ImagePicker.getPickImageIntent(this), 234);
  }

  @Override
  public void showSaveSuccess() {
    startActivity(new Intent(this, DonationChooserActivity.class));
  }

  @Override
  public void hideProgress() {
    progressDialog.dismiss();
  }

  @Override
  public void showEmptyEmail() {
    emailEditTxt.setError(getString(R.string.email_empty_msg));
  }

  @Override
  protected Presenter createPresenter() {
    return createProfilePresenter();
  }

  @Override
  public void showUser() {
    // Below API 23 no runtime check is made. On newer versions a missing grant is requested with
    // code 1, which onRequestPermissionsResult matches before it refreshes the presenter.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) !=
          PackageManager.PERMISSION_GRANTED) {
        requestPermissions(new String[] { Manifest.permission.READ_EXTERNAL_STORAGE }, 1);
      } else {
        ((ProfilePresenter) getPresenter()).refreshView();
      }
    } else {
      ((ProfilePresenter) getPresenter()).refreshView();
    }
  }

  @Override
  public void showWeight(int weight) {
    weightProgressTxt.setText(
        Html.fromHtml(getString(R.string.edit_profile_lbs_txt, weight)));
  }

  @Override
  protected void attachPresenter(AppComponent component, Presenter presenter) {
    attachPresenter(component, (ProfilePresenter) presenter);
  }

  protected void attachPresenter(AppComponent component, ProfilePresenter presenter) {
    component.inject(presenter);
  }

  @Override
  public void showProfilePic(ProfilePic profilePic) {
    dpView.setProfilePic(profilePic);
  }

  @Override
  public void showGoals(String healthyGoal, String healthyStretch) {
    goalTxt.setText(Html.fromHtml(getString(R.string.edit_profile_goal_txt, healthyGoal)));
    stretchTxt.setText(Html.fromHtml(getString(R.string.edit_profile_stretch_txt, healthyStretch)));
  }

  @Override
  public void showName(String name) {
    nameEditTxt.setText(name);
  }

  @Override
  public void showEmail(String email) {
    emailEditTxt.setText(email);
  }

  @Override
  public void showAge(String formattedAge) {
    ageProgressTxt.setText(formattedAge);
  }

  @OnClick(R.id.create_account_btn)
  void continueClicked() {
    String name = nameEditTxt.getText().toString().trim();
    String email = emailEditTxt.getText().toString().trim();

    // Each seekbar reading is turned back into a real value as minimum plus progress.
    int progress = ageSeekbar.getProgress();
    int age = minAge + progress;

    progress = heightSeekbar.getProgress();
    // Height is one inch count, split below with /12 and %12; 70 gives 5 and 10.
    int heightInIn = minHeight + progress;

    int weight = weightSeekbar.getProgress();
    weight = minWeight + weight;

    int rawGoal = goalSeekbar.getModifiedProgress();

    // Stretch goal is 1.5 times the goal, rounded down to the hundred
    int stretchGoal = ((int) (rawGoal * 1.5f / 100.0f)) * 100;

    String gender;
    int checkedButtonId = maleFemaleRadioGroup.getCheckedRadioButtonId();
    // Any checked id other than male_radio is sent as "FEMALE".
    if (checkedButtonId == R.id.male_radio) {
      gender = "MALE";
    } else {
      gender = "FEMALE";
    }
    // The file path comes from the cropped image's URI.
    File photo = photoUri != null ? new File(photoUri.getPath()) : null;
    ((ProfilePresenter) getPresenter()).saveProfile(name, email, age, heightInIn / 12,
        heightInIn % 12, weight, rawGoal, stretchGoal, gender, photo);
  }

  @Override
  public void showLoading() {
    // The suggested goal line shows the default goal as formatted by the presenter.
    String rawText = getString(R.string.edit_profile_suggested_goal_txt,
        ((ProfilePresenter) getPresenter()).formatCount(dailyGoalDefault));
    suggestedGoalTxt.setText(Html.fromHtml(rawText));
  }

  @Override
  public void showHeight(String height) {
    heightProgressTxt.setText(height);
  }

  @Override
  public void onSaved() {
    progressDialog.show();
  }

  @OnTextChanged(R.id.email_edit_txt)
  void emailChanged() {
    showMessage();
  }

  @Override
  public void showError() {
    showErrorSnackbar(R.string.upload_error, null);
  }

  @Override
  public void showMessage() {
    boolean nameEntered = !nameEditTxt.getText().toString().trim().isEmpty();
    boolean emailValid = inputValidator.isValidEmail(emailEditTxt.getText().toString().trim());
    // getCheckedRadioButtonId returns -1 when no button in the group is checked.
    boolean genderChosen = maleFemaleRadioGroup.getCheckedRadioButtonId() != -1;

    // Continue is enabled only when the trimmed name is non-blank, the trimmed email passes
    // isValidEmail and a gender is checked.
    createAccountBtn.setEnabled(nameEntered && emailValid && genderChosen);
  }

  @Override
  public void hideLoadingState() {
    nameEditTxt.setError(getString(R.string.name_empty_msg));
  }

  @OnClick(R.id.dp_view)
  void imagePickerClicked() {
    ((ProfilePresenter) getPresenter()).onSaved();
  }

  @Override
  public Activity getContext() {
    return this;
  }

  protected ProfilePresenter createProfilePresenter() {
    return new ProfilePresenter(this);
  }

  @OnTextChanged(R.id.name_edit_txt)
  void nameChanged() {
    showMessage();
  }

  @OnFocusChange(R.id.name_edit_txt)
  void nameFocusChanged(boolean hasFocus) {
    // The error appears only when the field loses focus while blank and no name snackbar is
    // already showing.
    if (!hasFocus && nameEditTxt.getText().toString().trim().isEmpty() &&
        nameErrorBar == null) {
      nameErrorBar = showErrorSnackbar(R.string.name_error, new TSnackbar.SnackbarCallback() {
        @Override
        public void onDismissed(TSnackbar snackbar, int event) {
          super.onDismissed(snackbar, event);
          nameErrorBar = null;
        }
      });
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      // If getCroppedImageUri throws, photoUri keeps its previous value and the exception is only
      // printed.
      case ImageCropper.CROP_REQUEST_CODE:
        try {
          photoUri = ImageCropper.getCroppedImageUri(resultCode, data);
          dpView.setImageURI(photoUri);
        } catch (Exception exception) {
          exception.printStackTrace();
        }
        break;
      case 234:
        // A null URI from the picker starts no crop.
        Uri picUri = ImagePicker.getPickImageResultUri(this, resultCode, data);
        if (picUri != null) {
          ImageCropper.startCrop(picUri, this);
        }
        break;
      default:
        super.onActivityResult(requestCode, resultCode, data);
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_create_profile);
    ButterKnife.bind(this);

    showMessageSnackbar(R.string.successful_account_creation_msg, null);
    setupSeekbars();

    inputValidator = new EmailValidator();
    progressDialog = new ProgressDialog(this);
    progressDialog.setMessage(getString(R.string.saving_profile));
    progressDialog.setCancelable(false);

    dpView.setPlaceHolderDrawable(R.drawable.avatar);

    // Any gender change re-checks the continue button and drops focus from the name field, which
    // can fire nameFocusChanged and its blank-name error.
    maleFemaleRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        showMessage();
        if (nameEditTxt.isFocused()) {
          nameEditTxt.clearFocus();
        }
      }
    });
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    ProfilePresenter presenter = (ProfilePresenter) getPresenter();
    // Age, height and weight pass minimum plus offset, while the goal bar passes its progress as
    // is.
    switch (seekBar.getId()) {
      case R.id.age_seekbar:
        presenter.showAge(minAge + progress);
        break;
      case R.id.height_seekbar:
        presenter.showHeight(minHeight + progress);
        break;
      case R.id.weight_seekbar:
        presenter.showWeight(minWeight + progress);
        break;
      case R.id.goal_seekbar:
        presenter.showGoals(progress);
        break;
    }

    // Moving any bar also takes focus off the name field, which triggers the blank-name check.
    if (nameEditTxt.isFocused()) {
      nameEditTxt.clearFocus();
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    if (requestCode == 1) {
      // An empty grantResults array is treated as a denial.
      if (grantResults.length > 0 &&
          grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        ((ProfilePresenter) getPresenter()).refreshView();
      } else {
        Toast.makeText(this, R.string.permission_not_granted, Toast.LENGTH_SHORT).show();
      }
    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
    // Grabbing a thumb shrinks both margins by seekbarThumbMarginFactor and shows a large thumb.
    // onStopTrackingTouch adds the same amount back, so start and stop calls must pair up or the
    // margins drift.
    ViewGroup.MarginLayoutParams layoutParams =
        (ViewGroup.MarginLayoutParams) seekBar.getLayoutParams();
    layoutParams.topMargin -= seekbarThumbMarginFactor;
    layoutParams.bottomMargin -= seekbarThumbMarginFactor;
    int thumbId =
        seekBar.getId() == R.id.goal_seekbar ? R.drawable.thumb_goal_large
            : R.drawable.thumb_drawable_large;
    seekBar.setThumb(ContextCompat.getDrawable(this, thumbId));
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    ViewGroup.MarginLayoutParams layoutParams =
        (ViewGroup.MarginLayoutParams) seekBar.getLayoutParams();
    layoutParams.topMargin += seekbarThumbMarginFactor;
    layoutParams.bottomMargin += seekbarThumbMarginFactor;

    seekBar.setThumb(ContextCompat.getDrawable(this, R.drawable.thumb_drawable));

    // The resting thumb is thumb_goal for the goal bar and thumb_drawable for the other bars.
    int thumbId = R.drawable.thumb_drawable;
    if (seekBar.getId() == R.id.goal_seekbar) {
      thumbId = R.drawable.thumb_goal;
    }
    seekBar.setThumb(ContextCompat.getDrawable(this, thumbId));
  }
}
