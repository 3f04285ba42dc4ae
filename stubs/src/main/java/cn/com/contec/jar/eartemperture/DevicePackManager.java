// Plain stand-in for cn.com.contec.jar.eartemperture.DevicePackManager (Contec ear thermometer
// jar, not rebuilt): parses the frames a stand-in thermometer sends, 0xAA, result code, payload
// length, payload. The code is what arrangeMessage returns (1/2 readings, 3 time set, 4/8 time
// wanted, 5-7 other replies); the payload of codes 1 and 2 is one reading in degrees Celsius x 10
// per two bytes, high byte first. Bytes of an unfinished frame wait for the next call.
package cn.com.contec.jar.eartemperture;

import cn.com.contec.jar.ContecFrames;

import java.util.ArrayList;
import java.util.List;

public class DevicePackManager extends ContecFrames {

    public static class DeviceData {
        public double m_data;
    }

    public List<DeviceData> m_DeviceDatas = new ArrayList<>();

    /**
     * Returns the code of the last whole frame in the bytes so far, 0 when none is whole yet.
     */
    public int arrangeMessage(byte[] buffer, int length) {
        return readFrames(buffer, length);
    }

    @Override
    protected void onFrame(int code, byte[] b, int start, int end) {
        for (int j = start; (code == 1 || code == 2) && j + 1 < end; j += 2) {
            DeviceData data = new DeviceData();
            data.m_data = ((b[j] & 0xff) << 8 | (b[j + 1] & 0xff)) / 10.0;
            m_DeviceDatas.add(data);
        }
    }
}
