/*
 * Drives one download session with an ECG recorder over communicationManager, moving one step for
 * each device reply handled in onDataReceived. syncData sends a reset, and each reply head (0xf0,
 * 0xf3, 0xf4 or 0xf5, 0xe0, 0xe5, 0xe6) triggers the next PM10Cmd frame: time setting, parameter
 * read or write, storage counts, a segment header, then its waveform packets. Headers go to
 * segmentsList and raw waveform bytes to bytesList in the same order, and onCommunicateSuccess
 * pairs them by index once unUpLoad segments have arrived. Counters, flags and lists are instance
 * fields shared by all steps, and the final JSON string goes to the callback stored by connect.
 */
package test.com.contec_pm_sdk.device;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import test.com.contec_bc_sdk.base.BaseCommunicateManager;
import test.com.contec_bc_sdk.base.ContecDevice;
import test.com.contec_bc_sdk.callback.CommunicateCallback;
import test.com.contec_bc_sdk.callback.ContectDeviceInterface;
import test.com.contec_pm_sdk.connect.ContecSdk;
import test.com.contec_pm_sdk.tools.DataBuffer;
import test.com.contec_pm_sdk.tools.Utils;

public class PM10 extends ContecDevice implements ContectDeviceInterface {

    /**
     * Result texts indexed by the device's result code; resultText uses this table when language
     * is 0 and englishResult otherwise, so both must keep the same 14 entries in the same order.
     */
    private String[] chineseResult = new String[]{"未见异常", "漏博", "偶发室早", "室早三连律", "室早二连律",
            "成对室早", "室早三连发", "室早四连发", "室早RonT", "心动过缓", "心动过速", "心律不齐", "ST抬高", "ST压低"};

    private String[] englishResult = new String[]{
        "No abnormalities",
        "Missed beat",
        "Accidental VPB",
        "VPB trigeminy",
        "VPB bigeminy",
        "VPB couple",
        "VPB runs of 3",
        "VPB runs of 4",
        "VPB RonT",
        "Bradycardia",
        "Tachycardia",
        "Arrhythmia",
        "ST elevation",
        "ST depression"
};
    String TAG = "PM10";
    private boolean isDebug = false;
    BaseCommunicateManager communicationManager;

    private CommunicateCallback callback;


    /**
     * Total stored segment count from the 0xe0 reply, a 14-bit value that is only logged and put
     * into the Info JSON.
     */
    int allCount = 0;
    //已经传输的心电数组
    int currentCount = 0;
    //总共未传输的心电数组
    int unUpLoad = 0;

    /**
     * The value 10 means no packet of the current ten-packet group has been accepted yet;
     * otherwise it is the index the next 0xe6 packet must carry in the low nibble of its second
     * byte.
     */
    int lastPackageNum = 10;
    /**
     * Language byte read from the device parameters, or taken from ContecSdk.parameter when that
     * frame is written; only 0 versus non-zero matters, for choosing result texts.
     */
    private int language = 0;

    public enum PM10Language {
        Chinese,
        English,
        Italian,
        Russian,
        French,
        Bulgaria,
        Kazakhstan,
        Polish,
        Ukrainian,
        Spanish,
        Slovak,
        Portuguese,
        Turkish,
        German,
        Japanese,
        Hindi,
        Arabic,
        Dutch,
    }

    public enum PM10Duration {
        TENSECOND,
        FIFTEENSECOND,
        THIRTYSECOND
    }


    //返回的结果json数组格式
    private JSONArray jsonArray = new JSONArray();
    /**
     * Per-segment JSON objects filled by onCommunicateSuccess; it stays empty when the 0xe0 reply
     * reports nothing to upload.
     */
    private JSONArray dataJsonArray = new JSONArray();

    /**
     * Collects bytes across onDataReceived calls; each branch reads whole frames from its head and
     * clears it before sending the next command, so leftovers from one step do not reach the next.
     */
    DataBuffer buffer = new DataBuffer();


