/*
 * Lists bonded Bluetooth devices in a single-choice dialog and starts discovery for more. The
 * constructor runs the license step, then fills the adapter with bonded devices that are
 * uncategorized (above KitKat) or are health data displays, and reports each one to the listener.
 * run or show then either requests that Bluetooth be enabled, or registers VitalsBTScanReceiver
 * for ACTION_FOUND, builds the dialog and starts discovery. stop cancels discovery and
 * unregisters, which also releases the orientation lock that show applies.
 */
package in.co.drarelin.vitalsservice;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.ArrayAdapter;

import in.co.drarelin.vitalsbt.VitalsBT;
import in.co.drarelin.vitalslicense.VitalsLicenseException;

import java.util.Set;

public class VitalsBTScanDialog  {
	/**
	 * Request code that enableBT passes to startActivityForResult; the activity's onActivityResult
	 * can match on it.
	 */
	public static final int REQUEST_ENABLE_BT = 1974;
	/**
	 * ENABLING_BT means run or show only launched the enable request, and nothing was registered
	 * or discovered; call again once Bluetooth is on.
	 */
	public enum RESULT {
		RESULT_OK,
		ENABLING_BT
	}
	BroadcastReceiver _Receiver = null;
	Activity _activity;
	ArrayAdapter<String> _arrayAdapter;
	String _title;
	OnVitalsBTScanListener _listener;
	/**
	 * Picked device name and address, returned by getDevice and getAddress; no code in this class
	 * assigns them.
	 */
	String device;
	String address;
	/**
	 * Tracks whether _Receiver is registered, so _run registers it once and unRegister only
	 * unregisters what was registered.
	 */
	boolean isRegistered = false;
	
	public String getDevice() {
		return device;
	}

	public String getAddress() {
		return address;
	}

	@Override
	public void finalize() {
		unRegister();
	}
	
	final void unRegister() {
		if (isRegistered && _Receiver != null) {
			_activity.unregisterReceiver(_Receiver);
			_Receiver = null;
			isRegistered = false;
		}
		// Runs even when nothing was registered, undoing the lock that show applies.
		_activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}
	
	public VitalsBTScanDialog( Activity activity, OnVitalsBTScanListener listener, String licenseKey) throws VitalsLicenseException {
		this (activity, listener, licenseKey, "Select Device"); 
	}
	
	public VitalsBTScanDialog( Activity activity, OnVitalsBTScanListener listener, String licenseKey, String title) throws VitalsLicenseException {
		/* perform necessary licensing checks*/
		new VitalsBT(licenseKey);
		
		// With no adapter this throws UnsupportedOperationException, so the hasBT check before the
		// fill step repeats a test that has already passed.
		if (!hasBT())
			throw new UnsupportedOperationException ("No Bluetooth Devices Found");
		
		_activity = activity;
		_listener = listener;
		_arrayAdapter = new ArrayAdapter<String>(_activity, android.R.layout.select_dialog_singlechoice);
		_title = title;
		
		if (hasBT()) {
			//get list of paired devices
			BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();  
			Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
			if (pairedDevices.size() > 0) {
			    for (BluetoothDevice device : pairedDevices) {
			    	// Above KitKat only uncategorized devices take this branch; on KitKat and
			    	// below every device goes to the health-display check instead.
			    	if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT && device.getBluetoothClass().getMajorDeviceClass() == BluetoothClass.Device.Major.UNCATEGORIZED) {
			    		// display uncategorized devices
			    		boolean addItem = true;
			    		// ensure not already added - check for device name and mac address
			    		for (int index=0; index < _arrayAdapter.getCount(); index++) {
			    			// An entry is the name and address on two lines, so a device named
			    			// Meter at 00:11:22:33:44:55 shows as Meter, then 00:11:22:33:44:55;
			    			// the comparison ignores case.
			    			if (_arrayAdapter.getItem(index).toString().equalsIgnoreCase(device.getName() + "\n" + device.getAddress())) {
			    				addItem = false;
			    				break;
			    			}
			    		}
			    		if (addItem) {
			    		    _arrayAdapter.add(device.getName() + "\n" + device.getAddress());
			    		    if (listener != null) {
					    		listener.OnVitalsDeviceScanned(device.getName(), device.getAddress());        		
							}
			    		}
			    	}
			    	else {
			    		// A health device is listed only when its full device class is a health
			    		// data display.
			    		if (device.getBluetoothClass().getMajorDeviceClass() == BluetoothClass.Device.Major.HEALTH && device.getBluetoothClass().getDeviceClass() == BluetoothClass.Device.HEALTH_DATA_DISPLAY) {
			    			// display health data display devices
				    		boolean addItem = true;
				    		// ensure not already added - check for device name and mac address
				    		for (int index=0; index < _arrayAdapter.getCount(); index++) {
				    			if (_arrayAdapter.getItem(index).toString().equalsIgnoreCase(device.getName() + "\n" + device.getAddress())) {
				    				addItem = false;
				    				break;
				    			}
				    		}
				    		if (addItem) {
				    		    _arrayAdapter.add(device.getName() + "\n" + device.getAddress());
				    		    if (listener != null) {
						    		listener.OnVitalsDeviceScanned(device.getName(), device.getAddress());        		
								}
				    		}
			    		}            		
			    	}
			    }
			}
		}
		
