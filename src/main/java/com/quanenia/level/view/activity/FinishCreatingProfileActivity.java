/*
 * Collects the user's birthdate, height in feet and inches, weight and gender, pre-filling them
 * from the UserSessionStore user, saving them back and then starting SetGoalActivity. Focus
 * changes, editor actions, radio clicks, the date watcher and a keyboard-hidden check all call
 * onDateComplete. That method re-checks every input and either wires the Next text and arrow to
 * saveAndContinue or greys them out and detaches their listeners. The birthdate box is driven by a
 * DateMaskWatcher created at the end of onCreate, which reports typed text back through
 * onTextUpdated. onCreate must bind views and load fonts before the watcher and the placeholder
 * span are used.
 */
package com.quanenia.level.view.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.quanenia.level.R;
import com.quanenia.level.analytics.Analytics;
import com.quanenia.level.data.UserSessionStore;
import com.quanenia.level.di.ActivityModule;
import com.quanenia.level.di.DaggerActivityComponent;
import com.quanenia.level.levelandroidsdk.model.constants.Gender;
import com.quanenia.level.model.User;
import com.quanenia.level.view.dialogs.DateMaskWatcher;
import com.quanenia.level.view.dialogs.InputValidator;
import com.quanenia.level.widget.CustomTypefaceSpan;

import java.text.SimpleDateFormat;

/**
 * Implements DateInputCallback so the DateMaskWatcher can push text into birthdate and ask for the
 * Next state to be recomputed.
 */
public class FinishCreatingProfileActivity extends NotificationActivity implements DateMaskWatcher.DateInputCallback {

  private static final String TAG = FinishCreatingProfileActivity.class.getSimpleName();

  @BindView(R.id.bdayEditText)
  EditText bday;
  @BindView(R.id.imageView4)
  ImageView leftArrow;
  @BindView(R.id.editText2)
  TextView back;
  @BindView(R.id.heightFeet)
  EditText heightFeet;
  @BindView(R.id.heightInches)
  EditText heightInches;
  @BindView(R.id.weight)
  EditText weight;
  @BindView(R.id.female_radio)
  RadioButton woman;
  @BindView(R.id.male_radio)
  RadioButton man;

  @BindView(R.id.editText3)
  TextView next;
  @BindView(R.id.imageView5)
  ImageView rightArrow;

  UserSessionStore userStore;

  private static final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");

  /**
   * The mask shown in an empty birthdate box; birthdate starts equal to it until a stored
   * birthdate or a watcher update replaces it.
   */
  private final String placeholderDate = "MM/DD/YYYY";
  private String birthdate = "MM/DD/YYYY";
  /**
   * Cursor position kept for the birthdate box: set to the stored birthdate length in onCreate,
   * updated on clicks while the text is only digits and slashes, and restored otherwise.
   */
  private int selectionIndex = 0;
  private boolean dateChanged = false;
  private User user;
  /**
   * These typefaces and spans are static but are reassigned on every onCreate; mediumSpan styles
   * the placeholder in bdayClicked.
   */
  private static Typeface boldTypeface;
  private static Typeface mediumTypeface;

  private static TypefaceSpan boldSpan;
  private static TypefaceSpan mediumSpan;

  private void showError(int error) {
    showErrorSnackbar(error, null);
  }

  private DateMaskWatcher dateWatcher;

  /**
   * Bound to both the back text and the left arrow; it starts a new IntroduceYourselfActivity and
   * does not finish this one.
   */
  @OnClick
  public void backClicked() {

    goToIntroduction();
  }

  private void goToIntroduction() {

    Analytics.logEvent("Button Tap", TAG, "Back");
    startActivity(new Intent(this, IntroduceYourselfActivity.class));
  }

  /**
   * Chooses among three cases by the current text: the blank mask of spaces and slashes, text of
   * only digits and slashes, or a mix of digits and placeholder letters such as "03/DD/YYYY".
   */
  @OnClick
  public void bdayClicked() {

    Log.d(TAG, "bdayClicked: " + bday.getText().toString());
    if ("  /  /    ".equalsIgnoreCase(bday.getText().toString())) {
      // Posted to the view's queue so the replacement and the cursor move run after the current
      // click or focus handling has finished.
      bday.post(new Runnable() {
        @Override
        public void run() {
          SpannableStringBuilder builder = new SpannableStringBuilder(placeholderDate);
          builder.setSpan(mediumSpan, 0, placeholderDate.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
          builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(FinishCreatingProfileActivity.this,
              R.color.smoke_color)), 0, placeholderDate.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
          bday.setText(builder);
          bday.setSelection(0);
        }
      });
    } else if (bday.getText().toString().matches("[0-9/]+")) {
      Log.d(TAG, "selection start = " + bday.getSelectionStart());
      selectionIndex = bday.getSelectionStart();
      dateWatcher.setCursor(selectionIndex);
    } else {
      Log.d(TAG, "middle of editing, keep going");
      bday.post(new Runnable() {
        @Override
        public void run() {
          bday.setSelection(selectionIndex);
        }
      });
    }
  }

