/*
 * Binds GlobalEyesOfHopeActivity's WebView and ProgressBar fields, and sends debounced clicks on
 * the back-arrow image to onBackClicked. The back-arrow view is kept so unbind can clear its
 * listener. unbind then nulls the activity's fields and throws if called a second time.
 */
package com.quanenia.level.view.activity;

import android.support.annotation.CallSuper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanenia.level.R;

public class GlobalEyesOfHopeActivity_ViewBinding implements Unbinder {
  private GlobalEyesOfHopeActivity target;

  private View backArrowView;

  public GlobalEyesOfHopeActivity_ViewBinding(final GlobalEyesOfHopeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    // Only the method is bound for this id, so the activity holds no field for the back arrow.
    view = Utils.findRequiredView(source, R.id.back_arrow_img_vw, "method 'onBackClicked'");
    backArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GlobalEyesOfHopeActivity target = this.target;
    // A null target means unbind already ran, so the second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.progress = null;

    // Clearing the listener drops its reference to the released activity.
    backArrowView.setOnClickListener(null);
    backArrowView = null;
  }
}
