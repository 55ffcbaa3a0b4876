package com.quanenia.level.levelandroidsdk.ble.model.response;

/**
 * Packet denoting access code for certain characteristic (usually Control Write)
 */
public class AccessCodePacket extends DataPacket
{

    private String accessCode;

    /**
     * @param accessCode access code to lock/unlock the characteristic
     */
    public AccessCodePacket(String accessCode)
    {
        this.accessCode = accessCode;
    }

    /**
     * @return access code with which this characteristic will be locked/unlocked
     */
    public String getAccessCode()
    {
        return accessCode;
    }


    @Override
    public byte[] getPacket()
    {
        // One byte per character holding its numeric value, not its character code: "1234" becomes
        // {1,2,3,4}. Letters give 10 to 35; other characters give -1.
        byte[] bytes = new byte[accessCode.length()];
        for(int i = 0; i < bytes.length; i ++) {
            bytes[i] = (byte)Character.getNumericValue(accessCode.charAt(i));
        }

        return bytes;
    }
}
