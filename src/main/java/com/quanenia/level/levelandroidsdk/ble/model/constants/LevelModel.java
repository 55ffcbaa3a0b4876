package com.quanenia.level.levelandroidsdk.ble.model.constants;

/**
 * Frame models by the number the device reports in FRAMERD (see {@link DeviceCommand}).
 */
public enum LevelModel {
    MODEL_100(100, "Model 100"),
    MODEL_200(200, "Model 200"),
    MODEL_300(300, "Model 300");

    private final int modelNumber;
    private final String modelName;

    LevelModel(int modelNumber, String modelName) {
        this.modelNumber = modelNumber;
        this.modelName = modelName;
    }

    /**
     * Null for an unknown number.
     */
    public static LevelModel getByNumber(int number) {
        for (LevelModel m : values()) {
            if (m.modelNumber == number) {
                return m;
            }
        }
        return null;
    }

    public int getModelNumber() {
        return modelNumber;
    }

    public String getModelName() {
        return modelName;
    }

    /**
     * The name the screens show.
     */
    @Override
    public String toString() {
        return modelName;
    }
}
