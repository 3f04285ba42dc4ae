/*
 * Bundles six listener interfaces; ECG, spirometer, height and weight listeners stay separate.
 */
package in.co.drarelin.vitalsbt;

public interface OnVitalsBTListener extends OnVitalsBTBPListener, OnVitalsBTDeviceListener, OnVitalsBTGluchobinListener, OnVitalsBTIRThermometerListener, OnVitalsBTSPO2Listener, OnVitalsBTThermometerListener {
}
