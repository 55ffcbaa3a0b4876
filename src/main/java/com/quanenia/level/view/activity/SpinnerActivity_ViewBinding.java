/*
 * ButterKnife binder that fills SpinnerActivity's spinner field from the layout and clears it on
 * unbind; the view is required, so a missing id fails at bind time.
 */
package com.quanenia.level.view.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanenia.level.R;

public class SpinnerActivity_ViewBinding implements Unbinder {
  private SpinnerActivity target;

  public SpinnerActivity_ViewBinding(SpinnerActivity target, View source) {
    this.target = target;

    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinnerImage, "field 'spinner'", ImageView.class);
  }

  @Override
  public void unbind() {
    SpinnerActivity target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner = null;
  }
}
