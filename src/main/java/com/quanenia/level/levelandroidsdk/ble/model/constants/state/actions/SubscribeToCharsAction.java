/*
 * Asks the callbacks to subscribe to the device's characteristics when run.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions;

public class SubscribeToCharsAction extends BaseAction {

    @Override
    public void run() {
        callbacks.subscribeToChars();
    }
}
