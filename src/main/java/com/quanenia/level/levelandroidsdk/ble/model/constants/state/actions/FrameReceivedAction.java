/*
 * Passes the Frame carried as the action's optional input data to the callbacks' onFrame handler.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions;

import com.quanenia.level.levelandroidsdk.ble.model.response.Frame;

public class FrameReceivedAction extends BaseAction {

    @Override
    public void run() {
        Frame frame = getOptionalInputDataAs(Frame.class);
        callbacks.onFrame(frame);
    }
}
