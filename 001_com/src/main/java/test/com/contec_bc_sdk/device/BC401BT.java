/*
 * Runs a data-download session with a device through a BaseCommunicateManager. Each reply arrives
 * in onDataReceived, is added to a DataBuffer and is handled by its first byte. Each handled reply
 * sends the next BC401BTCmd command, so the device's replies drive the order of steps. 16-byte
 * record frames are decoded by byteToDataBean and gathered in tempList until a group is confirmed,
 * then moved to realList. communicateSuccess turns realList into a JSON report for the callback.
 * setCommunicationManager must run before connect, sendData or syncData, since all three call
 * through that manager.
 */
package test.com.contec_bc_sdk.device;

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

public class BC401BT extends ContecDevice implements ContectDeviceInterface {

    String TAG = "BC401BT";

    /**
     * Set by setCommunicationManager; every connect, disconnect and send in this class goes
     * through it.
     */
    BaseCommunicateManager communicationManager;

    /**
     * Stored by connect; receives the final JSON string from onDataReceived or communicateSuccess.
     */
    private CommunicateCallback callback;

    /**
     * Only gates log output; being private and never assigned here, it stays false.
     */
    private boolean isDebug = false;

    int packageCount = 0;

    /**
     * Total record count from the latest 0xE0 reply, reported in the Info array as TotalCount.
     */
    int allCount = 0;

    int currentCount = 0;

    /**
     * Count of not-uploaded records from the 0xE0 reply; zero ends the session without asking for
     * any record.
     */
    int unUpLoad = 0;

    /**
     * Sequence number expected for the next 0xE2 packet. It runs 0..9 within a group, and 10 marks
     * both "group not started" and "group of ten complete".
     */
    int lastPackageNum = 10;

    /**
     * Holds the TotalCount and NotUpload entries. This class never resets it, so each further 0xE0
     * reply appends two more entries.
     */
    private JSONArray jsonArray = new JSONArray();

    /**
     * Per-record JSON objects filled by communicateSuccess and replaced with a fresh array after
     * each report.
     */
    private JSONArray dataJsonArray = new JSONArray();

    /**
     * Receives every incoming chunk; onDataReceived reads its first byte to choose a case and
     * takes fixed-size frames from it.
     */
    DataBuffer buffer = new DataBuffer();

    /**
     * 数据缓冲区，保证一组数据的连续性
     */
    public List<DataBean> tempList = new ArrayList<>();

    /**
     * 真实数据缓存，将需要的数据全部存入到里边，用于最终的解析
     */
    public List<DataBean> realList = new ArrayList<>();

    boolean first = true;

    @Override
    public void connect(CommunicateCallback callback) {
        this.callback = callback;
        communicationManager.connect(getDevice(), callback);
    }

    @Override
    public void disconnect() {
        communicationManager.disconnect();
    }

    @Override
    public void sendData(byte[] data) {
        communicationManager.sendData(data);
    }

    @Override
    public void readtimeData() {
        Log.e(TAG, "不支持实时的设备");
    }

