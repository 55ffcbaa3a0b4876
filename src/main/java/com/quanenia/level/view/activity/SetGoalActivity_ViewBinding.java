/*
 * ButterKnife binder for SetGoalActivity that looks up its six views and routes clicks from the
 * two "next" views to goNext and from the two "back" views to goBack. The constructor fills the
 * activity's fields and keeps each clickable view, so unbind can clear the fields, remove the
 * listeners and drop those view references.
 */
package com.quanenia.level.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanenia.level.R;

public class SetGoalActivity_ViewBinding implements Unbinder {
  private SetGoalActivity target;

  private View nextArrowView;
  private View backArrowView;
  private View nextTextView;
  private View backTextView;

  /**
   * Every lookup is a required one, so a layout missing any of these ids fails here rather than
   * leaving a null field.
   */
  public SetGoalActivity_ViewBinding(final SetGoalActivity target, View source) {
    this.target = target;

    View view;
    target.baseGoal = Utils.findRequiredViewAsType(source, R.id.baseGoal, "field 'baseGoal'", EditText.class);
    target.stretchGoal = Utils.findRequiredViewAsType(source, R.id.stretchGoal, "field 'stretchGoal'", TextView.class);
    // One lookup serves both the field and the click handler; the description string names both so
    // a failed lookup reports which binding needed the view.
    view = Utils.findRequiredView(source, R.id.nextView, "field 'nextArrow' and method 'goNext'");
    target.nextArrow = Utils.castView(view, R.id.nextView, "field 'nextArrow'", ImageView.class);
    nextArrowView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a fast double tap runs goNext once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.backView, "field 'backArrow' and method 'goBack'");
    target.backArrow = Utils.castView(view, R.id.backView, "field 'backArrow'", ImageView.class);
    backArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.nextText, "field 'nextText' and method 'goNext'");
    target.nextText = Utils.castView(view, R.id.nextText, "field 'nextText'", TextView.class);
    nextTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.backText, "field 'backText' and method 'goBack'");
    target.backText = Utils.castView(view, R.id.backText, "field 'backText'", TextView.class);
    backTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  /**
   * Can run only once: a second call throws, because target has already been set to null. Clearing
   * the fields and listeners stops the views and this binder from keeping the activity reachable.
   */
  @Override
  public void unbind() {
    SetGoalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseGoal = null;
    target.stretchGoal = null;
    target.nextArrow = null;
    target.backArrow = null;
    target.nextText = null;
    target.backText = null;

    nextArrowView.setOnClickListener(null);
    nextArrowView = null;
    backArrowView.setOnClickListener(null);
    backArrowView = null;
    nextTextView.setOnClickListener(null);
    nextTextView = null;
    backTextView.setOnClickListener(null);
    backTextView = null;
  }
}
