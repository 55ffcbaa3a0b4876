package com.quanenia.level.levelandroidsdk.ble.model.constants;

/**
 * Frame colours by the number the device reports in FRAMERD (see {@link DeviceCommand}).
 */
public enum LevelColor {
    COLOR_1(1, "Color 1"),
    COLOR_60(60, "Color 60"),
    COLOR_200(200, "Color 200"),
    COLOR_400(400, "Color 400");

    private final int colorNumber;
    private final String colorName;

    LevelColor(int colorNumber, String colorName) {
        this.colorNumber = colorNumber;
        this.colorName = colorName;
    }

    /**
     * Null for an unknown number.
     */
    public static LevelColor getByNumber(int number) {
        for (LevelColor c : values()) {
            if (c.colorNumber == number) {
                return c;
            }
        }
        return null;
    }

    public int getColorNumber() {
        return colorNumber;
    }

    public String getColorName() {
        return colorName;
    }
}
