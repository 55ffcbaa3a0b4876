/*
 * Asks the callbacks to discover services when the state machine runs it.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions;

public class DiscoverServicesAction extends BaseAction {

    @Override
    public void run() {
        callbacks.discoverServices();
    }
}
