/*
 * Keeps received bytes in one array that each append replaces with a longer copy and each read
 * replaces with the remaining tail; each method holds the lock alone, so a size check followed by
 * a read is not atomic.
 */
package test.com.contec_pm_sdk.tools;

import java.util.Arrays;

/**
 * Receive buffer of the device drivers: bytes are appended as they arrive and taken off the
 * front frame by frame.
 */
public class DataBuffer {
    private byte[] data = new byte[0];

    public synchronized void addData(byte[] bytes) {
        byte[] joined = Arrays.copyOf(data, data.length + bytes.length);
        System.arraycopy(bytes, 0, joined, data.length, bytes.length);
        data = joined;
    }

    /**
     * Removes and returns the first n bytes, or all of them when fewer are held.
     */
    public synchronized byte[] getData(int n) {
        // n must not be negative: Arrays.copyOf would then throw NegativeArraySizeException.
        n = Math.min(n, data.length);
        byte[] head = Arrays.copyOf(data, n);
        data = Arrays.copyOfRange(data, n, data.length);
        return head;
    }

    /**
     * The first byte, or 0 when the buffer is empty.
     */
    public synchronized byte getHead() {
        // A stored zero byte looks the same as an empty buffer, so check getSize first.
        return data.length == 0 ? 0 : data[0];
    }

    public synchronized int getSize() {
        return data.length;
    }

    public synchronized void clear() {
        data = new byte[0];
    }
}
