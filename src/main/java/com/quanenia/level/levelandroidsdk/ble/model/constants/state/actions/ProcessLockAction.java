/*
 * Reads the LockPacket input and reports that no access code is needed when its lock value is 1.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions;

import com.quanenia.level.levelandroidsdk.ble.model.response.LockPacket;

public class ProcessLockAction extends BaseAction {
    @Override
    public void run() {
        LockPacket lockPacket = getOptionalInputDataAs(LockPacket.class);
        // Any other lock value makes no callback at all.
        if (lockPacket.getLock() == 1) {
            callbacks.doNotNeedAccessCode();
        }
    }
}
