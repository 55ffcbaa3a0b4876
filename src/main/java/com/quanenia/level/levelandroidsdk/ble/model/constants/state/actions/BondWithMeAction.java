/*
 * Asks the callbacks to start bonding with the device when run.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions;

public class BondWithMeAction extends BaseAction {

    @Override
    public void run() {
        callbacks.bondWithMe();
    }
}
