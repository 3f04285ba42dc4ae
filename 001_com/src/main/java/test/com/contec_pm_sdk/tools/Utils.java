/*
 * Formats bytes as lower-case hexadecimal text, two digits each.
 */
package test.com.contec_pm_sdk.tools;

public class Utils {

    /**
     * Two lower-case hex digits a byte, e.g. {0x0a, (byte) 0xf3} gives "0af3"; null gives "".
     */
    public static String bytesToHexString(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) {
                builder.append(bytesToHexString(b));
            }
        }
        return builder.toString();
    }

    public static String bytesToHexString(byte b) {
        // Masking with 0xff stops a negative byte from sign-extending: (byte) 0xf3 prints as f3,
        // not fffffff3.
        return String.format("%02x", b & 0xff);
    }
}
