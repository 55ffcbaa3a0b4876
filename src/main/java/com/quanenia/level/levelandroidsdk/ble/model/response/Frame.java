package com.quanenia.level.levelandroidsdk.ble.model.response;

import com.quanenia.level.levelandroidsdk.ble.helper.BitsHelper;
import com.quanenia.level.levelandroidsdk.ble.model.constants.LevelColor;
import com.quanenia.level.levelandroidsdk.ble.model.constants.LevelModel;

/**
 * Class denoting data in history packets and during notification of model/color frame
 */
public class Frame extends DataPacket
{

    private LevelModel model;
    private LevelColor color;

    /**
     * @param model model of the history frame
     * @param color color of the history frame
     */
    public Frame(LevelModel model, LevelColor color)
    {
        this.model = model;
        this.color = color;
    }

    /**
     * Deserialize data from level to set the data object
     *
     * @param packet packet from the device that represents frame
     */
    public Frame(byte[] packet)
    {
        // bytes 2..5 hold model and color
        if (packet == null || packet.length <= 5)
            return;

        // Reached only with at least 6 bytes; null or shorter input leaves model and color null,
        // and getPacket then throws. Model comes from bytes 2 and 3, color from 4 and 5, higher
        // index passed first.
        int modelNumber = BitsHelper.convertTo16BitInteger(packet[3], packet[2]);
        int colorNumber = BitsHelper.convertTo16BitInteger(packet[5], packet[4]);

        model = LevelModel.getByNumber(modelNumber);
        color = LevelColor.getByNumber(colorNumber);
    }

    public LevelColor getColor()
    {
        return color;
    }

    public LevelModel getModel()
    {
        return model;
    }

    @Override
    public byte[] getPacket()
    {
        // Four bytes, model then color, without the two leading bytes the parsing constructor
        // skips.
        byte[] packet = new byte[4];

        byte[] modelBytes = BitsHelper.convertIntTo2Bytes(model.getModelNumber());
        byte[] colorBytes = BitsHelper.convertIntTo2Bytes(color.getColorNumber());

        packet[0] = modelBytes[0];
        packet[1] = modelBytes[1];

        packet[2] = colorBytes[0];
        packet[3] = colorBytes[1];

        return packet;
    }

    @Override
    public String toString() {
        return "Frame{" +
                "model=" + model +
                ", color=" + color +
                "} " + super.toString();
    }
}
