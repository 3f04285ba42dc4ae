/*
 * Creates one GATT manager per device driver, configured by the UUID triple from UuidFactory:
 * index 0 is the service, 1 the notify characteristic, 2 the write characteristic. Setup is a
 * chain of GATT callback events, each step starting the next, and the fields gatt,
 * writeCharacteristic and lastData carry state between those events, connect and the driver's
 * calls. Any failure during setup closes the connection before its error code goes to the
 * CommunicateCallback given to connect.
 */
package test.com.contec_pm_sdk.factory;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.util.UUID;

import test.com.contec_bc_sdk.base.BaseCommunicateManager;
import test.com.contec_bc_sdk.base.ContecDevice;
import test.com.contec_bc_sdk.bean.CommunicateErrorCode;
import test.com.contec_bc_sdk.callback.CommunicateCallback;

/**
 * Builds the BLE link a device driver talks through.
 */
public class CommunicateManagerFactory {
    private static final CommunicateManagerFactory instance = new CommunicateManagerFactory();

    public static CommunicateManagerFactory getInstance() {
        return instance;
    }

    /**
     * Null when the link type set by ContecSdk.init has no known UUIDs.
     */
    public BaseCommunicateManager createManager(Context context, ContecDevice device) {
        UUID[] uuids = UuidFactory.getUuids();
        // The UUIDs are read now, so a later change of UuidFactory.type does not affect this
        // manager; a null return must be checked before calling connect.
        return uuids == null ? null : new GattManager(context, device, uuids);
    }

    /**
     * Connects, opens notifications on the notify characteristic and then asks the driver to
     * start (syncData); every notification goes to the driver's onDataReceived, every sendData
     * is a write to the write characteristic.
     */
    static class GattManager extends BaseCommunicateManager {
        /**
         * The standard client characteristic configuration descriptor; writing
         * ENABLE_NOTIFICATION_VALUE to it asks the peripheral to send notifications.
         */
        private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
        private final Context context;
        private final ContecDevice device;
        private final UUID[] uuids;
        private BluetoothGatt gatt;
        private BluetoothGattCharacteristic writeCharacteristic;
        private CommunicateCallback callback;
        private byte[] lastData;

        GattManager(Context context, ContecDevice device, UUID[] uuids) {
            this.context = context;
            this.device = device;
            this.uuids = uuids;
        }

        @Override
        public void connect(BluetoothDevice bluetoothDevice, CommunicateCallback callBack) {
            callback = callBack;
            // autoConnect false requests a direct connection attempt; a null device or a null
            // result from connectGatt is reported to callBack at once, on the caller's thread.
            gatt = bluetoothDevice == null ? null : bluetoothDevice.connectGatt(context, false, gattCallback);
            if (gatt == null) {
                callBack.onCommunicateFailed(CommunicateErrorCode.CONNECT_FAILED);
            }
        }

        /**
         * Closing first means a failure also drops the link; callback is already set, because fail
         * is reached only from GATT events of a connection that connect started.
         */
        private void fail(int errorCode) {
            disconnect();
            callback.onCommunicateFailed(errorCode);
        }

        private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    g.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED && writeCharacteristic == null) {
                    fail(CommunicateErrorCode.CONNECT_FAILED);
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                BluetoothGattService service = g.getService(uuids[0]);
                if (service == null) {
                    fail(CommunicateErrorCode.NO_SERVICE_FOUND);
                    return;
                }
                BluetoothGattCharacteristic notify = service.getCharacteristic(uuids[1]);
                BluetoothGattDescriptor config = notify == null ? null : notify.getDescriptor(CLIENT_CONFIG);
                // setCharacteristicNotification only enables local delivery; the descriptor write
                // below asks the device to send, so both steps are needed.
                if (config == null || !g.setCharacteristicNotification(notify, true)) {
                    fail(CommunicateErrorCode.NOTIFY_FAILED);
                    return;
                }
                // Null when the service lacks uuids[2]; setup still continues, and sendData then
                // writes nothing.
                writeCharacteristic = service.getCharacteristic(uuids[2]);
                config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                if (!g.writeDescriptor(config)) {
                    fail(CommunicateErrorCode.NOTIFY_FAILED);
                }
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    // The notification config is the only descriptor this class writes, so success
                    // here means the link is ready and the driver may begin its exchange.
                    device.syncData();
                } else {
                    fail(CommunicateErrorCode.NOTIFY_FAILED);
                }
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
                lastData = characteristic.getValue();
                device.onDataReceived(lastData);
            }
        };

        @Override
        public void sendData(byte[] data) {
            if (gatt != null && writeCharacteristic != null) {
                writeCharacteristic.setValue(data);
                // Data goes out only after setup has found the write characteristic and while the
                // connection is open; before that, or after disconnect, it is dropped without
                // notice.
                gatt.writeCharacteristic(writeCharacteristic);
            }
        }

        @Override
        public void disconnect() {
            if (gatt != null) {
                gatt.disconnect();
                // Setting gatt to null makes repeated disconnect calls do nothing and stops
                // sendData.
                gatt.close();
                gatt = null;
            }
        }

        @Override
        public byte[] getData() {
            return lastData;
        }
    }
}
