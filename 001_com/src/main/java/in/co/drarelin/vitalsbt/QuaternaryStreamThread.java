/*
 * Runnable that passes the height socket's input and output streams to device.connectHeight.
 * heightSocket must be set before run, and any IOException ends the run silently.
 */
package in.co.drarelin.vitalsbt;

import java.io.IOException;

final class QuaternaryStreamThread implements Runnable {
    final VitalsBT device;

    QuaternaryStreamThread(VitalsBT bt) {
        device = bt;
    }

    @Override
    public final void run() {
        try {
            device.connectHeight(device.heightSocket.getInputStream(), device.heightSocket.getOutputStream());
        } catch (IOException e) {
        }
    }
}
