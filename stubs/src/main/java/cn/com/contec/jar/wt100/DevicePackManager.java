// Plain stand-in for cn.com.contec.jar.wt100.DevicePackManager (Contec WT100 scale jar, not
// rebuilt): parses the frames a stand-in scale sends, 0xAA, result code, payload length, payload.
// arrangeMessage answers "result" = the code of the last whole frame ("0" when none is whole yet;
// 2 readings, 3 model, 4 failed, 5 deleted, 6 no data, 7 status); code 2 carries one weight in
// kg x 10 per two bytes, high byte first, code 3 the model as ASCII text, answered as "version".
// Bytes of an unfinished frame wait for the next call.
package cn.com.contec.jar.wt100;

import cn.com.contec.jar.ContecFrames;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DevicePackManager extends ContecFrames {

    public static class DeviceData {
        public String m_data;
    }

    public List<DeviceData> m_DeviceDatas = new ArrayList<>();
    private HashMap<String, String> result;

    public HashMap<String, String> arrangeMessage(byte[] buffer, int length) {
        result = new HashMap<>();
        result.put("result", String.valueOf(readFrames(buffer, length)));
        return result;
    }

    @Override
    protected void onFrame(int code, byte[] b, int start, int end) {
        if (code == 3) {
            result.put("version", new String(b, start, end - start, Charset.forName("US-ASCII")));
        }
        for (int j = start; code == 2 && j + 1 < end; j += 2) {
            DeviceData data = new DeviceData();
            data.m_data = String.valueOf(((b[j] & 0xff) << 8 | (b[j + 1] & 0xff)) / 10f);
            m_DeviceDatas.add(data);
        }
    }
}
