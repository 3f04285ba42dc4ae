package in.co.drarelin.vitalsbt;

/**
 * Reports height in converted form alongside the raw sensor value, plus calibration results.
 */
public interface OnVitalsBTHeightListener extends OnVitalsBTBaseListener {
    public void onVitalsHeight(double height, double rawMeasurement);
    public void onVitalsHeightCalibrationResult(VitalsBTClient.HEIGHT_CALIBRATION_RESULT result);
}
