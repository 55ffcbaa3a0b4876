/*
 * Common parent for these state-machine actions, holding the callbacks their run methods call. An
 * action built with the no-argument constructor needs setCallbacks before it runs.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants.state.actions;

import com.quanenia.level.levelandroidsdk.ble.model.constants.state.FsmEngine;

public abstract class BaseAction extends FsmEngine.Action {

    /**
     * Package-private so subclasses read it directly; it is null until a constructor or the setter
     * supplies it.
     */
    ActionCallbacks callbacks;

    public BaseAction() {
        super();
    }

    public BaseAction(ActionCallbacks callbacks) {
        super();
        this.callbacks = callbacks;
    }

    public ActionCallbacks getCallbacks() {
        return callbacks;
    }

    public void setCallbacks(ActionCallbacks callbacks) {
        this.callbacks = callbacks;
    }
}
