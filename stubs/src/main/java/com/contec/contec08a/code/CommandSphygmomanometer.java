// Plain stand-in for com.contec.contec08a.code.CommandSphygmomanometer (Contec 08A / NIBP04 blood
// pressure monitor jar, a device's own code that is not rebuilt): builds the commands
// BloodPressureFragment sends, each one frame 0xAA, command, payload length, payload (the time
// command carries year-2000, month, day, hour, minute, second; the data request its argument).
package com.contec.contec08a.code;

import java.util.Calendar;

import static cn.com.contec.jar.ContecFrames.frame;

public class CommandSphygmomanometer {

    public static byte[] SET_TIME() {
        Calendar c = Calendar.getInstance();
        return frame(1, c.get(Calendar.YEAR) - 2000, c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
    }

    public static byte[] GET_CLIP_INFO() {
        return frame(2);
    }

    public static byte[] GET_DATA(int what) {
        return frame(3, what);
    }
}
