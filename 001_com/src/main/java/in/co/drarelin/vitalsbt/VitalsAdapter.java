/*
 * Mutable holder for battery voltage and percentage, adapter voltage, and adapter and battery
 * connection flags; init resets these to defaults and clone copies each field into a new instance.
 */
package in.co.drarelin.vitalsbt;

public class VitalsAdapter {
	
	public double Batteryvoltage = 0.0;
    public double BatteryvoltagePercentage = 0.0;
	public double Adaptervoltage = 0.0;
	public boolean AdapterconnectedStatus = false;
    /**
     * Defaults to true, unlike the adapter flag; init restores that.
     */
    public boolean BatteryconnectedStatus = true;
	
	/**
	 * Package-private, so only this package creates instances.
	 */
	VitalsAdapter() {}
	
	public void init() {
        Batteryvoltage = 0.0;
        Adaptervoltage = 0.0;
        AdapterconnectedStatus = false;
        BatteryvoltagePercentage = 0.0;
        BatteryconnectedStatus = true;
	}
	
	@Override
	public VitalsAdapter clone() {
		VitalsAdapter clone = new VitalsAdapter();
		clone.AdapterconnectedStatus = this.AdapterconnectedStatus;
		clone.Adaptervoltage = this.Adaptervoltage;
		clone.Batteryvoltage = this.Batteryvoltage;
		clone.BatteryvoltagePercentage = this.BatteryvoltagePercentage;
		clone.BatteryconnectedStatus = this.BatteryconnectedStatus;

		return clone;
	}
}
