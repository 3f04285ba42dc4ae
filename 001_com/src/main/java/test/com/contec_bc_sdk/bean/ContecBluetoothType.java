/*
 * Lists the two Bluetooth variants the SDK tells apart, TYPE_FF and TYPE_49.
 */
package test.com.contec_bc_sdk.bean;

/**
 * 蓝牙类型
 */
public enum ContecBluetoothType {
    TYPE_FF,
    TYPE_49
}
