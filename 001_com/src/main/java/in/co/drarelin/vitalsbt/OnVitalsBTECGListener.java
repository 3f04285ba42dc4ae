package in.co.drarelin.vitalsbt;

import in.co.drarelin.ecg.ECGData;

import java.util.ArrayList;

/**
 * ECG callbacks: start, graph samples, lead status, per-sample data, respiration batches, and
 * completion.
 */
public interface OnVitalsBTECGListener extends OnVitalsBTBaseListener {
	public void onVitalsECGStarted();
	public void onVitalsECGGraph(ArrayList<Double> ecg_value);
	public void onVitalsECGLeadStatus(VitalsBTClient.ECG_LEAD_STATUS leadStatus);
	public void onVitalsECGProgress(ECGData data);
	/**
	 * unreliable is the respiration analyzer's flag that these rates cannot be trusted.
	 */
	public void onVitalsECGRespirationProgress(ArrayList<Integer> resp, boolean unreliable);
	public void onVitalsECGComplete();
}