    /**
     * Each case takes whole frames of its own size and then sends the next command in the chain;
     * an unknown first byte leaves the buffer untouched.
     */
    @Override
    public void onDataReceived(byte[] data) {
        buffer.addData(data);
        switch (buffer.getHead()) {
            case (byte) 0xF0:
                // The 2-byte reply carries nothing used here. Its frames are drained, leftovers
                // dropped, and the device is sent the current time.
                while (buffer.getSize() >= 2) {
                    byte[] goodData = buffer.getData(2);
                }
                buffer.clear();
                communicationManager.sendData(BC401BTCmd.setTime());
                break;
            case (byte) 0xF3:
                // Same for the 3-byte reply. The group counter is reset to 10 so the first 0xE2
                // packet starts at sequence 0, then storage info is requested.
                while (buffer.getSize() >= 3) {
                    byte[] goodData = buffer.getData(3);
                }
                buffer.clear();
                lastPackageNum =10;
                sendData(BC401BTCmd.getStoreageInfo());
                break;
            case (byte) 0xE0:
                while (buffer.getSize() >= 7) {
                    byte[] goodData = buffer.getData(7);

                    // Each count spans two bytes of 7 data bits, low byte first. For example,
                    // bytes 0x05 and 0x01 give 5 | (1 << 7) = 133.
                    allCount = (goodData[2] & 0x7f) | ((goodData[3] & 0x7f) << 7 & 0xFFFF);
                    unUpLoad = (goodData[4] & 0x7f) | ((goodData[5] & 0x7f) << 7 & 0xFFFF);
                }
                if (isDebug) {
                    Log.e(TAG, "一共有 " + allCount);
                    Log.e(TAG, "未上传 " + unUpLoad);
                }

                JSONObject totalCount = new JSONObject();
                try {
                    totalCount.put("TotalCount", allCount);
                    jsonArray.put(totalCount);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                JSONObject notUploadCount = new JSONObject();
                try {
                    notUploadCount.put("NotUpload", unUpLoad);
                    jsonArray.put(notUploadCount);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // When records are waiting, the buffer is cleared and the thread blocks for 100
                // ms. ContecSdk.dataType then chooses the request: 0 asks for grouped data from
                // the start, 1 for record 0 singly.
                if (unUpLoad != 0) {
                    buffer.clear();

                    delay(100);

                    if (ContecSdk.dataType == 0) {
                        sendData(BC401BTCmd.getAllData(0));
                    } else if (ContecSdk.dataType == 1) {
                        sendData(BC401BTCmd.getSingleData(0));
                    }

                } else {
                    // Nothing to fetch, so the link is closed. The report holds only the Info
                    // counts and an empty array under the key BloodPressureData, while
                    // communicateSuccess uses the key Data.
                    disconnect();

                    JSONObject root = new JSONObject();
                    try {
                        root.put("Root", "Data Received");
                        root.put("Info", jsonArray);
                        root.put("BloodPressureData", dataJsonArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String json = root.toString();
                    callback.onCommunicateSussess(json);
                }
                break;

            case (byte) 0xE1:
                // Each 16-byte frame is decoded into tempList. A frame with bit 0x40 of byte 1 set
                // that also leaves the buffer empty completes the transfer and reports.
                while (buffer.getSize() >= 16) {
                    // If the head is not 0xE1, the loop stops and the remaining bytes stay
                    // buffered.
                    if (buffer.getHead() == (byte) 0xE1) {
                        byte[] goodData = buffer.getData(16);
                        DataBean bean = byteToDataBean(goodData);
                        tempList.add(bean);

                        if ((goodData[1] & 0x40) != 0 && buffer.getSize() == 0) {
                            realList.addAll(tempList);
                            tempList.clear();
                            communicateSuccess();
                        }
                    } else {
                        break;
                    }
                }
                break;

            case (byte) 0xE2:

                // Grouped records arrive as 16-byte packets numbered 0..9 in the low nibble of
                // byte 1.
                while (buffer.getSize() >= 16) {
                    if (buffer.getHead() == (byte) 0xE2) {
                        byte[] goodData = buffer.getData(16);
                        DataBean bean = byteToDataBean(goodData);
                        tempList.add(bean);
                        // A value of 10 means a new group is starting, so the expected number
                        // restarts at 0.
                        if (lastPackageNum == 10){
                            lastPackageNum = 0;
                        }

                        // For example, packets 0, 1 and 2 raise the counter to 3. A packet
                        // numbered 4 then drops the partial group and the buffer and asks again
                        // with getAllData(2). The continue ends the loop, since the buffer is now
                        // empty.
                        if (lastPackageNum == (goodData[1] & 0x0f)) {
                            lastPackageNum++;
                        } else {
                            lastPackageNum = 10;
                            tempList.clear();
                            buffer.clear();
                            Log.e(TAG,"重发当前组");
                            communicationManager.sendData(BC401BTCmd.getAllData(2));
                            continue;
                        }

                        // After packet 9 the counter is back at 10. With bit 0x40 clear the group
                        // is complete and more follow, so it moves to realList and getAllData(1)
                        // requests the next group.
                        if (lastPackageNum == 10 && (goodData[1] & 0x40) == 0) {
                            for (int i = 0; i < tempList.size(); i++) {
                                realList.add(tempList.get(i));
                            }
                            tempList.clear();

                            if (isDebug) {
                                Log.e(TAG,"请求下一组");
                            }

                            buffer.clear();
                            sendData(BC401BTCmd.getAllData(1));

                        }
                        else if ((goodData[1] & 0x40) != 0 && buffer.getSize() == 0) {
                            // Bit 0x40 set with nothing left buffered marks the last packet, even
                            // mid-group. The collected packets join realList and the whole set is
                            // reported.
                            for (int i = 0; i < tempList.size(); i++) {
                                realList.add(tempList.get(i));
                            }
                            tempList.clear();
                            buffer.clear();

                            if (isDebug) {
                                Log.e(TAG, "共有数据" + realList.size());
                            }
                            communicateSuccess();
                        }


                    } else {
                        break;
                    }
                }
                break;

            default:
                break;

        }
    }

    /**
     * Every record in realList becomes a JSON object with the same field names. These are wrapped
     * with the Info counts and sent to the callback.
     */
    private void communicateSuccess() {

        for (int i = 0; i < realList.size(); i++) {
            JSONObject info = new JSONObject();
            DataBean bean = realList.get(i);
            try {
                info.put("Date", bean.date);
                info.put("URO", bean.URO);
                info.put("BLD", bean.BLD);
                info.put("BIL", bean.BIL);
                info.put("KET", bean.KET);
                info.put("GLU", bean.GLU);
                info.put("PRO", bean.PRO);
                info.put("PH", bean.PH);
                info.put("NIT", bean.NIT);
                info.put("LEU", bean.LEU);
                info.put("SG", bean.SG);
                info.put("VC", bean.VC);
                info.put("MAL", bean.MAL);
                info.put("CR", bean.CR);
                info.put("UCA", bean.UCA);
                dataJsonArray.put(info);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        JSONObject root = new JSONObject();

        try {
            root.put("Root", "Data Received");
            root.put("Info", jsonArray);
            root.put("Data", dataJsonArray);
        } catch (JSONException e) {

            e.printStackTrace();
        }

        // The follow-up command depends on ContecSdk.isDelete: deleteAllData, or otherwise
        // getSingleData(126).
        if (ContecSdk.isDelete) {
            sendData(BC401BTCmd.deleteAllData());

        } else {
            sendData(BC401BTCmd.getSingleData(126));
        }

        // The link is closed one second later on a separate thread, leaving time for the command
        // just sent while this method returns at once.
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
        // The string is built before realList is cleared and dataJsonArray replaced. The report
        // therefore keeps these records, while the next session starts empty.
        String json = root.toString();
        realList.clear();
        dataJsonArray = new JSONArray();
        callback.onCommunicateSussess(json);
        Log.e("", "数据传输完毕");
    }

    @Override
    public void syncData() {
        // Starts the exchange with the reset command; all later steps follow from replies handled
        // in onDataReceived.
        Log.e(TAG, "发送复位命令");
        communicationManager.sendData(BC401BTCmd.reset());
    }

    @Override
    public void setCommunicationManager(BaseCommunicateManager communicationManager) {
        this.communicationManager = communicationManager;
    }


    /**
     * Byte 1 holds the flags, bytes 2..7 the timestamp, and bytes 8..14 two 3-bit values each:
     * bits 0..2 and bits 3..5.
     */
    private DataBean byteToDataBean(byte[] data) {

        DataBean dataBean = new DataBean();

        // The year is a 7-bit offset from 2000, so byte 0x18 gives 2024. The masks limit month to
        // 0..15, day and hour to 0..31, and minute and second to 0..63.
        int year = (data[2] & 0x7f) + 2000;
        int month = data[3] & 0x0f;
        int day = data[4] & 0x1f;
        int hour = data[5] & 0x1f;
        int minute = data[6] & 0x3f;
        int second = data[7] & 0x3f;

        String dateTempStr = "";

        dateTempStr = year + "-" + convertFomat(month) + "-" + convertFomat(day) + " " + convertFomat(hour) + ":" + convertFomat(minute) + ":" + convertFomat(second);

        dataBean.date = dateTempStr;


        // For example, byte 8 = 0x1A splits into 0x1A & 0x07 = 2 for URO and (0x1A & 0x38) >> 3 =
        // 3 for BLD.
        int uroTemp = data[8] & 0x07;
        int bldTemp = (data[8] & 0x38) >> 3;

        int bilTemp = data[9] & 0x07;
        int ketTemp = (data[9] & 0x38) >> 3;

        int gluTemp = data[10] & 0x07;
        int proTemp = (data[10] & 0x38) >> 3;

        int phTemp = data[11] & 0x07;
        int nitTemp = (data[11] & 0x38) >> 3;

        int leuTemp = data[12] & 0x07;
        int sgTemp = (data[12] & 0x38) >> 3;

        int vcTemp = data[13] & 0x07;
        int malTemp = (data[13] & 0x38) >> 3;

        int crTemp = data[14] & 0x07;
        int ucaTemp = (data[14] & 0x38) >> 3;


        // URO reads raw 0 as Norm and raw n as n+, so raw 3 gives 3+.
        if (uroTemp == 0) {
            dataBean.URO = "Norm";
        } else {
            if (uroTemp == 1) {
                dataBean.URO = uroTemp + "+";
            } else {
                dataBean.URO = uroTemp + "+";
            }
        }

        if (bldTemp == 0) {
            dataBean.BLD = "-";
        } else {

            if (bldTemp >= 2) {
                // For BLD, as for GLU below, raw 1 means trace ("+-") and raw n ≥ 2 means (n-1)+.
                dataBean.BLD = (bldTemp - 1) + "+";
            } else {
                dataBean.BLD = "+-";
            }

        }

        // BIL and KET have no trace step: raw 0 gives "-" and raw n gives n+.
        if (bilTemp == 0) {
            dataBean.BIL = "-";
        } else {
            dataBean.BIL = bilTemp + "+";
        }

        if (ketTemp == 0) {
            dataBean.KET = "-";
        } else {
            dataBean.KET = ketTemp + "+";
        }

        if (gluTemp == 0) {
            dataBean.GLU = "-";
        } else {
            if (gluTemp >= 2) {
                dataBean.GLU = (gluTemp - 1) + "+";
            } else if (gluTemp == 1) {
                dataBean.GLU = "+-";
            } else if (gluTemp >= 2) {
                dataBean.GLU = (gluTemp - 1) + "+";
            }
        }

        // PRO, LEU, VC, CR and UCA use the same 0 / +- / (n-1)+ scale as BLD and GLU, so raw 4
        // gives 3+.
        if (proTemp == 0) {
            dataBean.PRO = "-";
        } else {
            if (proTemp >= 2) {
                dataBean.PRO = (proTemp - 1) + "+";
            } else if (proTemp == 1) {
                dataBean.PRO = "+-";
            } else if (proTemp == 2) {
                dataBean.PRO = (proTemp - 1) + "+";
            }
        }

        // pH is the 3-bit value plus 5, so raw 0..7 maps to 5..12; raw 2 gives 7.
        int phTempLast = phTemp + 5;

        dataBean.PH = phTempLast + "";

        // NIT, like MAL below, is only "-" for 0 and "+" for any other value.
        if (nitTemp == 0) {
            dataBean.NIT = "-";
        } else {
            dataBean.NIT = "+";
        }

        if (leuTemp == 0) {
            dataBean.LEU = "-";
        } else {
            if (leuTemp >= 2) {
                dataBean.LEU = (leuTemp - 1) + "+";
            } else if (leuTemp == 1) {
                dataBean.LEU = "+-";
            } else if (leuTemp == 2) {
                dataBean.LEU = (leuTemp - 1) + "+";
            }
        }


        // SG has six steps. Raw 6 or 7 matches no case and leaves SG null, which the JSON put then
        // omits.
        switch (sgTemp) {
            case 0:
                dataBean.SG = "<=1.005";
                break;
            case 1:
                dataBean.SG = "1.010";
                break;
            case 2:
                dataBean.SG = "1.015";
                break;
            case 3:
                dataBean.SG = "1.020";
                break;
            case 4:
                dataBean.SG = "1.025";
                break;
            case 5:
                dataBean.SG = ">=1.030";
                break;
        }

        if (vcTemp == 0) {
            dataBean.VC = "-";
        } else {
            if (vcTemp >= 2) {
                dataBean.VC = (vcTemp - 1) + "+";
            } else if (vcTemp == 1) {
                dataBean.VC = "+-";
            } else if (vcTemp == 2) {
                dataBean.VC = (vcTemp - 1) + "+";
            }
        }

        if (malTemp == 0) {
            dataBean.MAL = "-";
        } else {
            dataBean.MAL = "+";
        }

        if (crTemp == 0) {
            dataBean.CR = "-";
        } else {
            if (crTemp >= 2) {
                dataBean.CR = (crTemp - 1) + "+";
            } else if (crTemp == 1) {
                dataBean.CR = "+-";
            } else if (crTemp == 2) {
                dataBean.CR = (crTemp - 1) + "+";
            }
        }

        if (ucaTemp == 0) {
            dataBean.UCA = "-";
        } else {
            if (ucaTemp >= 2) {
                dataBean.UCA = (ucaTemp - 1) + "+";
            } else if (ucaTemp == 1) {
                dataBean.UCA = "+-";
            } else if (ucaTemp == 2) {
                dataBean.UCA = (ucaTemp - 1) + "+";
            }
        }

        return dataBean;
    }

    /**
     * One decoded record, with every field already formatted as the text that goes into the JSON
     * output.
     */
    public class DataBean {
        public String date;
        public String URO;
        public String BLD;
        public String BIL;
        public String KET;
        public String GLU;
        public String PRO;
        public String PH;
        public String NIT;
        public String LEU;
        public String SG;
        public String VC;
        public String MAL;
        public String CR;
        public String UCA;
    }

    /**
     * Blocks the calling thread. An interrupt is only printed, so the wait may end early.
     */
    private void delay(int milles) {
        try {
            Thread.sleep(milles);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
