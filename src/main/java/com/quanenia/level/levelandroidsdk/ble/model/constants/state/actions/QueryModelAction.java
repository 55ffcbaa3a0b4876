/*
 * Requests the model number by handing the callbacks a READ CommandPayload for the MODEL_NUMBER
 * characteristic. Both constructors exist so callbacks can be given up front or set later through
 * setCallbacks.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions;

import com.quanenia.level.levelandroidsdk.ble.model.CommandPayload;
import com.quanenia.level.levelandroidsdk.ble.model.constants.CharacteristicEnum;
import com.quanenia.level.levelandroidsdk.ble.model.constants.ReadWriteEnum;

public class QueryModelAction extends BaseAction {

    public QueryModelAction() {
        super();
    }

    public QueryModelAction(ActionCallbacks callbacks) { super(callbacks); }

    @Override
    public void run() { callbacks.onCommandPayload(new CommandPayload(CharacteristicEnum.MODEL_NUMBER, ReadWriteEnum.READ)); }

}
