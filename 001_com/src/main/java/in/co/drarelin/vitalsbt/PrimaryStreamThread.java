/*
 * Runnable that passes the base unit socket's input and output streams to device.connectBaseUnit.
 * baseUnitSocket must be set before run, and any IOException ends the run silently.
 */
package in.co.drarelin.vitalsbt;

import java.io.IOException;

final class PrimaryStreamThread implements Runnable {
    final VitalsBT device;

    PrimaryStreamThread(VitalsBT bt) {
        device = bt;
    }

    @Override
    public final void run() {
        try {
            device.connectBaseUnit(device.baseUnitSocket.getInputStream(), device.baseUnitSocket.getOutputStream());
        } catch (IOException e) {
        }
    }
}
