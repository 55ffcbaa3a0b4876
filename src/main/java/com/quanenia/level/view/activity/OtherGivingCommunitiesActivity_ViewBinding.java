/*
 * Binds the three section layouts of OtherGivingCommunitiesActivity by view id and later releases
 * them. The constructor looks up each id in source and throws if the view is missing or is not a
 * ConstraintLayout. unbind nulls those fields and may run only once.
 */
package com.quanenia.level.view.activity;

import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanenia.level.R;

public class OtherGivingCommunitiesActivity_ViewBinding implements Unbinder {
  private OtherGivingCommunitiesActivity target;

  public OtherGivingCommunitiesActivity_ViewBinding(OtherGivingCommunitiesActivity target,
      View source) {
    this.target = target;

    target.section1Layout = Utils.findRequiredViewAsType(source, R.id.section1, "field 'section1Layout'", ConstraintLayout.class);
    target.section2Layout = Utils.findRequiredViewAsType(source, R.id.section2, "field 'section2Layout'", ConstraintLayout.class);
    target.section3Layout = Utils.findRequiredViewAsType(source, R.id.section3, "field 'section3Layout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    OtherGivingCommunitiesActivity target = this.target;
    // The target reference doubles as the already-unbound flag, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.section1Layout = null;
    target.section2Layout = null;
    target.section3Layout = null;
  }
}
