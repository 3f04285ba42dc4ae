// Plain stand-in for com.contec.cms50dj_jar.DevicePackManager (Contec CMS50D pulse oximeter and
// pedometer jar, not rebuilt): parses the frames a stand-in oximeter sends, 0xAA, result code,
// payload length, payload. The code (1-20, the steps Spo2Fragment answers) is what
// arrangeMessage returns; the payload of code 5 is one SpO2 packet, of code 12 one day and of
// code 16 one minute pedometer packet, each kept whole. Bytes of an unfinished frame wait for
// the next call.
package com.contec.cms50dj_jar;

import cn.com.contec.jar.ContecFrames;

import java.util.Arrays;

public class DevicePackManager extends ContecFrames {
    private final DeviceData50DJ_Jar deviceData50dj = new DeviceData50DJ_Jar();
    private final DeviceDataPedometerJar pedometers = new DeviceDataPedometerJar();

    public DeviceData50DJ_Jar getDeviceData50dj() {
        return deviceData50dj;
    }

    public DeviceDataPedometerJar getM_DeviceDataPedometers() {
        return pedometers;
    }

    /**
     * Returns the code of the last whole frame in the bytes so far, 0 when none is whole yet.
     */
    public int arrangeMessage(byte[] buffer, int length) {
        return readFrames(buffer, length);
    }

    @Override
    protected void onFrame(int code, byte[] b, int start, int end) {
        byte[] payload = Arrays.copyOfRange(b, start, end);
        if (code == 5) {
            deviceData50dj.getmSp02DataList().add(payload);
        } else if (code == 12) {
            pedometers.getmPedometerDataDayList().add(payload);
        } else if (code == 16) {
            pedometers.getmPedometerDataMinList().add(payload);
        }
    }
}
