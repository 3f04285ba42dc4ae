// Plain stand-in for com.contec.contec08a.code.DeviceDataSphygmomanometer (Contec 08A jar, not
// rebuilt): one stored measurement as the monitor sent it, 15 bytes.
package com.contec.contec08a.code;

public class DeviceDataSphygmomanometer {
    public byte[] dataSphy;

    public DeviceDataSphygmomanometer(byte[] dataSphy) {
        this.dataSphy = dataSphy;
    }
}
