/*
 * Abstract FsmEngine action base that holds the InternalStateCallbacks target; each subclass
 * implements run, which reads the action's input and forwards it to one callback method.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.trigger;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.FsmEngine;
import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;

/**
 * {@link FsmEngine.Action} that is meant to trigger a callback
 * in the device's {@link FsmEngine} state machine.
 */
public abstract class BaseTriggerAction extends FsmEngine.Action {
    /**
     * Package-private so subclasses can read it directly in run; it stays null after the
     * no-argument constructor until setStateCallbacks is called.
     */
    InternalDeviceState.InternalStateCallbacks stateCallbacks;

    public BaseTriggerAction() {}

    public BaseTriggerAction(InternalDeviceState.InternalStateCallbacks stateCallbacks) {
        this.stateCallbacks = stateCallbacks;
    }

    public InternalDeviceState.InternalStateCallbacks getStateCallbacks() {
        return stateCallbacks;
    }

    public void setStateCallbacks(InternalDeviceState.InternalStateCallbacks stateCallbacks) {
        this.stateCallbacks = stateCallbacks;
    }
}
