// Plain stand-in for com.contec.contec08a.code.PackManagerSphygmomanometer (Contec 08A / NIBP04
// blood pressure monitor jar, not rebuilt): parses the frames a stand-in monitor sends, 0xAA,
// result code, payload length, payload. The code is what arrangeMessage returns (e.g. 16, 17,
// 0x80, 0x81, 66, 67, 64 as BloodPressureFragment answers them); codes 0x80 and 0x81 carry the
// stored and the not yet uploaded count, two bytes each, high byte first; codes 66 and 67 carry
// stored measurements, 15 bytes each. Bytes of an unfinished frame wait for the next call.
package com.contec.contec08a.code;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PackManagerSphygmomanometer {
    public int mAllCount;
    public int mCount;
    public List<DeviceDataSphygmomanometer> mSphy = new ArrayList<>();
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

    /**
     * Returns the code of the last whole frame in the bytes so far, 0 when none is whole yet.
     */
    public byte arrangeMessage(byte[] buffer, int length) {
        pending.write(buffer, 0, length);
        byte[] b = pending.toByteArray();
        int i = 0;
        byte code = 0;
        while (i < b.length) {
            if (b[i] != (byte) 0xAA) {
                i++;
                continue;
            }
            if (i + 3 > b.length || i + 3 + (b[i + 2] & 0xff) > b.length) {
                break;
            }
            code = b[i + 1];
            int end = i + 3 + (b[i + 2] & 0xff);
            if ((code == (byte) 0x80 || code == (byte) 0x81) && end - i >= 7) {
                mAllCount = (b[i + 3] & 0xff) << 8 | (b[i + 4] & 0xff);
                mCount = (b[i + 5] & 0xff) << 8 | (b[i + 6] & 0xff);
            }
            for (int j = i + 3; (code == 66 || code == 67) && j + 15 <= end; j += 15) {
                mSphy.add(new DeviceDataSphygmomanometer(Arrays.copyOfRange(b, j, j + 15)));
            }
            i = end;
        }
        pending.reset();
        pending.write(b, i, b.length - i);
        return code;
    }
}
