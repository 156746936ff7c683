/*
 * Turns Bluetooth adapter state broadcasts into availability callbacks. It also forwards every raw
 * state to an optional devices manager. The listener and the manager can each be swapped or
 * cleared at any time.
 */
package com.telberia.device.ble.availability;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.telberia.device.devicemanagement.BLEDevicesManager;

/**
 * Hears Bluetooth being turned on and off, from construction until stop(): the listener learns
 * when BLE becomes available or unavailable, and a registered manager gets every new state.
 */
public class BLEAvailabilityReceiver extends BroadcastReceiver {

    private final Context context;
    private BLEAvailabilityListener listener;
    private BLEDevicesManager<?> bleDevicesManager;

    public BLEAvailabilityReceiver(Context context, BLEAvailabilityListener listener) {
        this.context = context;
        this.listener = listener;
        // Constructing the receiver registers it, so each instance must be stopped once.
        // Unregistering a receiver that isn't registered makes Android throw.
        context.registerReceiver(this, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }
        // A broadcast without a state extra gives ERROR. The manager still gets it; the listener
        // ignores it.
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        // The field is read once into a local, so clearing it from another thread can't leave a
        // null between the check and the call.
        BLEDevicesManager<?> manager = bleDevicesManager;
        if (manager != null) {
            manager.onNewBluetoothState(state);
        }
        BLEAvailabilityListener availabilityListener = listener;
        if (availabilityListener == null) {
            return;
        }
        // Transitional states such as turning on or off reach only the manager, not the listener.
        if (state == BluetoothAdapter.STATE_ON) {
            availabilityListener.onAvailable();
        } else if (state == BluetoothAdapter.STATE_OFF) {
            availabilityListener.onUnavailable();
        }
    }

    /**
     * A null listener silences availability callbacks but not the manager.
     */
    public void updateListener(BLEAvailabilityListener listener) {
        this.listener = listener;
    }

    public void registerConnectionForBluetoothAvailabilityChange(BLEDevicesManager<?> bleDevicesManager) {
        this.bleDevicesManager = bleDevicesManager;
    }

    public void unRegisterConnectionFromBluetoothAvailabilityChange() {
        this.bleDevicesManager = null;
    }

    public void stop() {
        context.unregisterReceiver(this);
    }
}
