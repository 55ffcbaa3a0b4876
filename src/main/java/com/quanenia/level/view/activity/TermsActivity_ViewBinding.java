/*
 * ButterKnife binder for TermsActivity: it fills the web view and progress bar fields and sends
 * clicks on the back arrow image to onBackClicked. The back view is kept only so unbind can remove
 * its listener; all three ids are required, so a missing one fails at bind time.
 */
package com.quanenia.level.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanenia.level.R;

public class TermsActivity_ViewBinding implements Unbinder {
  private TermsActivity target;

  private View backArrowView;

  public TermsActivity_ViewBinding(final TermsActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    // The back arrow is looked up only for its click handler and is never assigned to a field on
    // the activity.
    view = Utils.findRequiredView(source, R.id.back_arrow_img_vw, "method 'onBackClicked'");
    backArrowView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a double tap calls onBackClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  /**
   * Can run only once: a second call throws. It clears both fields and removes the click listener
   * so the views no longer keep the activity reachable.
   */
  @Override
  public void unbind() {
    TermsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.progress = null;

    backArrowView.setOnClickListener(null);
    backArrowView = null;
  }
}
