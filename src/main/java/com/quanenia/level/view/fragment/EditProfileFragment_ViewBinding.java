/*
 * Binds the edit-profile layout's views to fields of an EditProfileFragment, and passes their
 * clicks, focus changes and text edits to its handler methods. The constructor finds each view in
 * the given root, casts it and stores it on the fragment. It also keeps its own reference to the
 * view plus any TextWatcher it adds, so that unbind can later detach exactly those listeners.
 * Construction needs an already inflated layout, and unbind may run only once. After unbind the
 * fragment's view fields are null and none of the listeners added here still calls the fragment.
 */
package com.quanenia.level.view.fragment;

import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanenia.level.R;
import com.quanenia.level.widget.RoundImageView;

public class EditProfileFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled and whose methods are called. unbind sets it to null, which
   * is how a second unbind call is detected.
   */
  private EditProfileFragment target;

  /**
   * Kept alongside nameWatcher because removeTextChangedListener needs the same watcher instance
   * on the same view that it was added to.
   */
  private View nameEditView;
  private TextWatcher nameWatcher;

  private View bdayView;

  private View cameraView;

  private View profileImageView;

  private View heightInchesView;
  private TextWatcher heightInchesWatcher;

  private View heightFeetView;
  private TextWatcher heightFeetWatcher;

  private View weightView;
  private TextWatcher weightWatcher;

  private View femaleRadioView;

  private View maleRadioView;

  private View dailyGoalView;
  private TextWatcher dailyGoalWatcher;

  private View saveView;

  /**
   * source is the inflated root searched for every id. Fields are assigned in order, so if a
   * required id is missing the constructor throws and the fields assigned before it stay set.
   */
  public EditProfileFragment_ViewBinding(final EditProfileFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id, and the quoted text names the field and
    // method in that error. The one view reference is then cast, stored and given listeners.
    view = Utils.findRequiredView(source, R.id.name_edit_txt, "field 'nameTxt' and method 'onNameChanged'");
    target.nameTxt = Utils.castView(view, R.id.name_edit_txt, "field 'nameTxt'", EditText.class);
    nameEditView = view;
    // Only onTextChanged passes the event on. It fires for each edit, including text set from
    // code, so onNameChanged runs on every change rather than once when editing ends.
    nameWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {
      }

      @Override
      public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
        target.onNameChanged();
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(nameWatcher);
    // This one view gets both a click listener and a focus listener, which is why unbind has to
    // clear two setters on bdayView.
    view = Utils.findRequiredView(source, R.id.bdayEditText, "field 'bday', method 'bdayClicked', and method 'bdayFocusChange'");
    target.bday = Utils.castView(view, R.id.bdayEditText, "field 'bday'", EditText.class);
    bdayView = view;
    // The debouncing listener drops a repeat click that arrives before it re-arms, so a very fast
    // double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.bdayClicked();
      }
    });
    // Runs both when the field gains focus and when it loses it. hasFocus is not passed on, so
    // bdayFocusChange must read the focus state itself if it matters.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean hasFocus) {
        target.bdayFocusChange();
      }
    });
    view = Utils.findRequiredView(source, R.id.cameraButton, "field 'camera' and method 'cameraClicked'");
    target.camera = Utils.castView(view, R.id.cameraButton, "field 'camera'", ImageButton.class);
    cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.cameraClicked();
      }
    });
    // The camera button and the profile picture both call cameraClicked, so tapping either one
    // runs the same handler.
    view = Utils.findRequiredView(source, R.id.profilePicture, "field 'profileImage' and method 'cameraClicked'");
    target.profileImage = Utils.castView(view, R.id.profilePicture, "field 'profileImage'", RoundImageView.class);
    profileImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.cameraClicked();
      }
    });
    // Combines the two patterns used above: a focus listener as on the birthday field and a
    // watcher as on the name field. Inches and feet have separate handlers, so each half of the
    // height reaches the fragment through its own method.
    view = Utils.findRequiredView(source, R.id.heightInches, "field 'heightInches', method 'inchesFocusChange', and method 'OnHeightInchesChanged'");
    target.heightInches = Utils.castView(view, R.id.heightInches, "field 'heightInches'", EditText.class);
    heightInchesView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean hasFocus) {
        target.inchesFocusChange();
      }
    });
    // OnHeightInchesChanged runs on every text change, while the focus listener above runs only
    // when focus enters or leaves the box.
    heightInchesWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {
      }

      @Override
      public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
        target.OnHeightInchesChanged();
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(heightInchesWatcher);
    view = Utils.findRequiredView(source, R.id.heightFeet, "field 'heightFeet', method 'feetFocusChange', and method 'OnHeightFeetChanged'");
    target.heightFeet = Utils.castView(view, R.id.heightFeet, "field 'heightFeet'", EditText.class);
    heightFeetView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean hasFocus) {
        target.feetFocusChange();
      }
    });
    heightFeetWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {
      }

      @Override
      public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
        target.OnHeightFeetChanged();
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(heightFeetWatcher);
    view = Utils.findRequiredView(source, R.id.weight, "field 'weight', method 'weightFocusChange', and method 'OnWeightChanged'");
    target.weight = Utils.castView(view, R.id.weight, "field 'weight'", EditText.class);
    weightView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean hasFocus) {
        target.weightFocusChange();
      }
    });
    weightWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {
      }

      @Override
      public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
        target.OnWeightChanged();
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(weightWatcher);
    // The radio group is only stored, with no listener. Gender changes arrive through the click
    // listeners on its two buttons below.
    target.maleFemaleRadioGroup = Utils.findRequiredViewAsType(source, R.id.male_female_radio_group, "field 'maleFemaleRadioGroup'", RadioGroup.class);
    // Both radio buttons call OnGenderChanged with no argument, so the handler has to look up
    // which button is checked.
    view = Utils.findRequiredView(source, R.id.female_radio, "field 'femaleRadioBtn' and method 'OnGenderChanged'");
    target.femaleRadioBtn = Utils.castView(view, R.id.female_radio, "field 'femaleRadioBtn'", RadioButton.class);
    femaleRadioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnGenderChanged();
      }
    });
    view = Utils.findRequiredView(source, R.id.male_radio, "field 'maleRadioBtn' and method 'OnGenderChanged'");
    target.maleRadioBtn = Utils.castView(view, R.id.male_radio, "field 'maleRadioBtn'", RadioButton.class);
    maleRadioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnGenderChanged();
      }
    });
    // goalChange runs on focus changes and OnDailyGoalChanged on text edits, the same two-listener
    // pairing used for height and weight.
    view = Utils.findRequiredView(source, R.id.daily_goal, "field 'dailyGoal', method 'goalChange', and method 'OnDailyGoalChanged'");
    target.dailyGoal = Utils.castView(view, R.id.daily_goal, "field 'dailyGoal'", EditText.class);
    dailyGoalView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean hasFocus) {
        target.goalChange();
      }
    });
    dailyGoalWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {
      }

      @Override
      public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
        target.OnDailyGoalChanged();
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(dailyGoalWatcher);
    // A fast double tap on save reaches saveClicked once because of the debouncing listener.
    view = Utils.findRequiredView(source, R.id.save_profile_btn, "field 'saveBtn' and method 'saveClicked'");
    target.saveBtn = Utils.castView(view, R.id.save_profile_btn, "field 'saveBtn'", Button.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.saveClicked();
      }
    });
    // These two views get fields only, with no listeners, so unbind just nulls them.
    target.stretchGoal = Utils.findRequiredViewAsType(source, R.id.stretch_goal, "field 'stretchGoal'", TextView.class);
    target.editProfileLayout = Utils.findRequiredViewAsType(source, R.id.edit_profile_layout, "field 'editProfileLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    EditProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTxt = null;
    target.bday = null;
    target.camera = null;
    target.profileImage = null;
    target.heightInches = null;
    target.heightFeet = null;
    target.weight = null;
    target.maleFemaleRadioGroup = null;
    target.femaleRadioBtn = null;
    target.maleRadioBtn = null;
    target.dailyGoal = null;
    target.saveBtn = null;
    target.stretchGoal = null;
    target.editProfileLayout = null;

    ((TextView) nameEditView).removeTextChangedListener(nameWatcher);
    nameWatcher = null;
    nameEditView = null;
    // Each view field is nulled only after its listeners are cleared, because clearing them needs
    // the reference.
    bdayView.setOnClickListener(null);
    bdayView.setOnFocusChangeListener(null);
    bdayView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;
    profileImageView.setOnClickListener(null);
    profileImageView = null;
    heightInchesView.setOnFocusChangeListener(null);
    ((TextView) heightInchesView).removeTextChangedListener(heightInchesWatcher);
    heightInchesWatcher = null;
    heightInchesView = null;
    heightFeetView.setOnFocusChangeListener(null);
    ((TextView) heightFeetView).removeTextChangedListener(heightFeetWatcher);
    heightFeetWatcher = null;
    heightFeetView = null;
    weightView.setOnFocusChangeListener(null);
    ((TextView) weightView).removeTextChangedListener(weightWatcher);
    weightWatcher = null;
    weightView = null;
    femaleRadioView.setOnClickListener(null);
    femaleRadioView = null;
    maleRadioView.setOnClickListener(null);
    maleRadioView = null;
    dailyGoalView.setOnFocusChangeListener(null);
    ((TextView) dailyGoalView).removeTextChangedListener(dailyGoalWatcher);
    dailyGoalWatcher = null;
    dailyGoalView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
