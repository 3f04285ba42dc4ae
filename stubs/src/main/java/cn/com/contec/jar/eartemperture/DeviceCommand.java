// Plain stand-in for cn.com.contec.jar.eartemperture.DeviceCommand (Contec ear thermometer jar, a
// device's own code that is not rebuilt): builds the commands TemperatureFragment sends, each one
// frame 0xAA, command, payload length, payload (the time command carries year-2000, month, day,
// hour, minute, second).
package cn.com.contec.jar.eartemperture;

import java.util.Calendar;

import static cn.com.contec.jar.ContecFrames.frame;

public class DeviceCommand {

    public static byte[] commandConfirmEquipment() {
        return frame(1);
    }

    public static byte[] command_VerifyTime() {
        Calendar c = Calendar.getInstance();
        return frame(2, c.get(Calendar.YEAR) - 2000, c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
    }

    public static byte[] command_requestDataOlnyOne() {
        return frame(3);
    }

    public static byte[] command_delData() {
        return frame(4);
    }
}
