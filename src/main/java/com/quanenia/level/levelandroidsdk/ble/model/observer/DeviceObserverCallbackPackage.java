/*
 * Sorts a mixed list of observer callbacks into one slot per callback interface, so each kind can
 * later be fetched on its own through a getter. The constructor tests every list item against
 * every interface with separate checks, not else-if, so one object that implements several
 * interfaces fills several slots. When two items match the same interface, the later one wins. A
 * slot with no matching item stays null, so callers of the getters must handle null. Setters
 * replace a single slot after construction without touching the others.
 */
package com.quanenia.level.levelandroidsdk.ble.model.observer;

import java.util.List;

/**
 * Class defines collection of objects representing observer callbacks
 */
public class DeviceObserverCallbackPackage
{

    /**
     * Each slot is null until a matching callback arrives through the constructor or its setter.
     */
    private DeviceBatteryObserverCallbacks batteryCallbacks;
    private DeviceStateObserverCallbacks deviceStateCallbacks;
    private DeviceFrameObserverCallbacks frameCallbacks;

    private LastDisconnectLocationObserverCallbacks lastDisconnectLocationCallbacks;

    private DeviceBootloaderStateObserverCallbacks bootloaderCallbacks;

    private DeviceStepObserverCallbacks stepCallbacks;

    private DeviceVersionObserverCallbacks versionCallbacks;

    /**
     * A null list throws NullPointerException in the loop; a null element matches no instanceof
     * test and is skipped.
     */
    public DeviceObserverCallbackPackage(List<BaseDeviceObserverCallbacks> callbacks) {
        // Example: for [a implementing battery and step, b implementing battery], batteryCallbacks
        // ends as b and stepCallbacks as a.
        for(BaseDeviceObserverCallbacks callback : callbacks) {
            if(callback instanceof DeviceBatteryObserverCallbacks)
                batteryCallbacks = (DeviceBatteryObserverCallbacks)callback;

            if(callback instanceof DeviceBootloaderStateObserverCallbacks)
                bootloaderCallbacks = (DeviceBootloaderStateObserverCallbacks)callback;

            if(callback instanceof DeviceFrameObserverCallbacks)
                frameCallbacks = (DeviceFrameObserverCallbacks)callback;

            if(callback instanceof DeviceStateObserverCallbacks)
                deviceStateCallbacks = (DeviceStateObserverCallbacks)callback;

            if(callback instanceof DeviceStepObserverCallbacks)
                stepCallbacks = (DeviceStepObserverCallbacks)callback;

            if(callback instanceof DeviceVersionObserverCallbacks)
                versionCallbacks = (DeviceVersionObserverCallbacks)callback;

            if(callback instanceof LastDisconnectLocationObserverCallbacks)
                lastDisconnectLocationCallbacks = (LastDisconnectLocationObserverCallbacks)callback;
        }
    }

    public DeviceBatteryObserverCallbacks getBatteryCallbacks()
    {
        return batteryCallbacks;
    }

    public DeviceBootloaderStateObserverCallbacks getBootloaderCallbacks()
    {
        return bootloaderCallbacks;
    }

    public DeviceStateObserverCallbacks getDeviceStateCallbacks()
    {
        return deviceStateCallbacks;
    }

    public DeviceFrameObserverCallbacks getFrameCallbacks()
    {
        return frameCallbacks;
    }

    public LastDisconnectLocationObserverCallbacks getLastDisconnectLocationCallbacks()
    {
        return lastDisconnectLocationCallbacks;
    }

    public DeviceStepObserverCallbacks getStepCallbacks()
    {
        return stepCallbacks;
    }

    public DeviceVersionObserverCallbacks getVersionCallbacks()
    {
        return versionCallbacks;
    }

    public void setBatteryCallbacks(DeviceBatteryObserverCallbacks batteryCallbacks)
    {
        this.batteryCallbacks = batteryCallbacks;
    }

    public void setBootloaderCallbacks(DeviceBootloaderStateObserverCallbacks bootloaderCallbacks)
    {
        this.bootloaderCallbacks = bootloaderCallbacks;
    }

    public void setDeviceStateCallbacks(DeviceStateObserverCallbacks deviceStateCallbacks)
    {
        this.deviceStateCallbacks = deviceStateCallbacks;
    }

    public void setFrameCallbacks(DeviceFrameObserverCallbacks frameCallbacks)
    {
        this.frameCallbacks = frameCallbacks;
    }

    public void setLastDisconnectLocationCallbacks(LastDisconnectLocationObserverCallbacks lastDisconnectLocationCallbacks)
    {
        this.lastDisconnectLocationCallbacks = lastDisconnectLocationCallbacks;
    }

    public void setStepCallbacks(DeviceStepObserverCallbacks stepCallbacks)
    {
        this.stepCallbacks = stepCallbacks;
    }

    public void setVersionCallbacks(DeviceVersionObserverCallbacks versionCallbacks)
    {
        this.versionCallbacks = versionCallbacks;
    }
}
