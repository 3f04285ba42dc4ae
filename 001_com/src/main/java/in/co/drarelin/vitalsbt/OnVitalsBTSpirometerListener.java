package in.co.drarelin.vitalsbt;

import java.util.ArrayList;

/**
 * Spirometer callbacks. The eight result values are passed in a fixed order, and a failure ends
 * the run with a SPIRO_ERROR.
 */
public interface OnVitalsBTSpirometerListener extends OnVitalsBTBaseListener {
    public void onVitalsSpiroStarted();
    public void onVitalsSpiroProgress(int progress, int barTimeOut, int measuringStage);
    public void onVitalsSpiroResult(double resultParameter1, double resultParameter2, double resultParameter3, double resultParameter4, double resultParameter5, double resultParameter6, double resultParameter7, double resultParameter8);
    public void onVitalsSpiroMeasurmentComplete(ArrayList<Double> resultList, ArrayList<Double> flowCurve);
    /**
     * Body temperature and pressure used to correct readings to BTPS conditions.
     */
    public void onVitalsSpiroBTPS(int bodyTemperature, double pressure);
    public void onVitalsSpiroMeasurmentFailed (VitalsBTClient.SPIRO_ERROR errorFailed);
}
