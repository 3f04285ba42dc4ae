// Plain stand-in for com.contec.contec08a.code.PackManagerSphygmomanometer (Contec 08A / NIBP04
// blood pressure monitor jar, not rebuilt): parses the frames a stand-in monitor sends, 0xAA,
// result code, payload length, payload. The code is what arrangeMessage returns (e.g. 16, 17,
// 0x80, 0x81, 66, 67, 64 as BloodPressureFragment answers them); codes 0x80 and 0x81 carry the
// stored and the not yet uploaded count, two bytes each, high byte first; codes 66 and 67 carry
// stored measurements, 15 bytes each. Bytes of an unfinished frame wait for the next call.
package com.contec.contec08a.code;

import cn.com.contec.jar.ContecFrames;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PackManagerSphygmomanometer extends ContecFrames {
    public int mAllCount;
    public int mCount;
    public List<DeviceDataSphygmomanometer> mSphy = new ArrayList<>();

    /**
     * Returns the code of the last whole frame in the bytes so far, 0 when none is whole yet.
     */
    public byte arrangeMessage(byte[] buffer, int length) {
        return (byte) readFrames(buffer, length);
    }

    @Override
    protected void onFrame(int code, byte[] b, int start, int end) {
        if ((code == 0x80 || code == 0x81) && end - start >= 4) {
            mAllCount = (b[start] & 0xff) << 8 | (b[start + 1] & 0xff);
            mCount = (b[start + 2] & 0xff) << 8 | (b[start + 3] & 0xff);
        }
        for (int j = start; (code == 66 || code == 67) && j + 15 <= end; j += 15) {
            mSphy.add(new DeviceDataSphygmomanometer(Arrays.copyOfRange(b, j, j + 15)));
        }
    }
}
