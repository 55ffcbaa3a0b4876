/*
 * Pairs a BleClientCommand with an optional argument of any type and gives the pair value
 * equality, so equal pairs compare and hash alike.
 */
package com.quanenia.level.levelandroidsdk.ble.model;

import com.quanenia.level.levelandroidsdk.ble.model.constants.BleClientCommand;

/**
 * Messages posted on the event bus by DeviceClient
 */
public class ClientCommand {

    private BleClientCommand command;
    private Object thing;

    // Constructors
    ///////////////////////////////////////////////////////////
    public ClientCommand(BleClientCommand command, Object thing) {
        this.command = command;
        this.thing = thing;
    }

    // Object
    ///////////////////////////////////////////////////////////
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ClientCommand)) return false;

        ClientCommand that = (ClientCommand) o;

        // Commands match by reference, and arguments match by equals, with two null arguments
        // counting as equal.
        return command == that.command && !(thing != null ? !thing.equals(that.thing) : that.thing != null);

    }

    @Override
    public int hashCode() {
        // Requires a non-null command. With a null thing, for example, the hash is 31 times the
        // command's hash.
        int result = command.hashCode();
        result = 31 * result + (thing != null ? thing.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ClientCommand{" +
                "command=" + command +
                ", thing=" + thing +
                '}';
    }

    // Getter/Setter
    ///////////////////////////////////////////////////////////
    public BleClientCommand getCommand() {
        return command;
    }

    public Object getThing() {
        return thing;
    }
}
