/*
 * Callbacks for a blood pressure test: progress with sample count and pressure, completion with
 * systolic, diastolic and pulse, and spurious errors.
 */
package in.co.drarelin.vitalsbt;

public interface OnVitalsBTBPListener extends OnVitalsBTBaseListener {
    public void onVitalsBPProgress (int sampleCount, int pressure);
    public void onVitalsBPComplete (int systolic, int diastolic, int pulse);
    public void onVitalsSpuriousError (VitalsBTClient.SPURIOUS_ERROR error, VitalsBTClient.ERRMSG msgCode, String message);
}
