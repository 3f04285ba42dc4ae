/*
 * Declares no members of its own beyond those of OnVitalsBTBaseListener.
 */
package in.co.drarelin.vitalsbt;

public interface VitalsBTDeviceListener extends OnVitalsBTBaseListener {
}
