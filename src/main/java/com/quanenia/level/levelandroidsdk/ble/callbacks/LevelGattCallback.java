/*
 * Turns Android GATT callback events for one device into calls on the LevelDeviceGattCallbacks
 * listener given at construction. Connection changes, service discovery and descriptor writes
 * become plain success or failure signals. Characteristic notifications and reads are matched to a
 * CharacteristicEnum by UUID, then decoded into a battery level, a battery state or a version
 * string, or passed on as raw UART bytes. The listener is the only state held. Each listener call
 * is made synchronously inside the platform callback that triggered it.
 */
package com.quanenia.level.levelandroidsdk.ble.callbacks;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.os.Process;
import android.util.Log;

import com.quanenia.level.levelandroidsdk.ble.model.constants.BatteryState;
import com.quanenia.level.levelandroidsdk.ble.model.constants.CharacteristicEnum;

import java.util.Arrays;

public class LevelGattCallback extends BluetoothGattCallback {

    public final String TAG = BluetoothGattCallback.class.getSimpleName();
    /**
     * Every handler calls this listener directly with no null check, so it must be non-null before
     * the first GATT event arrives.
     */
    private LevelDeviceGattCallbacks callbacks;

    public LevelGattCallback(LevelDeviceGattCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Notifications are routed by UUID: UART_RX passes the whole value array through, while the
     * battery characteristics use only byte 0. Unlike the read path, these branches do not check
     * the value length, so they assume at least one byte is present.
     */
    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt,
                                        BluetoothGattCharacteristic characteristic) {
        Log.d(TAG, "BLEService.gattCallback.onCharacteristicChanged() ******************************************* " + Process.getThreadPriority(Process.myTid()));
        CharacteristicEnum characteristicEnum = CharacteristicEnum.getByUuid(characteristic.getUuid());
        if (characteristicEnum != null) {
          Log.d(TAG, "Data received char: " + characteristicEnum.getName() + " data: " + Arrays.toString(characteristic.getValue()) + " id = " + callbacks.toString());

          if (characteristicEnum == CharacteristicEnum.UART_RX) {
            callbacks.handleUartResponse(characteristic.getValue());
          } else if( characteristicEnum == CharacteristicEnum.BATTERY_LEVEL) {
            // Java bytes are signed and the cast sign-extends, so a raw 0xC8 is reported as -56,
            // not 200.
            byte batteryLevel = characteristic.getValue()[0];
            callbacks.batteryLevel((int) batteryLevel);
          } else if( characteristicEnum == CharacteristicEnum.BATTERY_STATE) {
            byte batteryState = characteristic.getValue()[0];
            callbacks.batteryState(BatteryState.getByState(batteryState));
          }
        }
    }

