/*
 * Connects the activity's layout views to its fields and forwards their clicks and focus changes
 * to its handler methods. Each view that gets a listener is also kept in a field of its own, so
 * unbind can detach exactly those listeners. findRequiredView fails with a message naming the
 * field and methods when an id is missing from the layout. Focus listeners drop the hasFocus flag
 * because the target handlers take no argument and read isFocused themselves.
 */
package com.quanenia.level.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanenia.level.R;

public class FinishCreatingProfileActivity_ViewBinding implements Unbinder {
  private FinishCreatingProfileActivity target;

  private View bdayView;

  private View heightInchesView;

  private View heightFeetView;

  private View weightView;

  private View womanView;

  private View manView;

  private View backView;

  private View leftArrowView;

  public FinishCreatingProfileActivity_ViewBinding(final FinishCreatingProfileActivity target,
      View source) {
    this.target = target;

    View view;
    // The birthdate box gets both a click and a focus listener, so a tap that also moves focus
    // into it can run bdayClicked twice.
    view = Utils.findRequiredView(source, R.id.bdayEditText, "field 'bday', method 'bdayClicked', and method 'bdayFocusChange'");
    target.bday = Utils.castView(view, R.id.bdayEditText, "field 'bday'", EditText.class);
    bdayView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bdayClicked();
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.bdayFocusChange();
      }
    });
    view = Utils.findRequiredView(source, R.id.heightInches, "field 'heightInches' and method 'inchesFocusChange'");
    target.heightInches = Utils.castView(view, R.id.heightInches, "field 'heightInches'", EditText.class);
    heightInchesView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.inchesFocusChange();
      }
    });
    view = Utils.findRequiredView(source, R.id.heightFeet, "field 'heightFeet' and method 'feetFocusChange'");
    target.heightFeet = Utils.castView(view, R.id.heightFeet, "field 'heightFeet'", EditText.class);
    heightFeetView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.feetFocusChange();
      }
    });
    view = Utils.findRequiredView(source, R.id.weight, "field 'weight' and method 'weightFocusChange'");
    target.weight = Utils.castView(view, R.id.weight, "field 'weight'", EditText.class);
    weightView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.weightFocusChange();
      }
    });
    view = Utils.findRequiredView(source, R.id.female_radio, "field 'woman' and method 'womanClicked'");
    target.woman = Utils.castView(view, R.id.female_radio, "field 'woman'", RadioButton.class);
    womanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.womanClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.male_radio, "field 'man' and method 'manClicked'");
    target.man = Utils.castView(view, R.id.male_radio, "field 'man'", RadioButton.class);
    manView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.manClicked();
      }
    });
    // Next and the right arrow are bound without listeners because onDateComplete attaches and
    // clears theirs at runtime, so unbind does not touch them.
    target.next = Utils.findRequiredViewAsType(source, R.id.editText3, "field 'next'", TextView.class);
    target.rightArrow = Utils.findRequiredViewAsType(source, R.id.imageView5, "field 'rightArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.editText2, "field 'back' and method 'backClicked'");
    target.back = Utils.castView(view, R.id.editText2, "field 'back'", TextView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backClicked();
      }
    });
    // The left arrow and the back text both call backClicked.
    view = Utils.findRequiredView(source, R.id.imageView4, "field 'leftArrow' and method 'backClicked'");
    target.leftArrow = Utils.castView(view, R.id.imageView4, "field 'leftArrow'", ImageView.class);
    leftArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backClicked();
      }
    });
  }

  /**
   * Can run only once; a second call throws because target has already been cleared. It nulls the
   * activity's view fields and then removes every listener this binding added.
   */
  @Override
  public void unbind() {
    FinishCreatingProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bday = null;
    target.heightInches = null;
    target.heightFeet = null;
    target.weight = null;
    target.woman = null;
    target.man = null;
    target.next = null;
    target.rightArrow = null;
    target.back = null;
    target.leftArrow = null;

    bdayView.setOnClickListener(null);
    bdayView.setOnFocusChangeListener(null);
    bdayView = null;
    heightInchesView.setOnFocusChangeListener(null);
    heightInchesView = null;
    heightFeetView.setOnFocusChangeListener(null);
    heightFeetView = null;
    weightView.setOnFocusChangeListener(null);
    weightView = null;
    womanView.setOnClickListener(null);
    womanView = null;
    manView.setOnClickListener(null);
    manView = null;
    backView.setOnClickListener(null);
    backView = null;
    leftArrowView.setOnClickListener(null);
    leftArrowView = null;
  }
}
