package in.co.drarelin.vitalsbt;

/**
 * Gluchobin results report the temperature the calibration used and the calibrated value, together
 * with the strip type in use.
 */
public interface OnVitalsBTGluchobinListener extends OnVitalsBTBaseListener {
    public void onVitalsGluchobinResult(VitalsBTClient.DEVICE_TYPE device, VitalsBTClient.GLUCHOBIN_STRIP_TYPE stripType, double temperature, double value);
    public void onVitalsGluchobinStripStatus (VitalsBTClient.DEVICE_TYPE device, VitalsBTClient.GLUCHOBIN_STRIP_TYPE stripType, VitalsBTClient.GLUCHOBIN_STRIP_STATUS status);
}
