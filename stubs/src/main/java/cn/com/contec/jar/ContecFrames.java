// Stand-in helper shared by the Contec device jar stand-ins (no class of those jars): builds and
// reads their frames 0xAA, code, payload length, payload.
package cn.com.contec.jar;

import java.io.ByteArrayOutputStream;

public abstract class ContecFrames {
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

    public static byte[] frame(int command, byte[] payload) {
        byte[] frame = new byte[3 + payload.length];
        frame[0] = (byte) 0xAA;
        frame[1] = (byte) command;
        frame[2] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 3, payload.length);
        return frame;
    }

    public static byte[] frame(int command, int... payload) {
        byte[] bytes = new byte[payload.length];
        for (int i = 0; i < payload.length; i++) {
            bytes[i] = (byte) payload[i];
        }
        return frame(command, bytes);
    }

    /**
     * Hands each whole frame in the bytes so far to onFrame and returns the code of the last one
     * (0 to 255), 0 when none is whole yet. Bytes of an unfinished frame wait for the next call.
     */
    protected int readFrames(byte[] buffer, int length) {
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
            onFrame(code, b, i + 3, end);
            i = end;
        }
        pending.reset();
        pending.write(b, i, b.length - i);
        return code;
    }

    /** One whole frame: its code and its payload, b[start] up to b[end - 1]. */
    protected abstract void onFrame(int code, byte[] b, int start, int end);
}
