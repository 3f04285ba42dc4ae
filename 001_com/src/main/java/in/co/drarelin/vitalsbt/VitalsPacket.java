/*
 * Builds and serialises the command frames sent to the device. Each frame is a four-byte header
 * (mode, device type, sub-type, payload length) followed by the payload bytes. Header fields and
 * payload are held as unsigned ints from 0 to 255, filled either from a length (zeroed payload) or
 * from a byte array, and encode() turns them back into wire bytes. Each static builder constructs
 * one packet with fixed header values and a small payload, then returns its encoded bytes. Every
 * construction first calls LicenseCheck.verify(), so every builder can throw
 * VitalsLicenseException.
 */
package in.co.drarelin.vitalsbt;

import in.co.drarelin.signal.LicenseCheck;
import in.co.drarelin.vitalslicense.VitalsLicenseException;

import java.io.UnsupportedEncodingException;

final class VitalsPacket {
    /**
     * Header fields; the constructors mask each one to 0 to 255, so a byte of -1 is stored as 255.
     */
    public int mode;
    public int deviceType;
    public int subType;
    public int dataLength;
    /**
     * Payload bytes as unsigned ints; the constructors and setPayload leave it null whenever
     * dataLength is 0.
     */
    public int[] payload;

    /**
     * Allocates a zero-filled payload of dataLength entries for the caller to fill afterwards. A
     * length byte of 0 leaves payload null.
     */
    public VitalsPacket(byte mode, byte deviceType, byte subType, byte dataLength) throws VitalsLicenseException {

        this.mode = 0;
        this.deviceType = 0;
        this.subType = 0;
        this.dataLength = 0;
        this.payload = null;
        // Runs before any field takes its real value; if it throws VitalsLicenseException, the
        // constructor aborts and no packet is produced.
        LicenseCheck.verify();
        this.mode = mode & 0xff;
        this.deviceType = deviceType & 0xff;
        this.subType = subType & 0xff;
        this.dataLength = dataLength & 0xff;
        if (this.dataLength > 0) {
            this.payload = new int[this.dataLength];
        } else {
            this.payload = null;
        }
    }

    /**
     * setPayload sets dataLength from the array length as well as the payload; a null array throws
     * NullPointerException there.
     */
    public VitalsPacket(byte mode, byte deviceType, byte subType, byte payload[]) throws VitalsLicenseException {
        this.mode = 0;
        this.deviceType = 0;
        this.subType = 0;
        this.dataLength = 0;
        this.payload = null;
        LicenseCheck.verify();
        this.mode = mode & 0xff;
        this.deviceType = deviceType & 0xff;
        this.subType = subType & 0xff;
        setPayload(payload);
    }

    /**
     * Masks each byte to 0 to 255, so -56 is stored as 200. An empty array sets dataLength to 0
     * and payload to null.
     */
    public final void setPayload(byte payload[]) {
        if (payload.length > 0) {
            dataLength = payload.length;
            this.payload = new int[dataLength];
            for (int i = 0; i < dataLength; i++) {
                this.payload[i] = payload[i] & 0xff;
            }

        } else {
            dataLength = 0;
            this.payload = null;
        }
    }

    /**
     * Narrows each entry back to a signed byte, so a stored 200 comes back as -56, and passing the
     * result to setPayload restores 200.
     */
    public final byte[] toPayloadBytes() {
        byte payloadBytes[];
        if (payload.length <= 0) {
            return null;
        }
        payloadBytes = new byte[payload.length];
        for (int i = 0; i < payload.length; i++) {
            payloadBytes[i] = (byte) (payload[i] & 0xff);
        }

        return payloadBytes;
    }

    /**
     * Writes the header, then the payload, into an array of dataLength + 4 bytes; for example,
     * buildInfoRequest gives {3, 6, 0, 2, 1, 0}. The length byte out[3] holds only the low 8 bits,
     * so it can describe at most 255 payload bytes.
     */
    final byte[] encode() {
        byte out[];
        out = new byte[dataLength + 4];
        out[0] = (byte) mode;
        out[1] = (byte) deviceType;
        out[2] = (byte) subType;
        out[3] = (byte) dataLength;
        if (dataLength > 0) {
            for (int i = 0; i < dataLength; i++) {
                out[i + 4] = (byte) payload[i];
            }
        } else {
            return out;
        }
        return out;
    }

