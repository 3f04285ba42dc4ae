// Plain stand-in for cn.com.contec.jar.eartemperture.DevicePackManager (Contec ear thermometer
// jar, not rebuilt): parses the frames a stand-in thermometer sends, 0xAA, result code, payload
// length, payload. The code is what arrangeMessage returns (1/2 readings, 3 time set, 4/8 time
// wanted, 5-7 other replies); the payload of codes 1 and 2 is one reading in degrees Celsius x 10
// per two bytes, high byte first. Bytes of an unfinished frame wait for the next call.
package cn.com.contec.jar.eartemperture;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class DevicePackManager {

    public static class DeviceData {
        public double m_data;
    }

    public List<DeviceData> m_DeviceDatas = new ArrayList<>();
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

    /**
     * Returns the code of the last whole frame in the bytes so far, 0 when none is whole yet.
     */
    public int arrangeMessage(byte[] buffer, int length) {
        pending.write(buffer, 0, length);
        byte[] b = pending.toByteArray();
        int i = 0;
        int code = 0;
        while (i < b.length) {
            if (b[i] != (byte) 0xAA) {
                i++;
                continue;
            }
            if (i + 3 > b.length || i + 3 + (b[i + 2] & 0xff) > b.length) {
                break;
            }
            code = b[i + 1] & 0xff;
            int end = i + 3 + (b[i + 2] & 0xff);
            for (int j = i + 3; (code == 1 || code == 2) && j + 1 < end; j += 2) {
                DeviceData data = new DeviceData();
                data.m_data = ((b[j] & 0xff) << 8 | (b[j + 1] & 0xff)) / 10.0;
                m_DeviceDatas.add(data);
            }
            i = end;
        }
        pending.reset();
        pending.write(b, i, b.length - i);
        return code;
    }
}
