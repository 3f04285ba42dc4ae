/*
 * Starts and removes Bluetooth bonds by calling the device's createBond and removeBond through
 * reflection, and owns the two receivers that follow the process. The constructor registers
 * PairingRequestReceiver and BondStateReceiver on the activity, and both read this object's
 * package fields. pair records the target address first, so the pairing receiver answers only that
 * device. Both receivers are unregistered in finalize.
 */
package in.co.drarelin.vitalsservice;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import java.lang.reflect.Method;

public class VitalsBTPairRequest  {
	Activity _activity = null;
	Class<?> _cls = null;
	OnVitalsBTPairListener _listener;
	/**
	 * volatile because pair writes it on the caller's thread while PairingRequestReceiver reads it
	 * in onReceive.
	 */
	volatile String _pairingAddress = null;
	
	private BroadcastReceiver chkPair = new PairingRequestReceiver(this);
	private BroadcastReceiver chkBond = new BondStateReceiver(this);
	
	public VitalsBTPairRequest (Activity activity, Class<?> cls, OnVitalsBTPairListener listener)
	{
		_activity = activity;
		_cls = cls;
		_listener = listener;
		 
        _activity.registerReceiver(chkPair, new IntentFilter(BluetoothDevice.ACTION_PAIRING_REQUEST));
        _activity.registerReceiver(chkBond, new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED));
	}
	
	@Override
	public void finalize() {
		unRegisterChkBond();
		unRegisterChkPair();
	}
	
	private void unRegisterChkBond() {
		try {
			// Nulling the field after unregistering makes a second call a no-op; the same pattern
			// is used for chkPair.
			if (chkBond != null) {
				_activity.unregisterReceiver(chkBond);
				chkBond = null;
			}
		} catch (Exception ex) {
			
		}
	}
	
	private void unRegisterChkPair() {
		try {
			if (chkPair != null) {
				_activity.unregisterReceiver(chkPair);
				chkPair = null;
			}
		} catch (Exception ex) {
			
		}
	}
	
	public void pair (String macAddress) {

		try {
			BluetoothDevice blDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(macAddress);
			// Stored before createBond so the pairing-request broadcast for this device is
			// accepted when it arrives.
			_pairingAddress = blDevice.getAddress();
			Method mthd = blDevice.getClass().getMethod("createBond");
			Boolean returnValue = (Boolean) mthd.invoke(blDevice);
			if (!returnValue) _listener.OnVitalsDevicePaired(blDevice.getName(), macAddress);
		}
		catch (Exception ex) {
			// failed to pair
		}
	}
	
	public void unPair (String macAddress) {
		try {
			BluetoothDevice blDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(macAddress);
			Method mthd = blDevice.getClass().getMethod("removeBond");
			mthd.invoke(blDevice);
		}
		catch (Exception ex) {
			// failed to unpair
		}
	}
}
