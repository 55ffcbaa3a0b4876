/*
 * Connects ConnectedGlassFragment to its inflated layout. The constructor looks up each view by id
 * and assigns it to the fragment's fields, wires the top and bottom buttons to findGlassClicked
 * and bottomClicked, and reads the three string resources into their fields. unbind reverses this
 * by nulling the fragment's view fields and removing both click listeners, and it may be called
 * only once per binding.
 */
package com.quanenia.level.view.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanenia.level.R;

public class ConnectedGlassFragment_ViewBinding implements Unbinder {
  private ConnectedGlassFragment target;

  /**
   * Kept here so unbind can still remove the click listeners after the fragment's own button
   * fields have been nulled.
   */
  private View topButtonView;
  private View bottomButtonView;

  public ConnectedGlassFragment_ViewBinding(final ConnectedGlassFragment target,
      View view) {
    this.target = target;
    target.glassImage = Utils.findRequiredViewAsType(view, R.id.glass_img, "field 'glassImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(view, R.id.connecting_to_glasses, "field 'titleText'", TextView.class);
    target.firmwareVersionTxt = Utils.findRequiredViewAsType(view, R.id.firmware_version, "field 'firmwareVersionTxt'", TextView.class);
    target.updateFirmwareProgress = Utils.findRequiredViewAsType(view, R.id.firmware_update_progress, "field 'updateFirmwareProgress'", ProgressBar.class);
    target.updateFirmwareTxt = Utils.findRequiredViewAsType(view, R.id.firmware_update, "field 'updateFirmwareTxt'", TextView.class);
    target.batteryImage = Utils.findRequiredViewAsType(view, R.id.battery_icon, "field 'batteryImage'", ImageView.class);
    target.batterStatusTxt = Utils.findRequiredViewAsType(view, R.id.battery_status, "field 'batterStatusTxt'", TextView.class);
    View view2;
    // findRequiredView fails if the id is missing from the layout; the description names the field
    // and method for that error.
    view2 = Utils.findRequiredView(view, R.id.top_btn, "field 'topButton' and method 'findGlassClicked'");
    target.topButton = Utils.castView(view2, R.id.top_btn, "field 'topButton'", Button.class);
    topButtonView = view2;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
    // frame, so a fast double tap reaches the handler once.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.findGlassClicked();
      }
    });
    view2 = Utils.findRequiredView(view, R.id.bottom_btn, "field 'bottomButton' and method 'bottomClicked'");
    target.bottomButton = Utils.castView(view2, R.id.bottom_btn, "field 'bottomButton'", Button.class);
    bottomButtonView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bottomClicked();
      }
    });
    // The strings come from the view's context resources and are read once, when the binding is
    // made.
    Context context = view.getContext();
    Resources res = context.getResources();
    target.bootloaderVersion = res.getString(R.string.bootloader_version);
    target.availableFirmwareVersion = res.getString(R.string.firmware_version);
    target.firmwareFilename = res.getString(R.string.firmware_filename);
  }

  @Override
  public void unbind() {
    ConnectedGlassFragment target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.glassImage = null;
    target.titleText = null;
    target.firmwareVersionTxt = null;
    target.updateFirmwareProgress = null;
    target.updateFirmwareTxt = null;
    target.batteryImage = null;
    target.batterStatusTxt = null;
    target.topButton = null;
    target.bottomButton = null;

    topButtonView.setOnClickListener(null);
    topButtonView = null;
    bottomButtonView.setOnClickListener(null);
    bottomButtonView = null;
  }
}
