/*
 * Holds one Bluetooth device found by a scan, with its advertisement record and signal strength,
 * and carries it between Android components as a Parcelable. The ContectDeviceInterface methods
 * all have empty bodies here. writeToParcel writes device, record and rssi, and the private
 * constructor reads them back in that same order.
 */
package test.com.contec_bc_sdk.base;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import test.com.contec_bc_sdk.callback.CommunicateCallback;
import test.com.contec_bc_sdk.callback.ContectDeviceInterface;

/**
 * 设备Bean
 */
public class ContecDevice implements Parcelable, ContectDeviceInterface {

    /**
     * Not written to the parcel, so it is null in a restored copy.
     */
    public CommunicateCallback callback;
    public BluetoothDevice device;
    public String record;
    public int rssi;

    public ContecDevice() {

    }


    /**
     * The bytes are decoded with the platform default charset, and getRecord encodes with that
     * same charset.
     */
    public void setRecord(byte[] record) {
        this.record = new String(record);
    }

    /**
     * record is null until setRecord or parcel restore fills it, and then this throws
     * NullPointerException.
     */
    public byte[] getRecord() {
        return record.getBytes();
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public int getRssi() {
        return rssi;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /**
     * getMac, getName and getType read from device, so setDevice or parcel restore must come
     * first.
     */
    public String getMac() {
        return device.getAddress();
    }

    public String getName() {
        return device.getName();
    }

    public int getType() {
        int type = device.getType();
        return type;
    }

    /**
     * Adds a leading zero below 10, so 7 gives "07" and 12 stays "12".
     */
    public static String convertFomat(int i) {
        if (i < 10) {
            return "0" + i;
        } else {
            return i + "";
        }
    }

    @Override
    public void setCommunicationManager(BaseCommunicateManager manager) {

    }

    @Override
    public void connect(CommunicateCallback callback) {

    }

    @Override
    public void sendData(byte[] data) {

    }

    @Override
    public void onDataReceived(byte[] data) {

    }

    @Override
    public void disconnect() {

    }

    @Override
    public void syncData() {

    }

    @Override
    public void readtimeData() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the private constructor, or fields come
        // back shifted.
        dest.writeParcelable(device, flags);
        dest.writeString(record);
        dest.writeInt(rssi);
    }

    public static final Creator<ContecDevice> CREATOR = new Creator<ContecDevice>() {

        @Override
        public ContecDevice createFromParcel(Parcel source) {
            return new ContecDevice(source);
        }

        @Override
        public ContecDevice[] newArray(int size) {
            return new ContecDevice[size];
        }
    };


    private ContecDevice(Parcel in) {
        // Uses BluetoothDevice's class loader so the nested Parcelable can be rebuilt.
        device = in.readParcelable(BluetoothDevice.class.getClassLoader());
        record = in.readString();
        rssi = in.readInt();

    }
}
