/*
 * Calls the callbacks' needAccessCode hook when the state machine runs it.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions;

public class NeedAccessCodeAction extends BaseAction {

    @Override
    public void run() {
        callbacks.needAccessCode();
    }
}
