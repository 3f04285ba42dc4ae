package in.co.drarelin.vitalsbt;

/**
 * Reports weight in kilograms and in pounds, plus calibration results.
 */
public interface OnVitalsBTWeightListener extends OnVitalsBTBaseListener {
    public void onVitalsWeight(double kilograms, double pounds);
    public void onVitalsWeightCalibrationResult(VitalsBTClient.WEIGHT_CALIBRATION_RESULT result);
}
