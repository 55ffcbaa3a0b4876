/*
 * No-op action: running it calls no callback and changes nothing.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions;

public class DummyStateAction extends BaseAction {

    @Override
    public void run() {
    }
}
