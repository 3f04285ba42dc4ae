/*
 * Pairing callbacks called by the two receivers that VitalsBTPairRequest registers: one per bond
 * state, plus an error callback for unknown states and failed PIN replies.
 */
package in.co.drarelin.vitalsservice;

public interface OnVitalsBTPairListener {
	public void OnVitalsDevicePairing (String deviceName, String deviceMac);
	public void OnVitalsDevicePaired (String deviceName, String deviceMac);
	public void OnVitalsDeviceUnPaired (String deviceName, String deviceMac);
	public void OnVitalsDevicePairError (String deviceName, String deviceMac, String message);
}
