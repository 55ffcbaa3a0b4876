package com.quanenia.level.levelandroidsdk.ble.model.constants.state.trigger;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.InternalDeviceState;
import com.quanenia.level.levelandroidsdk.ble.model.response.LockPacket;

/**
 * This action is called when a lock packet is received from the BLE device.
 */
public class LockReceivedAction extends BaseTriggerAction {

    public LockReceivedAction () {}

    public LockReceivedAction (InternalDeviceState.InternalStateCallbacks stateCallbacks) {
        super(stateCallbacks);
    }

    @Override
    public void run() {
        // Expects a LockPacket as input; only its lock value, not the whole packet, reaches the
        // callback.
        LockPacket lockPacket = getOptionalInputDataAs(LockPacket.class);

        stateCallbacks.onLockReceived(lockPacket.getLock());
    }

}
