package in.co.drarelin.vitalsbt;

/**
 * Reports the reading in Fahrenheit, then in Celsius.
 */
public interface OnVitalsBTIRThermometerListener extends OnVitalsBTBaseListener {
    public void onVitalsIRComplete(VitalsBTClient.DEVICE_TYPE device, double fahrenheit, double celsius);
}
