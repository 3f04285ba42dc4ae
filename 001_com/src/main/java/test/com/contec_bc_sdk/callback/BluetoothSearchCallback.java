/*
 * Receives search events: each found device, completion, and an integer error code.
 */
package test.com.contec_bc_sdk.callback;

import test.com.contec_bc_sdk.base.ContecDevice;

public interface BluetoothSearchCallback {
    void onContecDeviceFound(ContecDevice contecDevice);
    void onSearchComplete();
    void onSearchError(int errorCode);
}
