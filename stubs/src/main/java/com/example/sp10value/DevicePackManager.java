// Plain stand-in for com.example.sp10value.DevicePackManager (Contec SP10 spirometer jar, not
// rebuilt): parses the frames a stand-in spirometer sends, 0xAA, result code, payload length,
// payload. The code is what arrangeMessage returns (1 results, 2 no data); the payload of code 1
// is one test per six bytes: FEV1 and FVC in L x 100, PEF in L/s x 100, two bytes each, high
// byte first. Bytes of an unfinished frame wait for the next call.
package com.example.sp10value;

import cn.com.contec.jar.ContecFrames;

import java.util.ArrayList;
import java.util.List;

public class DevicePackManager extends ContecFrames {

    public static class ParamInfo {
        public float mFEV1;
        public float mFVC;
        public float mPEF;
    }

    public static class DeviceDataJar {
        public ParamInfo mParamInfo = new ParamInfo();
    }

    public List<DeviceDataJar> mDeviceDataJarsList = new ArrayList<>();

    /**
     * Returns the code of the last whole frame in the bytes so far, 0 when none is whole yet.
     */
    public int arrangeMessage(byte[] buffer, int length) {
        return readFrames(buffer, length);
    }

    @Override
    protected void onFrame(int code, byte[] b, int start, int end) {
        for (int j = start; code == 1 && j + 5 < end; j += 6) {
            DeviceDataJar data = new DeviceDataJar();
            data.mParamInfo.mFEV1 = value(b, j);
            data.mParamInfo.mFVC = value(b, j + 2);
            data.mParamInfo.mPEF = value(b, j + 4);
            mDeviceDataJarsList.add(data);
        }
    }

    private static float value(byte[] b, int j) {
        return ((b[j] & 0xff) << 8 | (b[j + 1] & 0xff)) / 100f;
    }
}