    public final boolean isExtendedMode() {
        return mode == 4 || mode == 8;
    }

    /**
     * The payload is {5, name length, name bytes, 0}, so "AB" gives the frame {3, 7, 0, 5, 5, 2,
     * 65, 66, 0}. The length byte and the copy count both use name.length(), the number of chars,
     * which matches the UTF-8 byte count only when every char encodes to one byte. A null name
     * throws NullPointerException.
     */
    public static byte[] buildNameCommand(String name) throws VitalsLicenseException {
        byte payloadBytes[] = new byte[name.length() + 3];
        payloadBytes[0] = 5;
        payloadBytes[1] = (byte) name.length();

        try {
            // Every Java platform must support UTF-8, so the catch below is not expected to run.
            System.arraycopy(name.getBytes("UTF-8"), 0, payloadBytes, 2, name.length());
        } catch (UnsupportedEncodingException e) {
        }

        // Closes the payload with a zero byte after the name bytes.
        payloadBytes[payloadBytes.length - 1] = 0;
        return new VitalsPacket((byte) 3, (byte) 7, (byte) 0, payloadBytes).encode();
    }

    /**
     * The two-byte builders share one layout: the payload is {code, 0}, with the second byte left
     * at Java's default zero. This gives a six-byte frame of mode, deviceType, subType, 2, code,
     * 0.
     */
    public static byte[] buildInfoRequest() throws VitalsLicenseException {
        byte data[] = new byte[2];
        data[0] = 1;
        return new VitalsPacket((byte) 3, (byte) 6, (byte) 0, data).encode();
    }

    /**
     * Same frame as buildInfoRequest except for the code byte: {3, 6, 0, 2, 2, 0}.
     */
    public static byte[] buildStopSession() throws VitalsLicenseException {
        byte data[] = new byte[2];
        data[0] = 2;
        return new VitalsPacket((byte) 3, (byte) 6, (byte) 0, data).encode();
    }

    /**
     * Differs from buildInfoRequest only in deviceType 7: {3, 7, 0, 2, 1, 0}.
     */
    public static byte[] buildStartMeasurement() throws VitalsLicenseException {
        byte data[] = new byte[2];
        data[0] = 1;
        return new VitalsPacket((byte) 3, (byte) 7, (byte) 0, data).encode();
    }

    public static byte[] buildStopMeasurement() throws VitalsLicenseException {
        byte data[] = new byte[2];
        data[0] = 2;
        return new VitalsPacket((byte) 3, (byte) 7, (byte) 0, data).encode();
    }

    public static byte[] buildRso2Probe() throws VitalsLicenseException {
        byte data[] = new byte[2];
        data[0] = 3;
        return new VitalsPacket((byte) 3, (byte) 7, (byte) 0, data).encode();
    }

    /**
     * The only two-byte builder with a non-zero subType: {3, 7, 3, 2, 6, 0}.
     */
    public static byte[] buildSetDeviceMode() throws VitalsLicenseException {
        byte data[] = new byte[2];
        data[0] = 6;
        return new VitalsPacket((byte) 3, (byte) 7, (byte) 3, data).encode();
    }

    /**
     * The mode-7 builders are grouped by deviceType (2 here, then 3, 4, 10, 11 and 12), and the
     * code byte picks the request within each group. This one gives {7, 2, 0, 2, 1, 0}.
     */
    public static byte[] buildReadStatus() throws VitalsLicenseException {
        byte data[] = new byte[2];
        data[0] = 1;
        return new VitalsPacket((byte) 7, (byte) 2, (byte) 0, data).encode();
    }

    public static byte[] buildReadVersion() throws VitalsLicenseException {
        byte data[] = new byte[2];
        data[0] = 4;
        return new VitalsPacket((byte) 7, (byte) 2, (byte) 0, data).encode();
    }

    public static byte[] buildIrProbe() throws VitalsLicenseException {
        byte data[] = new byte[2];
        data[0] = 2;
        return new VitalsPacket((byte) 7, (byte) 2, (byte) 0, data).encode();
    }

