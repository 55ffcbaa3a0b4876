/*
 * Receives BLE device-state, step and access-code events and forwards each to a single
 * AppComponent listener, logging most of them to standard output. The listener is swapped through
 * setEventListener. While it is null, events are logged and then dropped. Connect and disconnect
 * events are ignored.
 */
package com.quanenia.level.callbacks;

import android.content.Context;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quanenia.level.data.UserSessionStore;
import com.quanenia.level.levelandroidsdk.ble.model.Step;
import com.quanenia.level.levelandroidsdk.ble.model.observer.BleObserversCallbacks;
import com.quanenia.level.levelandroidsdk.ble.model.observer.DeviceStateObserverCallbacks;
import com.quanenia.level.levelandroidsdk.ble.model.observer.DeviceStepObserverCallbacks;

public class BleCallbackAdapter implements BleObserversCallbacks, DeviceStateObserverCallbacks, DeviceStepObserverCallbacks
{
    /**
     * Null until setEventListener runs. Every forwarding method checks it before calling it.
     */
    private AppComponent listener;
    private Context context;

    public BleCallbackAdapter(Context context)
    {
        this.context = context;
    }

    public void setEventListener(AppComponent listener)
    {
        this.listener = listener;
    }

    @Override
    public void onConnected()
    {
    }

    @Override
    public void onDeviceReady()
    {
        System.out.println("******************** onDeviceReady" + listener);
        if (listener != null)
            listener.onDeviceReady();
    }

    @Override
    public void onDisconnect()
    {
    }

    @Override
    public void onBluetoothNotAvailable()
    {
        System.out.println("************************** onBluetoothNotAvailable" + listener);
        if (listener != null)
            listener.onBluetoothNotAvailable();
    }

    @Override
    public void onBluetoothNotOn()
    {
        System.out.println("************************** onBluetoothNotOn" + listener);
        if (listener != null)
            listener.onBluetoothNotOn();
    }

    /**
     * A new ObjectMapper serializes each step to JSON for logging only. If serialization fails,
     * the stack trace is printed and the step is still forwarded.
     */
    @Override
    public void onStep(Step step)
    {
        try
        {

            System.out.println("In Steps **************" + new ObjectMapper().writeValueAsString(step));
        }
        catch (JsonProcessingException e1)
        {
            e1.printStackTrace();
        }

        if (listener != null)
            listener.onStep(step);
    }

    /**
     * The SDK's access-code events map onto the listener's code methods: required, not needed,
     * accepted and failed.
     */
    @Override
    public void onAccessCodeRequired()
    {
        System.out.println("************************** inputledcode" + listener);
        if (listener != null)
            listener.onCodeRequired();
        else if (UserSessionStore.create(context).getUser() != null)
        {
        }
    }

    /**
     * The SDK's onAccessCodeCodeNotNeeded is forwarded as onCodeNotNeeded. Unlike the other
     * access-code events, it is not logged.
     */
    @Override
    public void onAccessCodeCodeNotNeeded()
    {
        if (listener != null)
            listener.onCodeNotNeeded();
    }

    @Override
    public void onAccessCodeAccepted()
    {
        System.out.println("******************** onLedCodeAccepted call back is " + listener);
        if (listener != null)
            listener.onCodeAccepted();
    }

    @Override
    public void onAccessCodeFailed()
    {
        System.out.println("******************** onLedCodeFailed");
        if (listener != null)
            listener.onCodeFailed();
    }
}
