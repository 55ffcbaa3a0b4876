/*
 * Collects BLE scan hits for devices whose name starts with "level". Both the legacy
 * LeScanCallback path and the ScanCallback path run the same filtering. When a name ends with the
 * wanted frameId, the collected map is cleared and the listener is told to connect at once. Other
 * matches are stored by address with their RSSI. getNextClosest then hands out the stored devices
 * one per call in sorted order, using closestAttempts as a cursor that resetClosestAttempts
 * rewinds.
 */
package com.quanenia.level.levelandroidsdk.ble.callbacks;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.util.Log;

import com.quanenia.level.levelandroidsdk.ble.model.BleDeviceRecord;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class LevelScanCallback extends ScanCallback implements BluetoothAdapter.LeScanCallback {

  private static final String TAG = LevelScanCallback.class.getSimpleName();
  private final LevelScanDeviceCallbacks callbacks;
  /**
   * Keyed by device address, so a repeat sighting replaces the earlier record and its RSSI.
   */
  private Map<String, BleDeviceRecord> foundDevices;
  private String frameId;
  private int closestAttempts = 0;
  public static final String LEVEL = "level";


  public LevelScanCallback(String frameId, LevelScanDeviceCallbacks callbacks) {
    this.frameId = frameId;
    this.callbacks = callbacks;
    foundDevices = new HashMap<>();
  }

  public Map<String, BleDeviceRecord> getFoundDevices() {
    return foundDevices;
  }

  /**
   * Re-sorts a fresh copy on every call using BleDeviceRecord's natural ordering, then returns the
   * entry at the cursor and advances it. With three records, calls return positions 0, 1 and 2,
   * then null until the cursor is reset. Records added between calls can shift positions.
   */
  public BluetoothDevice getNextClosest () {
    BluetoothDevice bluetoothDevice = null;

    List<BleDeviceRecord> devicesList = new LinkedList<>(foundDevices.values());
    Collections.sort(devicesList);



    if(devicesList != null && closestAttempts < devicesList.size()) {
      bluetoothDevice = devicesList.get(closestAttempts++).getDevice();
      Log.d(TAG, "@$@$@$@$ Found next closest device " + bluetoothDevice.getName());
    }

    return bluetoothDevice;

  }

  @Override
  public void onBatchScanResults(List<ScanResult> results) {
    // Batch results go through the single-result path one by one, with callbackType -1.
    for (ScanResult sr : results) {
      onScanResult(-1, sr);
    }
  }

  @Override
  public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
    // The prefix match is case-insensitive, and devices with no name are skipped.
    if (device.getName() != null && device.getName().toLowerCase().startsWith(LEVEL)) {
      Log.d(TAG,  "Device Found: " + device.getAddress());
      // The suffix match is case-insensitive, so "Level-AB12" matches frameId "ab12". With a null
      // frameId, every match is stored instead.
      if (device != null & frameId != null & device.getName() != null && device.getName().toLowerCase().endsWith(frameId.toLowerCase())) {
        Log.d(TAG, device.getName() + " = " + frameId + " calling connectToDevice");
        // Clearing first means later getNextClosest calls see only devices found after this
        // connect request.
        foundDevices.clear();
        callbacks.connectToDevice(device);
      } else {
          foundDevices.put(device.getAddress(), new BleDeviceRecord(device, rssi));
      }
    }
  }

  @Override
  public void onScanFailed(int errorCode) {
    // Scan failures are only logged; the listener is not told.
    Log.e(TAG, "scan failed :( " + errorCode);
  }

  @Override
  public void onScanResult(int callbackType, ScanResult result) {
    BluetoothDevice device = result.getDevice();
    int rssi = result.getRssi();
    if (device.getName() != null && device.getName().toLowerCase().startsWith(LEVEL)) {
      Log.d(TAG,  "Device Found: " + device.getAddress());
      if (device != null & frameId != null & device.getName() != null && device.getName().toLowerCase().endsWith(frameId.toLowerCase())) {
        Log.d(TAG, device.getName() + " = " + frameId + " calling connectToDevice");
        foundDevices.clear();
        callbacks.connectToDevice(device);
      } else {
        foundDevices.put(device.getAddress(), new BleDeviceRecord(device, rssi));
      }
    }
  }

  public void resetClosestAttempts() {
    closestAttempts = 0;
  }

  public interface LevelScanDeviceCallbacks {
    void connectToDevice(BluetoothDevice device);
  }
}
