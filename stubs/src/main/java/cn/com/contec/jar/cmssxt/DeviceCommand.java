// Plain stand-in for cn.com.contec.jar.cmssxt.DeviceCommand (Contec CMS-SXT glucose meter jar, a
// device's own code that is not rebuilt): builds the commands GlucoseFragment sends, each one
// frame 0xAA, command, payload length, payload (time commands carry year-2000, month, day,
// hour, minute[, second]).
package cn.com.contec.jar.cmssxt;

import java.util.Calendar;

import static cn.com.contec.jar.ContecFrames.frame;

public class DeviceCommand {

    static int[] now(boolean seconds) {
        Calendar c = Calendar.getInstance();
        int[] t = {c.get(Calendar.YEAR) - 2000, c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND)};
        return seconds ? t : java.util.Arrays.copyOf(t, 5);
    }

    public static byte[] command_ReadID() {
        return frame(1);
    }

    public static byte[] command_VerifyTime() {
        return frame(2, now(false));
    }

    public static byte[] command_VerifyTimeSS() {
        return frame(3, now(true));
    }

    public static byte[] command_requestData() {
        return frame(4);
    }

    public static byte[] command_delData() {
        return frame(5);
    }
}
