/*
 * Carries one Nack.NackError, set at construction and read through getError; it does not override
 * getPacket.
 */
package com.quanenia.level.levelandroidsdk.ble.model.response;

import com.quanenia.level.levelandroidsdk.ble.model.strategy.Nack;

public class NackPacket extends DataPacket
{

    private Nack.NackError error;

    public NackPacket(Nack.NackError error)
    {
        this.error = error;
    }

    public Nack.NackError getError()
    {
        return error;
    }
}
