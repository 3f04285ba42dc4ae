package in.co.drarelin.vitalsbt;

/**
 * Reports weight in converted form alongside the raw sensor value, plus calibration results.
 */
public interface OnVitalsBTWeightListener extends OnVitalsBTBaseListener {
    public void onVitalsWeight(double weight, double rawMeasurement);
    public void onVitalsWeightCalibrationResult(VitalsBTClient.WEIGHT_CALIBRATION_RESULT result);
}