    /**
     * One header per segment is appended here and its waveform bytes to bytesList in the same
     * order, and onCommunicateSuccess matches them by index; realList receives the decoded beans.
     */
    public List<DataSegment> segmentsList = new ArrayList<>();
    public List<DataBean> realList = new ArrayList<>();

    public ArrayList<byte[]> bytesList = new ArrayList<>();
    /**
     * Raw 17-byte 0xe6 packets of the segment in progress, copied into one array of bytesList when
     * the end flag arrives.
     */
    public List<Byte> tempBytesList = new ArrayList<Byte>();

    /**
     * The first 0xe5 reply after getDataInfo(4) is only answered with getDataInfo(1); the next one
     * is parsed as the header. Set back to true before each new segment and after a resend
     * request.
     */
    boolean first = true;


    public static class DataBean {
        public short[] data;
        public String pr;
        public String date;
        //自定义结果类型
        public String result;
        public String size;
        public String duration;
    }

    public static class DataSegment {
        String date;
        String pr;
        String size;
        String result;
        private String duration;

        /**
         * Maps the sample count to a label: 2500 gives 10S, 3750 gives 15S, and any other value
         * gives 30S.
         */
        public String getDuration() {
            if (size.equals("2500")) {
                return "10S";
            } else if (size.equals("3750")) {
                return "15S";
            } else {
                return "30S";
            }
        }
    }

    /**
     * Keeps the callback because the final JSON is delivered through it, so connect must run
     * before syncData.
     */
    @Override
    public void connect(CommunicateCallback callback) {
        this.callback = callback;
        communicationManager.connect(getDevice(), callback);
    }

    @Override
    public void syncData() {
        // Starts the session; the device's 0xf0 answer to this reset drives every later step in
        // onDataReceived.
        communicationManager.sendData(PM10Cmd.reset());
    }

    @Override
    public void setCommunicationManager(BaseCommunicateManager communicationManager) {
        this.communicationManager = communicationManager;
    }

    @Override
    public void disconnect() {
        communicationManager.disconnect();
    }

    @Override
    public void sendData(byte[] cmd) {
        communicationManager.sendData(cmd);
    }

    @Override
    public void readtimeData() {
        Log.e(TAG, "不支持实时的设备");
    }


