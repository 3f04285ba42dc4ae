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
	 * When complete is true, this is the last respiration batch of the run.
	 */
	public void onVitalsECGRespirationProgress(ArrayList<Integer> resp, boolean complete);
	public void onVitalsECGComplete();
}
