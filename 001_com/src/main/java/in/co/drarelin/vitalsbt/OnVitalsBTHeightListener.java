package in.co.drarelin.vitalsbt;

/**
 * Reports height in centimetres and in inches, plus calibration results.
 */
public interface OnVitalsBTHeightListener extends OnVitalsBTBaseListener {
    public void onVitalsHeight(double centimetres, double inches);
    public void onVitalsHeightCalibrationResult(VitalsBTClient.HEIGHT_CALIBRATION_RESULT result);
}
