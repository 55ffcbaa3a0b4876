/*
 * Holds a model name string, given directly or decoded from the raw bytes of a received packet.
 */
package com.quanenia.level.levelandroidsdk.ble.model.response;

public class ModelData extends DataPacket
{
    private String model;

    public ModelData(String model)
    {
        this.model = model;
    }

    public ModelData(byte packet[])
    {
        // Decodes every byte with the platform default charset; nothing is trimmed.
        this.model = new String(packet);
    }

    public String getModel()
    {
        return model;
    }
}
