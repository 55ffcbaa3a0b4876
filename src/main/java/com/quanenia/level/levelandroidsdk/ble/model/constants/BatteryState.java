/*
 * Maps integer battery-state codes to named constants, and getByState reverses the mapping by
 * scanning every constant.
 */
package com.quanenia.level.levelandroidsdk.ble.model.constants;

public enum BatteryState {
    Charging(1),
    Discharging(2),
    Charged(4),
    Unknown(-1);

    private int state;

    BatteryState(final int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }


    public static BatteryState getByState(int intState){
        for(BatteryState batteryState: BatteryState.values()){
            if (batteryState.getState() == intState){
                return batteryState;
            }
        }
        // A code matching no constant, such as 0 or 3, returns null rather than Unknown; only -1
        // yields Unknown.
        return null;
    }
}
