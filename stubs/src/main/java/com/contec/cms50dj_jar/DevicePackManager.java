// Plain stand-in for com.contec.cms50dj_jar.DevicePackManager (Contec CMS50D pulse oximeter and
// pedometer jar, not rebuilt): parses the frames a stand-in oximeter sends, 0xAA, result code,
// payload length, payload. The code (1-20, the steps Spo2Fragment answers) is what
// arrangeMessage returns; the payload of code 5 is one SpO2 packet, of code 12 one day and of
// code 16 one minute pedometer packet, each kept whole. Bytes of an unfinished frame wait for
// the next call.
package com.contec.cms50dj_jar;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public class DevicePackManager {
    private final DeviceData50DJ_Jar deviceData50dj = new DeviceData50DJ_Jar();
    private final DeviceDataPedometerJar pedometers = new DeviceDataPedometerJar();
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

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
            byte[] payload = Arrays.copyOfRange(b, i + 3, end);
            if (code == 5) {
                deviceData50dj.getmSp02DataList().add(payload);
            } else if (code == 12) {
                pedometers.getmPedometerDataDayList().add(payload);
            } else if (code == 16) {
                pedometers.getmPedometerDataMinList().add(payload);
            }
            i = end;
        }
        pending.reset();
        pending.write(b, i, b.length - i);
        return code;
    }
}
