/*
 * Runnable that passes the weight socket's input and output streams to device.connectWeight.
 * weightSocket must be set before run, and any IOException ends the run silently.
 */
package in.co.drarelin.vitalsbt;

import java.io.IOException;

final class QuinaryStreamThread implements Runnable {
    final VitalsBT device;

    QuinaryStreamThread(VitalsBT bt) {
        device = bt;
    }

    @Override
    public final void run() {
        try {
            device.connectWeight(device.weightSocket.getInputStream(), device.weightSocket.getOutputStream());
        } catch (IOException e) {
        }
    }
}
