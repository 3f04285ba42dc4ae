// Plain stand-in for com.example.sp10value.DeviceCommand (Contec SP10 spirometer jar, a device's
// own code that is not rebuilt): builds the commands SpiroMeterFragment sends, each one frame
// 0xAA, command, payload length 0.
package com.example.sp10value;

public class DeviceCommand {

    public static byte[] command_requestData() {
        return new byte[]{(byte) 0xAA, 1, 0};
    }

    public static byte[] command_delData() {
        return new byte[]{(byte) 0xAA, 2, 0};
    }
}