    /**
     * Appends the chunk and dispatches on the first buffered byte; each branch consumes its frame,
     * clears the buffer and sends the next request, so replies and requests alternate in a fixed
     * order. The delay calls sleep on the thread delivering this data.
     */
    @Override
    public void onDataReceived(final byte[] data) {
        buffer.addData(data);

        switch (buffer.getHead()) {
            case (byte) 0xf0://复位应答
                // Drains the 2-byte reset replies; clear then drops any odd leftover byte before
                // the time is set.
                while (buffer.getSize() >= 2) {
                    buffer.getData(2);
                }
                buffer.clear();
                communicationManager.sendData(PM10Cmd.setTime());
                break;
            case (byte) 0xf3: //校时应答
                while (buffer.getSize() >= 3) {
                    buffer.getData(3);
                }
                buffer.clear();
                sendData(PM10Cmd.checkParamteter());
                break;
            case (byte) 0xf4://设备参数
                // The 18-byte parameter frame holds the device language in its second byte; a
                // shorter buffer leaves language unchanged.
                if (buffer.getSize() >= 18) {
                    if (buffer.getHead() == (byte) 0xf4) {
                        byte[] infoBytes = buffer.getData(18);
                        language = infoBytes[1];
                    }
                }
                lastPackageNum = 10;
                // When the SDK holds a set-parameter frame (head 0x85) it is written and its
                // second byte becomes the language, and the device's 0xf5 answer leads to the
                // storage request; otherwise the storage request goes out at once.
                if (ContecSdk.parameter[0] != (byte) 0x85) {
                    buffer.clear();
                    sendData(PM10Cmd.getStoreageInfo());
                } else {
                    sendData(ContecSdk.parameter);
                    language = ContecSdk.parameter[1];
                    buffer.clear();
                }
                break;
            case (byte) 0xf5: //设置参数应答
                while (buffer.getSize() >= 3) {
                    buffer.getData(3);
                }
                buffer.clear();

                lastPackageNum = 10;
                sendData(PM10Cmd.getStoreageInfo());

                break;
            case (byte) 0xe0://内存信息
                if (buffer.getHead() == (byte) 0xe0) {
                    byte[] infoBytes = buffer.getData(7);
                    // Each count is two 7-bit bytes, low first: bytes 0x05 and 0x01 give 5 | 1 <<
                    // 7 = 133.
                    allCount = ((infoBytes[2] & 0x007f) | (infoBytes[3] & 0x007f) << 7) & 0xffff;
                    unUpLoad = ((infoBytes[4] & 0x007f) | (infoBytes[5] & 0x007f) << 7) & 0xffff;

                    if (isDebug) {
                        Log.e(TAG, "一共有 " + allCount);
                        Log.e(TAG, "未上传 " + unUpLoad);

                    }
                    JSONObject count = new JSONObject();
                    JSONObject upCount = new JSONObject();
                    try {
                        count.put("TotalCount", allCount);
                        jsonArray.put(count);
                        upCount.put("NotUpload", unUpLoad);
                        jsonArray.put(upCount);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    break;
                }
                // With nothing left to upload the session ends here, delivering only the two
                // counts and an empty Data array.
                if (unUpLoad != 0) {
                    buffer.clear();
                    delay(100);
                    sendData(PM10Cmd.getDataInfo(4));
                } else {
                    //传输结束了
                    disconnect();
                    JSONObject resultJSOnObject = new JSONObject();
                    try {
                        resultJSOnObject.put("Root", "Data Received");
                        resultJSOnObject.put("Info", jsonArray);
                        resultJSOnObject.put("Data", dataJsonArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String jsonString = resultJSOnObject.toString();
                    callback.onCommunicateSussess(jsonString);
                }
                break;
            case (byte) 0xe5: //心电图上传
                if (buffer.getHead() == (byte) 0xe5) {
                    byte[] ecgByte = buffer.getData(18);
                    if (first) {
                        first = false;
                        buffer.clear();
                        delay(100);
                        sendData(PM10Cmd.getDataInfo(1));
                    } else {
                        delay(100);
                        buffer.clear();
                        // The header is queued now; its waveform bytes will land at the same index
                        // of bytesList.
                        DataSegment dataSegment = byteToDataSegment(ecgByte);
                        segmentsList.add(dataSegment);
                        sendData(PM10Cmd.getSingleData(0));
                    }
                } else {
                    break;
                }
                break;
            case (byte) 0xe6: //心电波形片段

                // Handles each whole 17-byte packet buffered; the break on resend leaves only this
                // loop, and the break after it ends the switch.
                while (buffer.getSize() >= 17) {
                    if (buffer.getHead() == (byte) 0xe6) {
                        byte[] ecgData = buffer.getData(17);
                        for (int i = 0; i < ecgData.length; i++) {
                            tempBytesList.add(ecgData[i]);
                        }

                        // A new group starts, so the expected packet index restarts at 0.
                        if (lastPackageNum == 10) {
                            lastPackageNum = 0;
                        }

                        // Packets of a group must carry indices 0 to 9 in order; after index 9
                        // lastPackageNum reaches 10 again, marking the group complete.
                        if (lastPackageNum == (ecgData[1] & 0x000f)) {
                            lastPackageNum++;
                        } else {
                            // Removes this group's bytes, the lastPackageNum accepted packets plus
                            // the one just added: with lastPackageNum 3, 4 × 17 = 68 bytes go,
                            // leaving earlier complete groups intact before the group is asked for
                            // again.
                            int keep = tempBytesList.size() - (lastPackageNum + 1) * ecgData.length;
                            lastPackageNum = 10;
                            first = true;
                            tempBytesList.subList(keep, tempBytesList.size()).clear();
                            buffer.clear();
                            Log.e(TAG, "重发当前组");
                            communicationManager.sendData(PM10Cmd.getSingleData(2));
                            break;
                        }

                        // A full group without the end flag (bit 0x40 of the second byte) asks for
                        // the next group with getSingleData(1).
                        if (lastPackageNum == 10 && (ecgData[1] & 0x0040) == 0) {
                            delay(20);
                            communicationManager.sendData(PM10Cmd.getSingleData(1));
                        } else if ((ecgData[1] & 0x0040) != 0 && buffer.getSize() == 0) {

                            currentCount++;

                            if (ContecSdk.isDelete) {
                                sendData(PM10Cmd.getSingleData(0x7f));
                            } else {
                                sendData(PM10Cmd.getSingleData(0x7e));
                            }
                            byte[] finalData = new byte[tempBytesList.size()];
                            for (int i = 0; i < finalData.length; i++) {
                                finalData[i] = tempBytesList.get(i);
                            }
                            bytesList.add(finalData);
                            tempBytesList.clear();
                            // More segments remain, so the next header request is sent from a new
                            // thread after 200 ms and this call returns without waiting.
                            if (currentCount < unUpLoad) {
                                if (isDebug) {
                                    Log.e(TAG, "请求下一个心电片段");
                                }
                                lastPackageNum = 10;
                                buffer.clear();
                                first = true;
                                new Thread() {
                                    @Override
                                    public void run() {
                                        try {
                                            sleep(200);
                                            sendData(PM10Cmd.getDataInfo(4));
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }.start();
                            } else {
                                if (ContecSdk.isDelete) {
                                    sendData(PM10Cmd.getSingleData(0x7f));
                                } else {
                                    sendData(PM10Cmd.getSingleData(0x7e));
                                }
                                //传输结束了
                                new Thread() {
                                    @Override
                                    public void run() {
                                        try {
                                            sleep(1000);
                                            disconnect();
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }.start();
                                onCommunicateSuccess();
                            }
                        }
                    } else {
                        break;
                    }
                }
                break;
        }
    }


    /**
     * Decodes each segment by pairing segmentsList[i] with bytesList[i], so both lists need the
     * same length and order; samples become a comma-joined string with a trailing comma, inside
     * the same Root/Info/Data envelope as the empty case in the 0xe0 branch.
     */
    private void onCommunicateSuccess() {
        for (int i = 0; i < segmentsList.size(); i++) {
            DataBean bean = new DataBean();
            DataSegment segment = segmentsList.get(i);
            bean.data = bytesArrayToShortArray(bytesList.get(i), Integer.parseInt(segment.size));
            bean.date = segment.date;
            bean.pr = segment.pr;
            bean.size = segment.size;
            bean.result = segment.result;
            bean.duration = segment.getDuration();
            realList.add(bean);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("PulseRate", bean.pr);
                jsonObject.put("Date", bean.date);
                jsonObject.put("Size", bean.size);
                jsonObject.put("Duration", bean.duration);
                jsonObject.put("Result", bean.result);
                StringBuffer stringBuffer = new StringBuffer();
                for (int j = 0; j < bean.data.length; j++) {
                    stringBuffer.append(bean.data[j]);
                    stringBuffer.append(",");
                }
                jsonObject.put("EcgDataArray", stringBuffer.toString());
                dataJsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject resultJSOnObject = new JSONObject();
        try {
            resultJSOnObject.put("Root", "Data Received");
            resultJSOnObject.put("Info", jsonArray);
            resultJSOnObject.put("Data", dataJsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String jsonString = resultJSOnObject.toString();
        callback.onCommunicateSussess(jsonString);

    }

    /**
     * Unpacks 17-byte 0xe6 packets into 15-bit samples, six per packet, up to size entries;
     * samples past size are dropped and short input leaves the rest 0. Bytes 4 to 15 give the low
     * 7 bits of each sample byte, and bytes 2 and 3 give their eighth bits in order.
     */
    private short[] bytesArrayToShortArray(byte[] packets, int size) {
        if (isDebug) {
            Log.e(TAG, "一组心电数据大小" + packets.length);
        }
        DataBuffer dataBuffer = new DataBuffer();
        dataBuffer.addData(packets);
        short[] ecgData = new short[size];
        int count = 0;
        while (dataBuffer.getSize() >= 17) {
            if (dataBuffer.getHead() == (byte) 0xe6) {
                byte[] ecgByte = dataBuffer.getData(17);
                // Sample 0 takes its low byte from byte 4 with bit 0 of byte 2 as bit 7, and its
                // high byte from byte 5 with bit 1 of byte 2; byte 4 = 0x10, byte 5 = 0x08, byte 2
                // = 0x01 give 0x90 | 0x08 << 8 = 0x0890.
                short databyte0 = (short) (((ecgByte[4] & 0x007f) | (ecgByte[2] & 0x0001) << 7) & 0x00ff);
                short databyte1 = (short) (((ecgByte[5] & 0x007f) | (ecgByte[2] & 0x0002) << 6) & 0x00ff);
                short data0 = (short) ((databyte0 | (databyte1 << 8)) & 0x7fff);
                ///处理index数组越界问题
                if (count < ecgData.length) {
                    ecgData[count] = data0;
                }
                short databyte2 = (short) (((ecgByte[6] & 0x007f) | (ecgByte[2] & 0x0004) << 5) & 0x00ff);
                short databyte3 = (short) (((ecgByte[7] & 0x007f) | (ecgByte[2] & 0x0008) << 4) & 0x00ff);
                short data1 = (short) ((databyte2 | (databyte3 << 8)) & 0x7fff);
                if (count + 1 < ecgData.length) {
                    ecgData[count + 1] = data1;
                }
                short databyte4 = (short) (((ecgByte[8] & 0x007f) | (ecgByte[2] & 0x0010) << 3) & 0x00ff);
                short databyte5 = (short) (((ecgByte[9] & 0x007f) | (ecgByte[2] & 0x0020) << 2) & 0x00ff);
                short data2 = (short) ((databyte4 | (databyte5 << 8)) & 0x7fff);
                if (count + 2 < ecgData.length) {
                    ecgData[count + 2] = data2;
                }
                short databyte6 = (short) (((ecgByte[10] & 0x007f) | (ecgByte[2] & 0x0040) << 1) & 0x00ff);
                // The seventh eighth-bit comes from bit 6 of byte 2; from here bits 0 to 4 of byte
                // 3 supply the rest.
                short databyte7 = (short) (((ecgByte[11] & 0x007f) | (ecgByte[3] & 0x0001) << 7) & 0x00ff);
                short data3 = (short) ((databyte6 | (databyte7 << 8)) & 0x7fff);
                if (count + 3 < ecgData.length) {
                    ecgData[count + 3] = data3;
                }
                short databyte8 = (short) (((ecgByte[12] & 0x007f) | (ecgByte[3] & 0x0002) << 6) & 0x00ff);
                short databyte9 = (short) (((ecgByte[13] & 0x007f) | (ecgByte[3] & 0x0004) << 5) & 0x00ff);
                short data4 = (short) ((databyte8 | (databyte9 << 8)) & 0x7fff);
                if (count + 4 < ecgData.length) {
                    ecgData[count + 4] = data4;
                }
                short databyte10 = (short) (((ecgByte[14] & 0x007f) | (ecgByte[3] & 0x0008) << 4) & 0x00ff);
                short databyte11 = (short) (((ecgByte[15] & 0x007f) | (ecgByte[3] & 0x0010) << 3) & 0x00ff);
                short data5 = (short) ((databyte10 | (databyte11 << 8)) & 0x7fff);
                if (count + 5 < ecgData.length) {
                    ecgData[count + 5] = data5;
                }
                count += 6;

            }

        }

        return ecgData;
    }


    /**
     * Reads an 18-byte 0xe5 header: bytes 1 to 6 are the timestamp (year offset from 2000), bytes
     * 7 to 8 the pulse rate and 15 to 16 the sample count as 14-bit values, and bytes 9 to 14 the
     * result codes; any other head leaves every field null.
     */
    private DataSegment byteToDataSegment(byte[] ecgByte) {
        DataSegment dataSegment = new DataSegment();

        if (isDebug) {
            Log.e(TAG, "e5包数据信息 " + Utils.bytesToHexString(ecgByte));
        }

        if (ecgByte[0] == (byte) 0xe5) {

            int year = (ecgByte[1] & 0x007f) + 2000;
            int month = ecgByte[2] & 0x000f;
            int day = ecgByte[3] & 0x001f;
            int hour = ecgByte[4] & 0x001f;
            int min = ecgByte[5] & 0x003f;
            int second = ecgByte[6] & 0x003f;
            dataSegment.date = year + "-" + convertFomat(month) + "-" + convertFomat(day) + " " + convertFomat(hour) + ":" + convertFomat(min) + ":" + convertFomat(second);

            int pulseLow = ecgByte[7] & 0x007f;
            int pulseHigh = ecgByte[8] & 0x007f;
            // Precedence makes this pulseLow | ((pulseHigh << 7) & 0xffff); 0x48 and 0x00 give 72.
            dataSegment.pr = "" + (pulseLow | pulseHigh << 7 & 0xffff);

            //结果串的编号
            StringBuffer resultBuffer = new StringBuffer();
            byte preResult = (byte) (ecgByte[9] & 0x007f);

            if (isDebug) {
                Log.e(TAG, "结果串的数据 = " + Utils.bytesToHexString(ecgByte[9]));
            }

            String firstResult = resultText(ecgByte[9]);
            if (firstResult != null) {
                resultBuffer.append(firstResult);
                resultBuffer.append(" ");
            }
            // Codes in bytes 10 to 14 add text only when they differ from the previous byte and
            // are non-zero, so repeats and 0 padding add nothing; each text is followed by a
            // space.
            for (int i = 10; i < 15; i++) {
                if (isDebug) {
                    Log.e(TAG, "结果串的数据 = " + Utils.bytesToHexString(ecgByte[i]));
                }
                if ((ecgByte[i] & 0x007f) != preResult) {
                    if (ecgByte[i] != 0) {
                        String itemResult = resultText(ecgByte[i]);
                        if (itemResult != null) {
                            resultBuffer.append(itemResult);
                            resultBuffer.append(" ");
                        }
                    }
                }
                preResult = ecgByte[i];
            }

            dataSegment.result = resultBuffer.toString();

            int sizeLow = ecgByte[15] & 0x007f;
            int sizeHigh = ecgByte[16] & 0x007f;
            // sizeLow 0x44 and sizeHigh 0x13 give 68 + 19 × 128 = 2500, which getDuration reports
            // as 10S.
            int size = (sizeLow | sizeHigh << 7 & 0xffff);
            dataSegment.size = size + "";
        }

        return dataSegment;
    }

    /**
     * Returns null for codes outside the table, and callers skip those; language 0 selects
     * Chinese, any other value English.
     */
    private String resultText(int code) {
        String[] results = language == 0 ? chineseResult : englishResult;
        if (code < 0 || code >= results.length) {
            return null;
        }
        return results[code];
    }

    /**
     * Sleeps on the calling thread, which in onDataReceived is the thread delivering device data.
     */
    private void delay(int mills) {
        try {
            Thread.sleep(mills);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
