/*
 * Runnable that passes the ECG socket's input and output streams to device.connectEcg. ecgSocket
 * must be set before run, and any IOException ends the run silently.
 */
package in.co.drarelin.vitalsbt;

import java.io.IOException;

final class TertiaryStreamThread implements Runnable {
    final VitalsBT device;

    TertiaryStreamThread(VitalsBT bt) {
        device = bt;
    }

    @Override
    public final void run() {
        try {
            device.connectEcg(device.ecgSocket.getInputStream(), device.ecgSocket.getOutputStream());
        } catch (IOException e) {
        }
    }
}
