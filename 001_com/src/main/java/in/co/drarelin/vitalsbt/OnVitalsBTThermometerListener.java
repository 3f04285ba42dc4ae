package in.co.drarelin.vitalsbt;

/**
 * Progress reports body temperature before ambient, the opposite order from the IR thermometer
 * callback.
 */
public interface OnVitalsBTThermometerListener extends OnVitalsBTBaseListener {
    public void onVitalsThermometerProgress(VitalsBTClient.DEVICE_TYPE thermometer, double bodyTemperature, double ambientTemperature);
    public void onVitalsThermometerComplete(VitalsBTClient.DEVICE_TYPE thermometer);
}
