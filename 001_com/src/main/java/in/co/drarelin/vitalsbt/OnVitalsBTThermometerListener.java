package in.co.drarelin.vitalsbt;

/**
 * Progress reports the temperature in Fahrenheit, then in Celsius, the same order as the IR
 * thermometer callback.
 */
public interface OnVitalsBTThermometerListener extends OnVitalsBTBaseListener {
    public void onVitalsThermometerProgress(VitalsBTClient.DEVICE_TYPE device, double fahrenheit, double celsius);
    public void onVitalsThermometerComplete(VitalsBTClient.DEVICE_TYPE device);
}
