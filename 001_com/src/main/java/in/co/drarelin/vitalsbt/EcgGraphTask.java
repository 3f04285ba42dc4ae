/*
 * Runnable that calls device.runEcgGraphLoop() on whichever thread executes it.
 */
package in.co.drarelin.vitalsbt;

final class EcgGraphTask implements Runnable {
    final VitalsBT device;

    EcgGraphTask(VitalsBT bt) {
        device = bt;
    }

    @Override
    public final void run() {
        device.runEcgGraphLoop();
    }
}
