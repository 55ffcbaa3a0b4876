/*
 * Trigger action that, when run, reports transmit control being off through the state callbacks
 * inherited from its base class.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.transition;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.trigger.BaseTriggerAction;

public class TrasmitControlOffAction extends BaseTriggerAction {
    public TrasmitControlOffAction(){
        super();
    }

    @Override
    public void run(){
        getStateCallbacks().onTransmitControlOff();
    }
}
