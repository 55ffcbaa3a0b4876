package com.quanenia.level.levelandroidsdk.ble.model.constants.state.trigger;

/**
 * This action is called when transmit control is turned on
 * and notifies the state callbacks.
 */
public class TransmitControlOnAction extends BaseTriggerAction {

    /**
     * Only the default constructor exists here, so callbacks must be set through the setter first.
     */
    @Override
    public void run() {
        stateCallbacks.onTransmitControlTurnedOn();
    }
}
