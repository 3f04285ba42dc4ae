package in.co.drarelin.vitalsbt;

/**
 * Reports ambient temperature before body temperature.
 */
public interface OnVitalsBTIRThermometerListener extends OnVitalsBTBaseListener {
    public void onVitalsIRComplete(VitalsBTClient.DEVICE_TYPE temperatureIR, double ambientTemperature, double bodyTemperature);
}
