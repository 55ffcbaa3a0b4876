package com.quanenia.level.levelandroidsdk.ble.model;

/**
 * A filtered motion sample, the argument of {@link DeviceClientInternalDataDelegate#onMotionData}.
 */
public class AccelFilt {
}
