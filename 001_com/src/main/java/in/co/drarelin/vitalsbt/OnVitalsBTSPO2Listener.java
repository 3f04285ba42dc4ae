/*
 * Progress delivers SpO2 and pulse rate per device; completion carries only the device.
 */
package in.co.drarelin.vitalsbt;

public interface OnVitalsBTSPO2Listener extends OnVitalsBTBaseListener {
	public void onVitalsSPO2Progress(VitalsBTClient.DEVICE_TYPE device, int spo2Value, int pulseRate);
	public void onVitalsSPO2Complete(VitalsBTClient.DEVICE_TYPE device);
}
