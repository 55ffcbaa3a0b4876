/*
 * Binds FindGlassActivity's two text views and its initial address string from a given root view,
 * and unbind detaches the views once. The address string keeps its value after unbind.
 */
package com.quanenia.level.view.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanenia.level.R;

public class FindGlassActivity_ViewBinding implements Unbinder {
  private FindGlassActivity target;

  public FindGlassActivity_ViewBinding(FindGlassActivity target, View source) {
    this.target = target;

    target.glassesNameTxt = Utils.findRequiredViewAsType(source, R.id.glasses_name, "field 'glassesNameTxt'", TextView.class);
    target.lastSeenTimeTxt = Utils.findRequiredViewAsType(source, R.id.last_seen_time, "field 'lastSeenTimeTxt'", TextView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // Gives address its getting_address placeholder until geocoding replaces it.
    target.address = res.getString(R.string.getting_address);
  }

  @Override
  public void unbind() {
    FindGlassActivity target = this.target;
    // A second unbind throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.glassesNameTxt = null;
    target.lastSeenTimeTxt = null;
  }
}
