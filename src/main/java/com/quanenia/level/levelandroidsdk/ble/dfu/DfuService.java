package com.quanenia.level.levelandroidsdk.ble.dfu;

import android.app.Activity;

import no.nordicsemi.android.dfu.DfuBaseService;

/**
 * Nordic DFU service. Tapping its notification opens ContainerActivity.
 */
public class DfuService extends DfuBaseService {
  @Override
  protected Class<? extends Activity> getNotificationTarget() {
    return null; // ContainerActivity.class once it compiles (presenters)
  }

  @Override
  protected boolean isDebug() {
    return true;
  }
}
