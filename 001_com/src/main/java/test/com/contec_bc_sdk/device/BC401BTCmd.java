/*
 * Builds the byte frames sent to the device: a command byte of 0x80 or above followed by payload
 * bytes. Each call allocates a new array, stores it in the shared static cmd and returns it, so
 * frames returned earlier stay intact. The two-byte frames pair the command byte with its low
 * seven bits, which is what checkSum would yield for them.
 */
package test.com.contec_bc_sdk.device;

import android.util.Log;

import java.util.Calendar;

public class BC401BTCmd {

    static byte[] cmd;

    public static byte[] reset() {
        cmd = new byte[]{(byte) 0x80, 0x00};
        return cmd;
    }

    public static byte[] checkId() {
        cmd = new byte[]{(byte) 0x81, 0x01};
        return cmd;
    }

    public static byte[] checkVersion() {
        cmd = new byte[]{(byte) 0x82, 0x02};
        return cmd;
    }

    /**
     * Fills a 10-byte frame from the local clock and ends it with a checksum. The millisecond
     * count is split into bits 0..6 and bits 8..14, so 999 (0x3E7) gives 0x67 and 0x03.
     */
    public static byte[] setTime() {
        cmd = new byte[10];
        Calendar calendar = Calendar.getInstance();

        cmd[0] = (byte) 0x83;

        int year = calendar.get(Calendar.YEAR);
        cmd[1] = (byte) (year - 2000 & 0x7f);
        Log.e("year = ", cmd[1] + "");

        int month = calendar.get(Calendar.MONTH) + 1;
        cmd[2] = (byte) (month & 0x0f);
        Log.e("month = ", cmd[2] + "");

        int day = calendar.get(Calendar.DAY_OF_MONTH);
        cmd[3] = (byte) (day);
        Log.e("day = ", cmd[3] + "");

        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        cmd[4] = (byte) (hours);
        Log.e("hour = ", cmd[4] + "");

        int minite = calendar.get(Calendar.MINUTE);
        cmd[5] = (byte) minite;
        Log.e("min = ", cmd[5] + "");

        int second = calendar.get(Calendar.SECOND);
        cmd[6] = (byte) second;
        Log.e("second = ", cmd[6] + "");

        int miliSeconds = calendar.get(Calendar.MILLISECOND);
        cmd[7] = (byte) (miliSeconds & 0x7f);
        Log.e("lowmills = ", cmd[7] + "");
        cmd[8] = (byte) (miliSeconds >> 8 & 0x7f);
        Log.e("highmills = ", cmd[8] + "");
        cmd[9] = (byte) (checkSum(cmd) & 0x7f);
        return cmd;
    }

    /**
     * Adds the low seven bits of every byte except the last, which is the slot for the result,
     * wrapping at 8 bits; callers mask the sum to 7 bits. For getStoreageInfo: 0x90 & 0x7f = 0x10,
     * plus 0, gives 0x10.
     */
    private static byte checkSum(byte[] data) {
        byte sum = 0;
        for (int i = 0; i < data.length - 1; i++) {
            sum = (byte) (sum + (data[i] & 0x7f));
        }
        return sum;
    }

    public static byte[] checkParamteter() {
        cmd = new byte[]{(byte) 0x84, 0x04};
        return cmd;
    }

    public static byte[] checkPower() {
        cmd = new byte[]{(byte) 0x86, 0x06};
        return cmd;
    }

    public static byte[] powerOff() {
        cmd = new byte[]{(byte) 0x87, 0x07};
        return cmd;
    }

    public static byte[] checkSerialNumber() {
        cmd = new byte[]{(byte) 0x88, 0x08};
        return cmd;
    }

    public static byte[] checkTime() {
        cmd = new byte[]{(byte) 0x89, 0x09};
        return cmd;
    }

    public static byte[] getStoreageInfo() {
        cmd = new byte[3];

        cmd[0] = (byte)0x90;
        cmd[1] = 0x00;
        cmd[2] = (byte)(checkSum(cmd) & 0x7f);
        return cmd;
    }



    public static byte[] getSingleData(int index) {

        cmd = new byte[3];
        cmd[0] = (byte)0x91;
        cmd[1] = (byte)(index);
        cmd[2] = (byte)(checkSum(cmd) & 0x7f);
        return cmd;
    }


    /**
     * onDataReceived passes 0 to start, 1 for the next group and 2 to repeat the current group.
     */
    public static byte[] getAllData(int n) {
        cmd = new byte[3];
        cmd[0] = (byte)0x92;
        cmd[1] = (byte)(n);
        cmd[2] = (byte)(checkSum(cmd) & 0x7f);
        return cmd;
    }


    /**
     * Two bytes only. The checksum covers just 0x93, giving 0x13.
     */
    public static byte[] deleteAllData() {
        cmd = new byte[2];
        cmd[0] = (byte)0x93;
        cmd[1] = (byte)(checkSum(cmd) & 0x7f);
        return cmd;
    }

}
