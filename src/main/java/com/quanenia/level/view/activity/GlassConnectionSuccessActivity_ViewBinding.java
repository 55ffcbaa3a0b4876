/*
 * Binds GlassConnectionSuccessActivity's image and model-text fields, and routes clicks on two
 * views, imageView5 and editText3, to the same continueToNextActivity handler. Both click views
 * are kept so unbind can clear their listeners. unbind also nulls the activity's fields and may
 * run only once.
 */
package com.quanenia.level.view.activity;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanenia.level.R;
import com.quanenia.level.widget.VolteTextView;

public class GlassConnectionSuccessActivity_ViewBinding implements Unbinder {
  private GlassConnectionSuccessActivity target;

  private View continueImage;

  private View continueText;

  public GlassConnectionSuccessActivity_ViewBinding(final GlassConnectionSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type.
    target.glassesImage = Utils.findRequiredViewAsType(source, R.id.glasses_image, "field 'glassesImage'", ImageView.class);
    target.modelTextView = Utils.findRequiredViewAsType(source, R.id.glasses_model, "field 'modelTextView'", VolteTextView.class);
    view = Utils.findRequiredView(source, R.id.imageView5, "method 'continueToNextActivity'");
    continueImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.continueToNextActivity();
      }
    });
    // A second trigger for the same navigation handler, bound by method only, so the activity has
    // no field for it.
    view = Utils.findRequiredView(source, R.id.editText3, "method 'continueToNextActivity'");
    continueText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.continueToNextActivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GlassConnectionSuccessActivity target = this.target;
    // A null target means the bindings were already cleared, so repeating unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.glassesImage = null;
    target.modelTextView = null;

    // Clearing both listeners drops their references to the released activity.
    continueImage.setOnClickListener(null);
    continueImage = null;
    continueText.setOnClickListener(null);
    continueText = null;
  }
}
