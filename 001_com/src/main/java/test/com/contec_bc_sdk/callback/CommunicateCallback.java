/*
 * Reports a communication outcome: a result string on success, or an integer error code.
 */
package test.com.contec_bc_sdk.callback;

public interface CommunicateCallback {
    void onCommunicateSussess(String result);
    void onCommunicateFailed(int errorCode);
}
