/*
 * Abstract Bluetooth link: subclasses connect to a BluetoothDevice and report through a
 * CommunicateCallback, send and return raw bytes, and disconnect.
 */
package test.com.contec_bc_sdk.base;

import android.bluetooth.BluetoothDevice;

import test.com.contec_bc_sdk.callback.CommunicateCallback;

/**
 * 蓝牙通讯基类
 */
public abstract class BaseCommunicateManager {

    public abstract void connect(BluetoothDevice device, CommunicateCallback callBack);

    public abstract void sendData(byte[] data);

    public abstract void disconnect();

    public abstract byte[] getData();

}
