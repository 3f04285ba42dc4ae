/*
 * Empty common supertype extended by each device listener interface.
 */
package in.co.drarelin.vitalsbt;

public interface OnVitalsBTBaseListener {
}
