/*
 * Runnable that passes the spiro socket's input and output streams to device.connectSpiro.
 * spiroSocket must be set before run, and any IOException ends the run silently.
 */
package in.co.drarelin.vitalsbt;

import java.io.IOException;

final class SecondaryStreamThread implements Runnable {
    final VitalsBT device;

    SecondaryStreamThread(VitalsBT bt) {
        device = bt;
    }

    @Override
    public final void run() {
        try {
            device.connectSpiro(device.spiroSocket.getInputStream(), device.spiroSocket.getOutputStream());
        } catch (IOException e) {
        }
    }
}