    public static byte[] buildReadBattery() throws VitalsLicenseException {
        byte data[] = new byte[2];
        data[0] = 5;
        return new VitalsPacket((byte) 7, (byte) 2, (byte) 0, data).encode();
    }

    public static byte[] buildReadTime() throws VitalsLicenseException {
        byte data[] = new byte[2];
        data[0] = 6;
        return new VitalsPacket((byte) 7, (byte) 2, (byte) 0, data).encode();
    }

    /**
     * First of the deviceType 3 group; code 1 gives {7, 3, 0, 2, 1, 0}.
     */
    public static byte[] buildReadMemory() throws VitalsLicenseException {
        byte data[] = new byte[2];
        data[0] = 1;
        return new VitalsPacket((byte) 7, (byte) 3, (byte) 0, data).encode();
    }

    public static byte[] buildReadCount() throws VitalsLicenseException {
        byte data[] = new byte[2];
        data[0] = 4;
        return new VitalsPacket((byte) 7, (byte) 3, (byte) 0, data).encode();
    }

    public static byte[] buildSpo2Probe() throws VitalsLicenseException {
        byte data[] = new byte[2];
        data[0] = 2;
        return new VitalsPacket((byte) 7, (byte) 3, (byte) 0, data).encode();
    }

    public static byte[] buildReadResultList() throws VitalsLicenseException {
        byte data[] = new byte[2];
        data[0] = 5;
        return new VitalsPacket((byte) 7, (byte) 3, (byte) 0, data).encode();
    }

    public static byte[] buildReadLog() throws VitalsLicenseException {
        byte data[] = new byte[2];
        data[0] = 6;
        return new VitalsPacket((byte) 7, (byte) 3, (byte) 0, data).encode();
    }

    /**
     * The deviceType 4 group shares its mode and deviceType with the subType-2 builders below,
     * which are told apart by subType 2 and a longer payload.
     */
    public static byte[] buildGluchobinProbe() throws VitalsLicenseException {
        byte data[] = new byte[2];
        data[0] = 4;
        return new VitalsPacket((byte) 7, (byte) 4, (byte) 0, data).encode();
    }

    public static byte[] buildWriteSettings() throws VitalsLicenseException {
        byte data[] = new byte[2];
        data[0] = 5;
        return new VitalsPacket((byte) 7, (byte) 4, (byte) 0, data).encode();
    }

    public static byte[] buildResetSettings() throws VitalsLicenseException {
        byte data[] = new byte[2];
        data[0] = 6;
        return new VitalsPacket((byte) 7, (byte) 4, (byte) 0, data).encode();
    }

    /**
     * Uses subType 2 and a four-byte payload {12, 2, cmd, value}. In this builder and the next
     * three, the second byte equals the number of bytes after it. For example, cmd 1 and value 0
     * give {7, 4, 2, 4, 12, 2, 1, 0}.
     */
    public static byte[] buildConfigCommand(byte cmd, byte value) throws VitalsLicenseException {
        byte data[] = {12, 2, cmd, value};
        return new VitalsPacket((byte) 7, (byte) 4, (byte) 2, data).encode();
    }

    /**
     * Packs both ints little-endian after {13, 8}, so startTime 0x01020304 becomes 4, 3, 2, 1. The
     * shift after the 0xff000000 mask is arithmetic, but the byte cast keeps only the low 8 bits,
     * so -1 still yields 255 in every position. The frame is 14 bytes long.
     */
    public static byte[] buildSetDateRange(int startTime, int endTime) throws VitalsLicenseException {
        byte data[] = {13, 8, (byte) (startTime & 0xff), (byte) ((startTime & 0xff00) >> 8), (byte) ((0xff0000 & startTime) >> 16), (byte) ((0xff000000 & startTime) >> 24), (byte) (endTime & 0xff), (byte) ((endTime & 0xff00) >> 8), (byte) ((0xff0000 & endTime) >> 16), (byte) ((0xff000000 & endTime) >> 24)};
        return new VitalsPacket((byte) 7, (byte) 4, (byte) 2, data).encode();
    }

