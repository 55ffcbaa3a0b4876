/*
 * Runs the Nordic DFU base service with debug logging on, and with ContainerActivity as the target
 * its notification opens.
 */
package com.quanenia.level.levelandroidsdk.ble.dfu;

import android.app.Activity;

import com.quanenia.level.view.activity.ContainerActivity;

import no.nordicsemi.android.dfu.DfuBaseService;

public class DfuService extends DfuBaseService {
  @Override
  protected Class<? extends Activity> getNotificationTarget() {
    return ContainerActivity.class;
  }

  @Override
  protected boolean isDebug() {
    return true;
  }
}