  /**
   * On losing focus, any text other than the placeholder is validated and an error snackbar is
   * shown if it fails; on gaining focus, bdayClicked runs so the placeholder appears in an empty
   * box.
   */
  @OnFocusChange
  public void bdayFocusChange() {
    Log.d(TAG, "focus people focus " + bday.isFocused());
    if (bday.getText() != null &&
        !bday.getText().toString().equals("MM/DD/YYYY") &&
        !bday.isFocused()) {
      if (!InputValidator.isValidDate(bday.getText().toString())) {
        showError(R.string.date_error);
      }
    } else if (bday.isFocused()) {
      bdayClicked();
    }
  }

  /**
   * Validation in onDateComplete reads this field, not the EditText, so the watcher must call this
   * before onDateComplete.
   */
  @Override
  public void onTextUpdated(String date) {
    birthdate = date;
  }

  /**
   * Shows a height error only when leaving a non-empty field whose text fails isValidDigit; the
   * Next state is re-checked in every case.
   */
  @OnFocusChange
  public void feetFocusChange() {
    if (heightFeet.getText() != null &&
        !heightFeet.getText().toString().isEmpty() &&
        !heightFeet.isFocused()) {
      if (!InputValidator.isValidDigit(heightFeet.getText().toString())) {
        showError(R.string.height_error);
      }
    }

    onDateComplete();
  }