    // Result of a characteristic read operation
    @Override
    public void onCharacteristicRead(BluetoothGatt gatt,
                                     BluetoothGattCharacteristic characteristic,
                                     int status) {
      Log.d(TAG, "BLEService.gattCallback.onCharacteristicRead() *******************************************");
      // readSuccess fires for every successful read before any decoding, including reads of
      // characteristics with no case below.
      if (status == BluetoothGatt.GATT_SUCCESS) {
        callbacks.readSuccess();
        byte[] data = characteristic.getValue();
        Log.d(TAG, "READ = " + Arrays.toString(data));
        CharacteristicEnum characteristicEnum = CharacteristicEnum.getByUuid(characteristic.getUuid());
        if (characteristicEnum != null) {
          switch (characteristicEnum) {

            case BATTERY_LEVEL:
              // A null or empty value skips the listener call, so no battery callback fires for
              // that read.
              if ( characteristic.getValue() != null && characteristic.getValue().length > 0) {
                byte batteryLevel = characteristic.getValue()[0];
                callbacks.batteryLevel((int) batteryLevel);
              }
              break;

            case BATTERY_STATE:
              if ( characteristic.getValue() != null && characteristic.getValue().length > 0) {
                byte batteryState = characteristic.getValue()[0];
                callbacks.batteryState(BatteryState.getByState(batteryState));
              }
              break;

            case FIRWARE_VERSION:
              String firmwareString = "";
              // Each byte becomes one char, so the value is read as single-byte text; bytes 49,
              // 46, 50 give "1.2".
              for (byte aData : data)
                firmwareString += (char) aData;
              callbacks.firmwareVersion(firmwareString);
              break;

            case SOFTWARE_VERSION:
              final StringBuilder stringBuilder = new StringBuilder(
                  data.length);
              for (byte byteChar : data) {
                stringBuilder.append((char) byteChar);
              }

              String softwareString = stringBuilder.toString();

              // split drops trailing empty strings and the last piece is kept, so "abc-1.4.2"
              // gives "1.4.2", "1.4-" gives "1.4", and text with no hyphen passes through whole.
              String[] softwareStringArr = softwareString.split("-");
              callbacks.softwareVersion(softwareStringArr[softwareStringArr.length - 1]);
              break;
            // Reached by recognised constants that have no case here, such as UART_RX; only a log
            // line results.
            default:
              Log.d(TAG, "Characteristic NOT FOUND");
              break;
          }

        }


      } else if (BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION == status ||
          BluetoothGatt.GATT_INSUFFICIENT_ENCRYPTION == status ||
          137 == status) {
        // The authentication, encryption and listed numeric statuses are only logged. Like every
        // other failed read, they send nothing to the listener, so a caller waiting for
        // readSuccess gets no failure signal.
        Log.d(TAG, "onReadCharacteristic status = " + status);
      } else {
        Log.d(TAG, "read failed!");
      }

    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt,
                                      BluetoothGattCharacteristic characteristic,
                                      int status) {
      Log.d(TAG, "BLEService.gattCallback.onCharacteristicWrite() *******************************************");
      // Only successful writes reach the listener; a failed write is logged and nothing else.
      if (status == BluetoothGatt.GATT_SUCCESS) {
        Log.d(TAG, "Write Success: " + characteristic.getUuid());
        callbacks.writeSuccess();
      } else {
        Log.d(TAG, "Write Failure: " + characteristic.getUuid());
      }
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status,
                                        int newState) {
      Log.d(TAG, "onConnectionStateChange " + newState + " - " + status);
        // A connect with a success status calls connected(). Any disconnect calls
        // disconnected(status) whatever the status. A connect reported with a non-success status
        // is also treated as a disconnect. Other states, such as connecting or disconnecting, are
        // ignored.
        if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
            Log.d(TAG, "onConnectionStateChange - connected");
            callbacks.connected();
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            Log.d(TAG, "onConnectionStateChange - disconnected");
          callbacks.disconnected(status);
        } else if (newState == BluetoothProfile.STATE_CONNECTED && status != BluetoothGatt.GATT_SUCCESS) {
          Log.d(TAG, "onConnectionStateChange - uh connected but not");
          callbacks.disconnected(status);
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt,
                                  BluetoothGattDescriptor descriptor,
                                  int status) {
        Log.d(TAG, "onDescriptorWrite..............." + status);
        // Descriptor writes are the only operation here whose failure is reported to the listener
        // by its own method.
        if (status == BluetoothGatt.GATT_SUCCESS) {
          callbacks.onDescriptorWrite();
        } else {
            Log.d(TAG, "onDescriptorWRite FAILED!!!*!(@*!(@!(*@!(");
          callbacks.onDescriptorWriteFailed();
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
      // A failed discovery is reported through disconnected with the discovery status, so the
      // listener handles it the same way as a dropped link.
      if (status == BluetoothGatt.GATT_SUCCESS) {
        Log.d(TAG, "Services Discovered!!");
        callbacks.servicesDiscovered();
      } else {
        Log.d(TAG, "Unable to discover services.");
        callbacks.disconnected(status);
      }
    }

    /**
     * The listener contract implemented by the owner of the connection. Each method matches one
     * decoded event above.
     */
    public interface LevelDeviceGattCallbacks {
      void readSuccess();
      void writeSuccess();
      void servicesDiscovered();
      void onDescriptorWrite();
      void firmwareVersion(String version);
      void softwareVersion(String version);
      void batteryLevel(int level);
      void handleUartResponse(byte[] data);
      void batteryState(BatteryState state);
      void connected();
      void disconnected(int status);
      void onDescriptorWriteFailed();
    }

}
