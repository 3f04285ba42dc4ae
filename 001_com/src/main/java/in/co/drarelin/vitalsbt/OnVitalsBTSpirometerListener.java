/*
 * Spirometer callbacks: a start signal, per-sample volume and flow, the computed indices, the full
 * result and flow-curve lists, body temperature and pressure for BTPS, and failure with a
 * SPIRO_ERROR.
 */
package in.co.drarelin.vitalsbt;

import java.util.ArrayList;

public interface OnVitalsBTSpirometerListener extends OnVitalsBTBaseListener {
    public void onVitalsSpiroStarted();
    public void onVitalsSpiroProgress(int sampleCount, int volume, int flow);
    public void onVitalsSpiroResult(double vc, double fvc, double fev1, double pef, double pefr, double fev1Fvc, double pefFev1Ratio, double meanFlow);
    public void onVitalsSpiroMeasurmentComplete(ArrayList<Double> resultList, ArrayList<Double> flowCurve);
    public void onVitalsSpiroBTPS(int bodyTemperature, double pressure);
    public void onVitalsSpiroMeasurmentFailed (VitalsBTClient.SPIRO_ERROR errorFailed);
}
