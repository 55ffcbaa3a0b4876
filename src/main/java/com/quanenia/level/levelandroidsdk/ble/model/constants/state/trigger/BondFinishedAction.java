package com.quanenia.level.levelandroidsdk.ble.model.constants.state.trigger;

/**
 * Triggered when bonding process is finished.
 */
public class BondFinishedAction extends BaseTriggerAction {

    /**
     * This class has only the default constructor, so the callbacks must come from
     * setStateCallbacks.
     */
    @Override
    public void run() {
        stateCallbacks.onBonded();
    }
}
