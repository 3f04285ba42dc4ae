/*
 * Builds the command frames PM10 sends to the recorder: a head byte with bit 7 set, payload bytes,
 * and a checksum byte last. Each builder allocates a new array, stores it in the shared static cmd
 * and returns it. The two-byte commands carry their checksum inline, as 0x84 & 0x7f gives the 0x04
 * that follows it.
 */
package test.com.contec_pm_sdk.device;

import android.util.Log;

import java.util.Calendar;

public class PM10Cmd {
    /**
     * Holds whichever frame was built last and is overwritten by every builder call; callers use
     * the returned array.
     */
    static byte[] cmd;
    //reset command
    public static byte[] reset() {
        cmd = new byte[]{(byte)0x80,0x00};
        return cmd;
    }
    //checkID command
    public static byte[] checkId() {
        cmd = new byte[]{(byte)0x81,0x01};
        return cmd;
    }
    //checkversion command
    public static byte[] checkVersion() {
        cmd = new byte[]{(byte)0x82,0x02};
        return cmd;
    }
    //setTime command = 10 bytes
    public static byte[] setTime() {
        // Encodes the current local time: year minus 2000, Calendar's zero-based month plus 1,
        // then day, hour, minute, second, and the milliseconds split over bytes 7 and 8, with the
        // checksum over bytes 0 to 8.
        cmd = new byte[10];
        //get time
        Calendar mCalendar = Calendar.getInstance();

        cmd[0] = (byte) 0x83;
        //year
        int year = mCalendar.get(Calendar.YEAR);
        cmd[1] = (byte)(year-2000 & 0x007f);//7bits
        Log.e("year = ",""+cmd[1]);
        //month
        int month = mCalendar.get(Calendar.MONTH)+1;
        cmd[2] = (byte)(month & 0x000f);//4bits
        Log.e("month = ",""+cmd[2]);
        //date
        int date = mCalendar.get(Calendar.DATE);
        cmd[3] = (byte)(date);//5bits
        Log.e("day = ",""+cmd[3]);
        //hour
        int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
        cmd[4] = (byte)(hour);//5bits
        Log.e("hour = ",""+cmd[4]);
        //minute
        int min = mCalendar.get(Calendar.MINUTE);
        cmd[5] = (byte) (min);//6bits
        Log.e("min = ",""+cmd[5]);
        //second
        int second = mCalendar.get(Calendar.SECOND);
        cmd[6] = (byte) (second);//6bits
        Log.e("second = ",""+cmd[6]);
        //millsecond
        int mills = mCalendar.get(Calendar.MILLISECOND);
        cmd[7] = (byte) (mills & 0x007f);//lowMills 7bits
        Log.e("lowmills = ",""+cmd[7]);
        // The high part is mills shifted right by 8 and masked to 7 bits; 300 ms (0x12C) gives
        // 0x2C in byte 7 and 0x01 in byte 8.
        cmd[8] = (byte) (mills >> 8 & 0x007f);//highmills 7bits
        Log.e("highmills = ",""+cmd[8]);


        //checkSum
        cmd[9] = (byte) (checkSum(cmd) & 0x007f);

        return cmd;
    }

    //check the cmd checkSum
    private static byte checkSum(byte[] cmd) {
        // Adds the low 7 bits of each byte except the last, which is the checksum slot; the byte
        // sum wraps and callers keep its low 7 bits, so getStoreageInfo gives 0x10 + 0x03 = 0x13.
        byte result = 0;
        for (int i = 0; i < cmd.length-1; i++) {
            result += (cmd[i] & 0x007f);
        }
        return result;
    }
    //Check equipment parameters cmd = 2 bytes
    public static byte[] checkParamteter() {
        cmd = new byte[]{(byte) 0x84,0x04};
        return cmd;
    }

    /*
    Set equipment parameters cmd = 14 bytes
     */
    public static byte[] setParameter(int date,int hour,int min,int monotr,int power,int waveSave, int chinese) {
        // Bytes 8 to 12 stay 0 and byte 7 is 0x55 only when chinese is 1; only date is masked to 7
        // bits, the other arguments are cast as given.
        cmd = new byte[14];
        //cmd ＝ 0x85
        cmd[0] = (byte) 0x85;
        cmd[1] = (byte)(date & 0x007f);//7bits
        cmd[2] = (byte)hour;
        cmd[3] = (byte)min;
        cmd[4] = (byte)monotr;
        cmd[5] = (byte)power;
        cmd[6] = (byte)waveSave;
        if (chinese == 1) {
            cmd[7] = (byte)0x55;
        } else {
            cmd[7] = (byte)0x00;
        }

        //checkSum
        cmd[13] = (byte) (checkSum(cmd) & 0x007f);

        return cmd;
    }
    //check power
    public static byte[] checkPower() {
        cmd = new byte[]{(byte) 0x86,0x06};
        return cmd;
    }
    //powerOff
    public static byte[] powerOff() {
        cmd = new byte[]{(byte) 0x87,0x07};
        return cmd;
    }
    //checkSerialNumber
    public static byte[] checkSerialNumber() {
        cmd = new byte[]{(byte) 0x88,0x08};
        return cmd;
    }
    //checkTime
    public static byte[] checkTime() {
        cmd = new byte[]{(byte) 0x89,0x09};
        return cmd;
    }
    //Get ECG storage information cmd = 3 bytes
    public static byte[] getStoreageInfo() {
        cmd = new byte[3];
        cmd[0] = (byte) 0x90;
        cmd[1] = 0x03;
        //checkSum
        cmd[2] = (byte) (checkSum(cmd) & 0x007f);

        return cmd;
    }
    //Get the ECG data header cmd = 3 bytes
    public static byte[] getDataInfo(int type) {
        // PM10 sends type 4 and then type 1 while fetching a segment header; type 4 gives checksum
        // 0x15 + 4 = 0x19.
        cmd = new byte[3];
        cmd[0] = (byte) 0x95;
        cmd[1] = (byte)type;
        //checkSum
        cmd[2] = (byte) (checkSum(cmd) & 0x007f);
        return cmd;
    }
    //Get a piece of ECG data cmd = 3 bytes
    public static byte[] getSingleData(int isReceiver) {
        // PM10 passes 0 for the first group, 1 for the next, 2 to repeat a group and 0x7e or 0x7f
        // after the end; 0x7f sums to 0x16 + 0x7f = 0x95, kept as checksum 0x15.
        cmd = new byte[3];
        cmd[0] = (byte) 0x96;
        cmd[1] = (byte)isReceiver;
        //checkSum
        cmd[2] = (byte) (checkSum(cmd) & 0x007f);

        return cmd;
    }
}
