// Plain stand-in for cn.com.contec.jar.wt100.DeviceCommand (Contec WT100 scale jar, a device's own
// code that is not rebuilt): builds the commands WeightFragment sends, each one frame 0xAA,
// command, payload length, payload (the time command carries year-2000, month, day, hour,
// minute, second; the data request carries the model text the scale reported).
package cn.com.contec.jar.wt100;

import java.nio.charset.Charset;
import java.util.Calendar;

import static cn.com.contec.jar.ContecFrames.frame;

public class DeviceCommand {

    public static byte[] command_VerifyTime() {
        Calendar c = Calendar.getInstance();
        return frame(1, new byte[]{(byte) (c.get(Calendar.YEAR) - 2000), (byte) (c.get(Calendar.MONTH) + 1),
                (byte) c.get(Calendar.DAY_OF_MONTH), (byte) c.get(Calendar.HOUR_OF_DAY),
                (byte) c.get(Calendar.MINUTE), (byte) c.get(Calendar.SECOND)});
    }

    public static byte[] command_requestData(String deviceModel) {
        return frame(2, deviceModel == null ? new byte[0] : deviceModel.getBytes(Charset.forName("US-ASCII")));
    }

    public static byte[] command_delData() {
        return frame(3, new byte[0]);
    }
}