		// Created here so run or show can register it; _run creates a new one when unRegister has
		// cleared it.
		_Receiver = new VitalsBTScanReceiver (this, listener);
	}

	public boolean hasBT () {
		return BluetoothAdapter.getDefaultAdapter() != null;
	}
	
	public boolean IsBTEnabled () {
		if (hasBT()) {
			return BluetoothAdapter.getDefaultAdapter().isEnabled();
		}
		
		return false;
	}
	
	public boolean enableBT () {
		// Returns true only when it has just launched the system enable request, and false when
		// there is no adapter or Bluetooth is already on.
		if (!hasBT()) return false;
		
		if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
			Intent enableBTIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			_activity.startActivityForResult(enableBTIntent, REQUEST_ENABLE_BT);
			return true;
		}
		else
		{
			return false;
		}
	}
	
	@SuppressWarnings("deprecation")
	private void lockOrientation(Activity activity) {
	    Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	    int rotation = display.getRotation();
	    int orientation;
	    // lock to the orientation matching the current configuration and rotation
	    switch (activity.getResources().getConfiguration().orientation) {
	        case Configuration.ORIENTATION_PORTRAIT:
	            // In portrait, rotation 0 or 270 locks plain portrait, and 90 or 180 locks reverse
	            // portrait.
	            if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_270) {
	                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	            } else {
	                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
	            }
	            break;
	        case Configuration.ORIENTATION_LANDSCAPE:
	            // In landscape, rotation 0 or 90 locks plain landscape, and 180 or 270 locks
	            // reverse landscape.
	            if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90) {
	                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
	            } else {
	                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
	            }
	            break;
	        default:
	            // Any other configuration value, such as undefined, locks plain landscape.
	            orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
	            break;
	    }
	    activity.setRequestedOrientation(orientation);
	}
	
	public void stop () {
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// The constructor has already thrown if no adapter exists.
		mBluetoothAdapter.cancelDiscovery();
		unRegister();
	}
	
	public RESULT run () {
		// run differs from show only in that it neither locks orientation nor displays the dialog,
		// so found devices reach only the receiver and the listener.
		return _run (false);
	}
	
	public RESULT show () {
		return _run (true);
	}


	private RESULT _run(boolean showUi) {
		RESULT status;

		if (!IsBTEnabled()) {
			enableBT();
    		status = RESULT.ENABLING_BT;
    	}
    	else
		{
    		if (showUi) lockOrientation (_activity);
			// Registering only when not already registered avoids a duplicate registration on
			// repeated calls.
			if (!isRegistered) {
				// Register the BroadcastReceiver
				if (_Receiver == null) _Receiver = new VitalsBTScanReceiver (this, _listener);
				_activity.registerReceiver(_Receiver, new IntentFilter(BluetoothDevice.ACTION_FOUND)); 
				isRegistered = true;
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(_activity);
	    	
	    	builder.setIcon(android.R.drawable.stat_sys_data_bluetooth);
			builder.setTitle(_title);
			builder.setNegativeButton("Cancel",new ScanCancelListener(this));
			// Item taps go to DeviceItemClickListener and Cancel goes to ScanCancelListener, each
			// given this dialog.
			builder.setAdapter(
					_arrayAdapter, new DeviceItemClickListener(this));
			// The builder is set up on every call but shown only by show.
			if (showUi) builder.show();
			
    		BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    		// startDiscovery returns at once; found devices arrive later as ACTION_FOUND
    		// broadcasts to _Receiver.
    		bluetoothAdapter.startDiscovery();
    		
    		status = RESULT.RESULT_OK;
		}
		return status;
	}
}