  /**
   * Next is enabled only when the birthdate, both height parts, a three-digit-valid weight and a
   * gender all pass; if any fails, both listeners are cleared so taps on Next do nothing.
   */
  @Override
  public void onDateComplete() {
    Log.d(TAG, "enable Button");
    if (!InputValidator.isValidDate(birthdate) ||
        !isHeightValid() ||
        !InputValidator.isValidThreeDigitNumber(weight.getText().toString()) ||
        !isGenderSelected()) {

      rightArrow.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),
          R.drawable.right_arrow_inactive));
      next.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.smoke_color));
      next.setOnClickListener(null);
      rightArrow.setOnClickListener(null);
    } else {
      rightArrow.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),
          R.drawable.right_arrow_active));
      next.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.slate));
      next.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          saveAndContinue();
        }
      });

      rightArrow.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          saveAndContinue();
        }
      });
    }
  }

  /**
   * Builds a copy of the loaded user with the birthdate taken from the EditText, numbers parsed
   * with parseIntSafe, and MALE when man is checked, otherwise FEMALE.
   */
  private void saveAndContinue() {
    try {
      user = new User.Builder(user).setBirthdate(bday.getText().toString())
          .setHeightFeet((InputValidator.parseIntSafe(heightFeet.getText().toString())))
          .setHeightInches((InputValidator.parseIntSafe(heightInches.getText().toString())))
          .setWeightLbs((InputValidator.parseIntSafe(weight.getText().toString())))
          .setGender(man.isChecked() ? Gender.MALE.toString() : Gender.FEMALE.toString())
          .build();

      userStore.saveUser(user);

      Analytics.logEvent("Button Tap", TAG, "Next");
    } catch (Exception e) {
      Log.e(TAG, "CRAPOLA", e);
    }

    userStore.saveUser(user);
    startActivity(new Intent(this, SetGoalActivity.class));
  }

  /**
   * Uses the same validators as the focus checks: feet must pass isValidDigit and inches
   * isValidMonthIndex.
   */
  public boolean isHeightValid() {
    return InputValidator.isValidDigit(heightFeet.getText().toString()) &&
        InputValidator.isValidMonthIndex(heightInches.getText().toString());
  }

  public boolean isGenderSelected() {
    return man.isChecked() || woman.isChecked();
  }

  /**
   * Same pattern as feetFocusChange, but inches are checked with isValidMonthIndex.
   */
  @OnFocusChange
  public void inchesFocusChange() {
    if (heightInches.getText() != null &&
        !heightInches.getText().toString().isEmpty() &&
        !heightInches.isFocused()) {
      if (!InputValidator.isValidMonthIndex(heightInches.getText().toString())) {
        showError(R.string.height_error);
      }
    }
    onDateComplete();
  }

  /**
   * Radio clicks only re-check the Next state; the checked state itself is read later by
   * isGenderSelected and saveAndContinue.
   */
  @OnClick
  public void manClicked() {
    onDateComplete();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_finish_profile);
    // Dagger injection may set userStore; the null check below then creates one directly if
    // injection left it unset.
    DaggerActivityComponent.builder().activityModule(new ActivityModule(this))
        .build()
        .injectFinishCreatingProfileActivity(this);

    ButterKnife.bind(this);

    if (userStore == null) {
      userStore = UserSessionStore.create(this);
    }

    user = userStore.getUser();

    boldTypeface = Typeface.createFromAsset(getAssets(), "Volte Bold.otf");
    mediumTypeface = Typeface.createFromAsset(getAssets(), "Volte Medium.otf");

    // The empty family name means the span relies only on the loaded typeface.
    boldSpan = new CustomTypefaceSpan("", boldTypeface);
    mediumSpan = new CustomTypefaceSpan("", mediumTypeface);

    bday.setTypeface(boldTypeface);
    heightInches.setTypeface(boldTypeface);
    heightFeet.setTypeface(boldTypeface);
    weight.setTypeface(boldTypeface);

    // Each editor action re-checks the Next state; returning false leaves the action unconsumed,
    // so the keyboard's default behaviour still happens.
    bday.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        onDateComplete();
        return false;
      }
    });
    heightFeet.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        onDateComplete();
        return false;
      }
    });
    heightInches.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        onDateComplete();
        return false;
      }
    });
    weight.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        onDateComplete();
        return false;
      }
    });

    final View layout = findViewById(R.id.finish_profile_layout);

    // Runs on every layout pass. heightDiff is the root height minus the status bar, navigation
    // bar and visible frame heights; for example, 1920 − (63 + 126 + 1731) = 0 counts as the
    // keyboard being hidden and re-checks Next, while a visible frame of 1000 gives 731, which
    // counts as open.
    layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        // Navigation bar and status bar heights
        int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        int navHeight = resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
        Resources resources = getResources();
        int resourceId2 = resources.getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = resourceId2 > 0 ? getResources().getDimensionPixelSize(resourceId2) : 0;
        Rect r = new Rect();

        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int heightDiff = layout.getRootView().getHeight() - (navHeight + statusBarHeight + r.height());
        if (heightDiff > 0) {
          Log.d(TAG, "Keyboard open");
          // open
        } else {
          Log.d(TAG, "keyboard hid");
          //closed
          onDateComplete();
        }
      }
    });

    // Numbers are pre-filled only when positive, so a stored 0 leaves the field empty; the date
    // watcher is attached afterwards, so this setText does not pass through it.
    if (user != null) {
      if (!TextUtils.isEmpty(user.getBirthdate())) {
        birthdate = user.getBirthdate();
        selectionIndex = birthdate.length();
        bday.setText(birthdate);
      }
      if (user.getHeightFeet() > 0) {
        heightFeet.setText(user.getHeightFeet() + "");
      }
      if (user.getHeightInches() > 0) {
        heightInches.setText(user.getHeightInches() + "");
      }
      if (user.getWeightLbs() > 0) {
        weight.setText(user.getWeightLbs() + "");
      }

      // Gender is matched case-insensitively; any other value leaves both radio buttons unchecked.
      if (!TextUtils.isEmpty(user.getGender())) {
        if (Gender.MALE.toString().equalsIgnoreCase(user.getGender())) {
          man.setChecked(true);
        } else if (Gender.FEMALE.toString().equalsIgnoreCase(user.getGender())) {
          woman.setChecked(true);
        }
      }
    }

    // Created after pre-filling so it starts from the stored birthdate and cursor index.
    dateWatcher = new DateMaskWatcher(this, bday, birthdate, selectionIndex, boldTypeface, mediumTypeface, this);

    bday.addTextChangedListener(dateWatcher);
  }

  @Override
  protected void onResume() {
    super.onResume();

    Analytics.logScreen(TAG);
  }

  /**
   * Leaving a non-empty weight that fails the three-digit check shows the weight error; Next is
   * re-checked either way.
   */
  @OnFocusChange
  public void weightFocusChange() {
    if (weight.getText() != null &&
        !weight.getText().toString().isEmpty() &&
        !weight.isFocused()) {
      if (!InputValidator.isValidThreeDigitNumber(weight.getText().toString())) {
        showError(R.string.weight_error);
      }
    }
    onDateComplete();
  }

  @OnClick
  public void womanClicked() {
    onDateComplete();
  }
}
