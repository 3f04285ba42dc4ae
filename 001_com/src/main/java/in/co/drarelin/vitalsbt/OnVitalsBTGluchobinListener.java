package in.co.drarelin.vitalsbt;

/**
 * Gluchobin results report glucose and blood ketone values together with the strip type in use.
 */
public interface OnVitalsBTGluchobinListener extends OnVitalsBTBaseListener {
    public void onVitalsGluchobinResult(VitalsBTClient.DEVICE_TYPE gluchobinData, VitalsBTClient.GLUCHOBIN_STRIP_TYPE stripType, double glucoseValue, double bloodKetoneValue);
    public void onVitalsGluchobinStripStatus (VitalsBTClient.DEVICE_TYPE gluchobinData, VitalsBTClient.GLUCHOBIN_STRIP_TYPE stripType, VitalsBTClient.GLUCHOBIN_STRIP_STATUS status);
}
