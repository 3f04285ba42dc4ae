/*
 * Scan callbacks; the VitalsBTScanDialog constructor calls OnVitalsDeviceScanned once for each
 * bonded device it lists.
 */
package in.co.drarelin.vitalsservice;

public interface OnVitalsBTScanListener {
	public void OnVitalsDeviceSelected (String deviceName, String deviceMac);
	public void OnVitalsDeviceScanned (String deviceName, String deviceMac);
}
