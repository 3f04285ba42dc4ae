/*
 * Runnable that calls device.runEcgProgressLoop() on whichever thread executes it.
 */
package in.co.drarelin.vitalsbt;

final class EcgProgressTask implements Runnable {
    final VitalsBT device;

    EcgProgressTask(VitalsBT bt) {
        device = bt;
    }

    @Override
    public final void run() {
        device.runEcgProgressLoop();
    }
}