    /**
     * Same packing as buildSetDateRange, with leading code 14.
     */
    public static byte[] buildSetTimeOffset(int startTime, int endTime) throws VitalsLicenseException {
        byte data[] = {14, 8, (byte) (startTime & 0xff), (byte) ((startTime & 0xff00) >> 8), (byte) ((0xff0000 & startTime) >> 16), (byte) ((0xff000000 & startTime) >> 24), (byte) (endTime & 0xff), (byte) ((endTime & 0xff00) >> 8), (byte) ((0xff0000 & endTime) >> 16), (byte) ((0xff000000 & endTime) >> 24)};
        return new VitalsPacket((byte) 7, (byte) 4, (byte) 2, data).encode();
    }

    /**
     * Same packing with leading code 15; sys 120 and dia 80 give the payload {15, 8, 120, 0, 0, 0,
     * 80, 0, 0, 0}.
     */
    public static byte[] buildSetLimits(int sys, int dia) throws VitalsLicenseException {
        byte data[] = {15, 8, (byte) (sys & 0xff), (byte) ((sys & 0xff00) >> 8), (byte) ((0xff0000 & sys) >> 16), (byte) ((0xff000000 & sys) >> 24), (byte) (dia & 0xff), (byte) ((dia & 0xff00) >> 8), (byte) ((0xff0000 & dia) >> 16), (byte) ((0xff000000 & dia) >> 24)};
        return new VitalsPacket((byte) 7, (byte) 4, (byte) 2, data).encode();
    }


    /**
     * The deviceType 10 group uses codes 2, 5 and 6; the three link builders reuse the same codes
     * under deviceType 11.
     */
    public static byte[] buildOpenChannel() throws VitalsLicenseException {
        byte data[] = new byte[2];
        data[0] = 2;
        return new VitalsPacket((byte) 7, (byte) 10, (byte) 0, data).encode();
    }

    public static byte[] buildCloseChannel() throws VitalsLicenseException {
        byte data[] = new byte[2];
        data[0] = 5;
        return new VitalsPacket((byte) 7, (byte) 10, (byte) 0, data).encode();
    }

    public static byte[] buildPingChannel() throws VitalsLicenseException {
        byte data[] = new byte[2];
        data[0] = 6;
        return new VitalsPacket((byte) 7, (byte) 10, (byte) 0, data).encode();
    }

    public static byte[] buildOpenLink() throws VitalsLicenseException {
        byte data[] = new byte[2];
        data[0] = 2;
        return new VitalsPacket((byte) 7, (byte) 11, (byte) 0, data).encode();
    }

    public static byte[] buildCloseLink() throws VitalsLicenseException {
        byte data[] = new byte[2];
        data[0] = 5;
        return new VitalsPacket((byte) 7, (byte) 11, (byte) 0, data).encode();
    }

    public static byte[] buildPingLink() throws VitalsLicenseException {
        byte data[] = new byte[2];
        data[0] = 6;
        return new VitalsPacket((byte) 7, (byte) 11, (byte) 0, data).encode();
    }

    /**
     * The deviceType 12 group covers codes 1, 2, 4, 5 and 6 across this builder and the next four.
     */
    public static byte[] buildStartTransfer() throws VitalsLicenseException {
        byte data[] = new byte[2];
        data[0] = 1;
        return new VitalsPacket((byte) 7, (byte) 12, (byte) 0, data).encode();
    }

    public static byte[] buildAbortTransfer() throws VitalsLicenseException {
        byte data[] = new byte[2];
        data[0] = 4;
        return new VitalsPacket((byte) 7, (byte) 12, (byte) 0, data).encode();
    }

    public static byte[] buildThermometerProbe() throws VitalsLicenseException {
        byte data[] = new byte[2];
        data[0] = 2;
        return new VitalsPacket((byte) 7, (byte) 12, (byte) 0, data).encode();
    }

    public static byte[] buildAnemiaProbe() throws VitalsLicenseException {
        byte data[] = new byte[2];
        data[0] = 5;
        return new VitalsPacket((byte) 7, (byte) 12, (byte) 0, data).encode();
    }

    public static byte[] buildAnemiaStop() throws VitalsLicenseException {
        byte data[] = new byte[2];
        data[0] = 6;
        return new VitalsPacket((byte) 7, (byte) 12, (byte) 0, data).encode();
    }

}
