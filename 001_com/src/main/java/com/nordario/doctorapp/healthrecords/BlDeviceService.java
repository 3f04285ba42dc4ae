/*
 * Keeps one BLE GATT link for a bound client, reached through LocalBinder. The client calls
 * initialize and then connect with a device address. The callback broadcasts connection changes,
 * starts service discovery on every connect, and reports successful discovery, descriptor writes
 * and each notified value. Notifications can be switched on once SERVICES_DISCOVERED has arrived,
 * because the characteristics come from the discovered services. Unbinding closes the link.
 */
package com.nordario.doctorapp.healthrecords;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.UUID;

/**
 * Bound service that holds one BLE (GATT) link for BloodPressureFragment and tells it what
 * happens on the link through "com.kx.bluetooth.le.*" broadcasts.
 */
public class BlDeviceService extends Service {
    /**
     * Shared by every broadcast action and by the data extra key; receivers must use exactly these
     * strings.
     */
    private static final String PREFIX = "com.kx.bluetooth.le.";
    /**
     * The standard Client Characteristic Configuration descriptor that turns notifications on and
     * off at the remote device.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Null before the first connect and after unbind.
     */
    public BluetoothGatt mBluetoothGatt;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * The address of the current link; connect uses it to decide whether the link can be reused.
     */
    private String mAddress;
    private final IBinder mBinder = new LocalBinder();

    public class LocalBinder extends Binder {
        public BlDeviceService getService() {
            return BlDeviceService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // close frees the GATT client, and nulling it makes the next connect open a new one.
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
        return super.onUnbind(intent);
    }

    public boolean initialize() {
        BluetoothManager manager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        // Null on devices without Bluetooth; connect then returns false until initialize succeeds.
        mBluetoothAdapter = manager == null ? null : manager.getAdapter();
        return mBluetoothAdapter != null;
    }

    /**
     * Reconnects the existing link to the same address, otherwise opens a new one.
     */
    public boolean connect(String address) {
        if (mBluetoothAdapter == null || address == null) {
            return false;
        }
        if (mBluetoothGatt != null && address.equals(mAddress)) {
            return mBluetoothGatt.connect();
        }
        // The old client is closed before it is replaced, so two GATT clients never stay open.
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
        }
        mAddress = address;
        // autoConnect false makes one direct attempt; getRemoteDevice throws on an address that is
        // not valid.
        mBluetoothGatt = mBluetoothAdapter.getRemoteDevice(address).connectGatt(this, false, mGattCallback);
        return mBluetoothGatt != null;
    }

    public void disconnect() {
        if (mBluetoothGatt != null) {
            // Keeps the GATT object, so a later connect to the same address reuses it;
            // STATE_DISCONNECTED arrives through the callback.
            mBluetoothGatt.disconnect();
        }
    }

    /**
     * Turns notifications on or off and writes the client configuration descriptor; the
     * descriptor's write completion is broadcast as ACTION_NOTIFY_OPEN.
     */
    public boolean setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        // Enabling notifications locally only routes them to this client; the remote device starts
        // sending only after the descriptor write below.
        if (mBluetoothGatt == null || characteristic == null
                || !mBluetoothGatt.setCharacteristicNotification(characteristic, enabled)) {
            return false;
        }
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
        if (descriptor == null) {
            return false;
        }
        descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        // true only means the write was started; the outcome arrives in onDescriptorWrite.
        return mBluetoothGatt.writeDescriptor(descriptor);
    }

    public void writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (mBluetoothGatt != null) {
            // The caller sets the value beforehand; whether the write was started is not reported
            // back.
            mBluetoothGatt.writeCharacteristic(characteristic);
        }
    }

    private void broadcast(Intent intent) {
        // setPackage limits delivery to receivers inside this app.
        sendBroadcast(intent.setPackage(getPackageName()));
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // GATT callbacks run on a binder thread, not the main thread, so the broadcasts are
            // how the result reaches the UI.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                broadcast(new Intent(PREFIX + "STATE_CONNECTED"));
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                broadcast(new Intent(PREFIX + "STATE_DISCONNECTED"));
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // A failed discovery broadcasts nothing, so the client gets no signal at all.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcast(new Intent(PREFIX + "SERVICES_DISCOVERED"));
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Sent for every successful descriptor write, whether notifications were switched on
            // or off.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcast(new Intent(PREFIX + "ACTION_NOTIFY_OPEN"));
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Carries the raw bytes exactly as notified; the receiver does all the decoding.
            broadcast(new Intent(PREFIX + "ACTION_DATA_AVAILABLE")
                    .putExtra(PREFIX + "EXTRA_DATA", characteristic.getValue()));
        }
    };
}
