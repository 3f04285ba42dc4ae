/*
 * Runnable that calls device.runEcgRespirationLoop() on whichever thread executes it.
 */
package in.co.drarelin.vitalsbt;

final class EcgRespirationTask implements Runnable {
    final VitalsBT device;

    EcgRespirationTask(VitalsBT bt) {
        device = bt;
    }

    @Override
    public final void run() {
        device.runEcgRespirationLoop();
    }
}
