// Plain stand-in for com.contec.cms50dj_jar.DeviceCommand (Contec CMS50D pulse oximeter and
// pedometer jar, a device's own code that is not rebuilt): builds the commands Spo2Fragment sends,
// each one frame 0xAA, command, payload length, payload (the time command carries year-2000,
// month, day, hour, minute, second; the pedometer settings their values, the step target as two
// bytes, high byte first).
package com.contec.cms50dj_jar;

import java.util.Calendar;

import static cn.com.contec.jar.ContecFrames.frame;

public class DeviceCommand {

    public static byte[] deviceConfirmCommand() {
        return frame(1);
    }

    public static byte[] correctionDateTime() {
        Calendar c = Calendar.getInstance();
        return frame(2, c.get(Calendar.YEAR) - 2000, c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
    }

    public static byte[] setPedometerInfo(String height, String weight, int first, int second, int stepTarget,
                                          int third, int fourth) {
        return frame(3, Integer.parseInt(height), Integer.parseInt(weight), first, second,
                stepTarget >> 8, stepTarget, third, fourth);
    }

    public static byte[] getDataFromDevice() {
        return frame(4);
    }

    public static byte[] dataUploadSuccessCommand() {
        return frame(5);
    }

    public static byte[] dayPedometerDataCommand() {
        return frame(6);
    }

    public static byte[] dayPedometerDataSuccessCommand() {
        return frame(7);
    }

    public static byte[] minPedometerDataCommand() {
        return frame(8);
    }

    public static byte[] minPedometerDataSuccessCommand() {
        return frame(9);
    }
}
