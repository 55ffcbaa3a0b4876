/*
 * Connects AboutThisProjectFragment to its inflated layout. The constructor looks up the version
 * TextView and the three link views, and gives each link a click listener that calls the
 * fragment's handler. unbind reverses this and can run only once.
 */
package com.quanenia.level.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanenia.level.R;

public class AboutThisProjectFragment_ViewBinding implements Unbinder {
  private AboutThisProjectFragment target;

  /**
   * Link views are kept so that unbind can remove their listeners.
   */
  private View viewFaqLink;
  private View viewTermsLink;
  private View viewWebLink;

  public AboutThisProjectFragment_ViewBinding(final AboutThisProjectFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView variants throw if the id is absent from the layout, so a layout without
    // these views fails at bind time.
    target.appVersionNumber = Utils.findRequiredViewAsType(source, R.id.appVersionNumber, "field 'appVersionNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.faqLink, "method 'faqClicked'");
    viewFaqLink = view;
    // DebouncingOnClickListener drops a second tap that arrives before the first has been
    // processed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.faqClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.termsLink, "method 'tacClicked'");
    viewTermsLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tacClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.webLink, "method 'webClicked'");
    viewWebLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.webClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AboutThisProjectFragment target = this.target;
    // A second unbind call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fragment's view field and listeners stops references between the fragment and
    // the destroyed view tree.
    target.appVersionNumber = null;

    viewFaqLink.setOnClickListener(null);
    viewFaqLink = null;
    viewTermsLink.setOnClickListener(null);
    viewTermsLink = null;
    viewWebLink.setOnClickListener(null);
    viewWebLink = null;

    this.target = null;
  }
}
