/*
 * Reports a rejected access code by calling the action's callbacks.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions;

public class AccessCodeFailedAction extends BaseAction {

    @Override
    public void run() {
        callbacks.accessCodeFailed();
    }
}
