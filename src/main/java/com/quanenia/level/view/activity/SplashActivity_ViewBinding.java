/*
 * ButterKnife binder that fills SplashActivity's logo image field from the layout and clears it on
 * unbind; the view is required, so a missing id fails at bind time.
 */
package com.quanenia.level.view.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanenia.level.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.logoImgview = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logoImgview'", ImageView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logoImgview = null;
  }
}
