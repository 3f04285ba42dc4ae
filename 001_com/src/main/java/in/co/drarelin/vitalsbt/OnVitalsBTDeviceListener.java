/*
 * Callbacks for device-level events: name changes, connect and disconnect, firmware version and
 * unique id reports, adapter connection and power status, service listener attach and detach,
 * device attachment, and errors.
 */
package in.co.drarelin.vitalsbt;

public interface OnVitalsBTDeviceListener extends OnVitalsBTBaseListener {
	public void onVitalsDeviceNameChanged(VitalsBTClient.DEVICE_TYPE connecting, String name);
	public void onVitalsConnected(VitalsBTClient.DEVICE_TYPE device);
	public void onVitalsDisconnected(VitalsBTClient.DEVICE_TYPE device);
	public void onVitalsFirmwareVersion(VitalsBTClient.DEVICE_TYPE connecting, VitalsBTClient.DEVICE_TYPE connected, String version);
	public void onVitalsUniqueId(VitalsBTClient.DEVICE_TYPE connecting, VitalsBTClient.DEVICE_TYPE connected, String uniqueId);
	public void onVitalsAdapterConnected(VitalsBTClient.DEVICE_TYPE connecting);
	public void onVitalsAdapterDisconnected(VitalsBTClient.DEVICE_TYPE connecting);
	/**
	 * The adapter argument carries battery voltage and percentage, adapter voltage, and adapter
	 * and battery connection flags.
	 */
	public void onVitalsAdapterStatus(VitalsBTClient.DEVICE_TYPE connecting, VitalsAdapter adapter);
	public void onVitalsServiceListenerAttached();
	public void onVitalsServiceListenerDetached();
	public void onVitalsDeviceAttached(VitalsBTClient.DEVICE_TYPE deviceType, VitalsBTClient.DEVICE_TYPE interfaceType, boolean status);
    /**
     * Errors are grouped by an ERROR_TYPE and carry an ERRMSG code plus a free-text message.
     */
    public void onVitalsError(VitalsBTClient.ERROR_TYPE errType, VitalsBTClient.ERRMSG errCode, String message);
}
