// Plain stand-in for cn.com.contec.jar.cmssxt.DevicePackManager (Contec CMS-SXT glucose meter jar,
// not rebuilt): parses the frames a stand-in meter sends, 0xAA, result code, payload length,
// payload. The code is what arrangeMessage returns (1 readings, 2 receive failed, 3/4 setting
// done/failed, 5/6 delete done/failed, 7 no data, 8/9 old/new meter); the payload of code 1 is
// one reading in mmol/L x 10 per two bytes, high byte first. Bytes of an unfinished frame wait
// for the next call.
package cn.com.contec.jar.cmssxt;

import cn.com.contec.jar.ContecFrames;

import java.util.ArrayList;
import java.util.List;

public class DevicePackManager extends ContecFrames {

    public static class DeviceData {
        public float m_data;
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
        for (int j = start; code == 1 && j + 1 < end; j += 2) {
            DeviceData data = new DeviceData();
            data.m_data = ((b[j] & 0xff) << 8 | (b[j + 1] & 0xff)) / 10f;
            m_DeviceDatas.add(data);
        }
    }
}
