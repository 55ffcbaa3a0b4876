package com.quanenia.level.levelandroidsdk.ble.model.observer;

/**
 *
 * Base interface to make specific callbacks to make it optional to use which types of callbacks
 * are needed
 *
 */
public interface BaseDeviceObserverCallbacks
{
}
