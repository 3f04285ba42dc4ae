/*
 * Operations a device exposes: attach a BaseCommunicateManager, connect with a callback, send and
 * receive bytes, disconnect, plus syncData and readtimeData.
 */
package test.com.contec_bc_sdk.callback;

import test.com.contec_bc_sdk.base.BaseCommunicateManager;

public interface ContectDeviceInterface {
    void setCommunicationManager(BaseCommunicateManager manager);
    void connect(CommunicateCallback callback);
    void sendData(byte[] data);
    void onDataReceived(byte[] data);
    void disconnect();

    void syncData();
    void readtimeData();


}
