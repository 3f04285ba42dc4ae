/*
 * Forwards measurement and device calls from an app to the VitalsBT instance in VitalsService's
 * static field mVitalsBT, so every VitalsClient in the process reaches the same instance. The
 * connection is started with doBind and ended with doUnbind, which also removes the context from
 * that instance's listeners. Calls must be made between the two to reach a device.
 */
package in.co.drarelin.vitalsservice;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import in.co.drarelin.vitalsbt.OnVitalsBTBaseListener;
import in.co.drarelin.vitalsbt.VitalsBT.LICENSED_DEVICE_TYPE;
import in.co.drarelin.vitalsbt.VitalsBTClient.GLUCHOBIN_STRIP_TYPE;
import in.co.drarelin.vitalslicense.VitalsLicenseException;

import java.util.ArrayList;
import java.util.List;

public class VitalsClient  {
	/**
	 * doUnbind only acts while this is true, so calling it twice or before doBind does nothing.
	 */
	boolean mIsBound = false;
	
	/**
	 * Written by VitalsServiceConnection and by doUnbind, and read before most forwarded calls.
	 */
	boolean mIsServiceConnected = false;
	
	Context context = null;
	String licenseKey = null;
	
	public VitalsClient (Context ctx, String license) {
		context = ctx;
		licenseKey = license;
	}
	
	/**
	 * Keeps the list that addStrips receives while mVitalsBT is still null.
	 */
	ArrayList<String> strips = new ArrayList<String>();
	
	/**
	 * A single connection object, so the unbindService in doUnbind matches the bindService in
	 * doBind.
	 */
	private ServiceConnection mConnection = new VitalsServiceConnection (this);
	
	public void doBind() throws VitalsLicenseException {
		    // Establish a connection with the service.
			
			Intent svcIntent = new Intent();
	        // An explicit intent naming VitalsService, which must be declared in the app's
	        // manifest.
	        svcIntent.setClass(context, VitalsService.class);
	    	// mIsBound becomes true at once; forwarded calls wait for mIsServiceConnected, which
	    	// VitalsServiceConnection sets once mVitalsBT exists.
	    	context.bindService(svcIntent, mConnection, Context.BIND_AUTO_CREATE);
	        mIsBound = true;
	    }
	
	public void doUnbind() {
		    // When mVitalsBT exists the context is cast to OnVitalsBTBaseListener for removal, so
		    // a context that does not implement it throws ClassCastException.
		    if (mIsBound) {
		        // Detach our existing connection.
		    	context.unbindService(mConnection);
		    	// remove the listener that was previously added
		    	if (VitalsService.mVitalsBT != null) VitalsService.mVitalsBT.removeListener ((OnVitalsBTBaseListener) context);
		    	// Clearing the flag here, without waiting for a disconnect callback, stops
		    	// forwarded calls at once.
		    	mIsServiceConnected = false;
		        mIsBound = false;
		    }
		}
	
	public boolean IsConnected(LICENSED_DEVICE_TYPE device, LICENSED_DEVICE_TYPE sensor) {
		// Most methods return false, empty or nothing when not connected, without touching the
		// service.
		return mIsServiceConnected ? VitalsService.mVitalsBT.IsConnected(device, sensor) : false;
    }
	
	public boolean IsRunning(LICENSED_DEVICE_TYPE device, LICENSED_DEVICE_TYPE sensor) {
		return mIsServiceConnected ? VitalsService.mVitalsBT.IsRunning(device, sensor) : false;
    }
	

	public void addListener (OnVitalsBTBaseListener listener) {
		// A listener added before the connection is up is dropped rather than queued, so add
		// listeners after connecting.
		if (mIsServiceConnected) VitalsService.mVitalsBT.addListener(listener);
	}
	
	public void removeListener (OnVitalsBTBaseListener listener) {
		if (mIsServiceConnected) VitalsService.mVitalsBT.removeListener(listener);
	}
	
	public boolean doConnect(LICENSED_DEVICE_TYPE device, String scannedDevice, String scannedAddress) throws VitalsLicenseException {
		// Defaults to visible spurious errors and no auto-disconnect.
		return doConnect (device, scannedDevice, scannedAddress, true, false);
	}
	
	public boolean doConnect(LICENSED_DEVICE_TYPE device, String scannedDevice, String scannedAddress, boolean isSpuriousErrorVisible, boolean isAutoDisconnect) throws VitalsLicenseException {
    	boolean retValue = false;
    	
    	if (mIsServiceConnected) {
			retValue = VitalsService.mVitalsBT.connectDevice(device, scannedDevice,scannedAddress, isSpuriousErrorVisible, isAutoDisconnect);
    	}
    	return retValue;
    }
	
	public boolean setDeviceName (
			LICENSED_DEVICE_TYPE device,
			String scannedDevice) throws VitalsLicenseException {

		boolean retValue = false;

		if (mIsServiceConnected) {
			return VitalsService.mVitalsBT.setDeviceName(device, scannedDevice);
		}

		return retValue;
	}
	
	public boolean startBP () throws VitalsLicenseException {
    	boolean retValue = false;
    	
    	if (mIsServiceConnected) {
			retValue = VitalsService.mVitalsBT.startBP();
    	}
    	return retValue;
    }
	
	public boolean stopBP () throws VitalsLicenseException {
    	boolean retValue = false;
    	
    	if (mIsServiceConnected) {
			retValue = VitalsService.mVitalsBT.stopBP();
    	}
    	return retValue;
    }
	
	public boolean startIR (LICENSED_DEVICE_TYPE irMode) throws VitalsLicenseException {
    	boolean retValue = false;
    	
    	if (mIsServiceConnected) {
			retValue = VitalsService.mVitalsBT.startIR(irMode);
    	}
    	return retValue;
    }
	
	public boolean stopIR (LICENSED_DEVICE_TYPE irMode) throws VitalsLicenseException {
    	boolean retValue = false;
    	
    	if (mIsServiceConnected) {
			retValue = VitalsService.mVitalsBT.stopIR(irMode);
    	}
    	return retValue;
    }
	
	public boolean startSPO2 (LICENSED_DEVICE_TYPE spo2Mode) throws VitalsLicenseException {
    	boolean retValue = false;
    	
    	if (mIsServiceConnected) {
			retValue = VitalsService.mVitalsBT.startSPO2(spo2Mode);
    	}
    	return retValue;
    }
	
	public boolean stopSPO2 (LICENSED_DEVICE_TYPE spo2Mode) throws VitalsLicenseException {
    	boolean retValue = false;
    	
    	if (mIsServiceConnected) {
			retValue = VitalsService.mVitalsBT.stopSPO2(spo2Mode);
    	}
    	return retValue;
    }
	
	public void addStrips (ArrayList<String> stripsList) throws VitalsLicenseException {
		// Unlike most methods, these check the service instance rather than the connected flag.
		if (VitalsService.mVitalsBT != null) {
			VitalsService.mVitalsBT.addStrips (stripsList);
		}
		else {
			// The same list object is kept in strips, so later changes by the caller show through.
			strips = stripsList;
		}
	}
	
	public void clearStrips () throws VitalsLicenseException {
		// With no instance this does nothing, and a list saved by addStrips stays as it is.
		if (VitalsService.mVitalsBT != null) VitalsService.mVitalsBT.clearStrips();
	}
	
	public List<String> getStripCodes(GLUCHOBIN_STRIP_TYPE strip) throws VitalsLicenseException {
		if (VitalsService.mVitalsBT != null) {
			return VitalsService.mVitalsBT.getStripCodes (strip);
		}
		else {
			// A new empty list on each call, so callers may change it.
			return new ArrayList<String>();
		}
    }
	
	public boolean getGluchobinValue (LICENSED_DEVICE_TYPE mode, GLUCHOBIN_STRIP_TYPE strip, String strips) throws VitalsLicenseException {
    	boolean retValue = false;
    	
    	if (mIsServiceConnected) {
    		// strips here is the String parameter, which hides the list field of the same name.
    		retValue = VitalsService.mVitalsBT.getGluchobinValue(mode, strip, strips);
    	}    	
    	return retValue;
    }
	
	public boolean startSpiro () throws VitalsLicenseException {
    	boolean retValue = false;
    	
    	if (mIsServiceConnected) {
			retValue = VitalsService.mVitalsBT.startSpiro();
    	}
    	return retValue;
    }
	
	public boolean startECG () throws VitalsLicenseException {
    	boolean retValue = false;
    	
    	if (mIsServiceConnected) {
			retValue = VitalsService.mVitalsBT.startECG();
    	}
    	return retValue;
    }
	
	public boolean stopECG () throws VitalsLicenseException {
    	boolean retValue = false;
    	
    	if (mIsServiceConnected) {
			retValue = VitalsService.mVitalsBT.stopECG();
    	}
    	return retValue;
    }
	
	public boolean startThermometer (LICENSED_DEVICE_TYPE mode) throws VitalsLicenseException {
    	boolean retValue = false;
    	
    	if (mIsServiceConnected) {
			retValue = VitalsService.mVitalsBT.startThermometer(mode);
    	}
    	
    	return retValue;
    }
	
	public boolean stopThermometer (LICENSED_DEVICE_TYPE mode) throws VitalsLicenseException {
    	boolean retValue = false;
    	
    	if (mIsServiceConnected) {
			retValue = VitalsService.mVitalsBT.stopThermometer(mode);
    	}
    	return retValue;
    }
	
	
	public void close (LICENSED_DEVICE_TYPE type) {
    	if (mIsServiceConnected) {
    		// close is skipped silently when not connected, and nothing is returned to signal
    		// that.
    		VitalsService.mVitalsBT.close(type);
    	}
	}
	
	public boolean getPowerStatus (LICENSED_DEVICE_TYPE device) throws VitalsLicenseException {
		boolean retValue = false;
    	
    	if (mIsServiceConnected) {
			retValue = VitalsService.mVitalsBT.getPowerStatus(device);
    	}
    	return retValue;
	}
	
	public boolean getFirmwareVersion(LICENSED_DEVICE_TYPE device, LICENSED_DEVICE_TYPE sensor) throws VitalsLicenseException {
		boolean retValue = false;
    	
    	if (mIsServiceConnected) {
			retValue = VitalsService.mVitalsBT.getFirmwareVersion(device, sensor);
    	}
    	return retValue;
	}
	
	public String getDevice (LICENSED_DEVICE_TYPE type) throws VitalsLicenseException {
		if (mIsServiceConnected) {
			// The result is an empty string rather than null when not connected, so callers can
			// test it with isEmpty.
			return VitalsService.mVitalsBT.getDevice(type);
		}
		else {
			return "";
		}
	}
	
	public String getAddress (LICENSED_DEVICE_TYPE type) throws VitalsLicenseException {
		if (mIsServiceConnected) {
			return VitalsService.mVitalsBT.getAddress(type);
		}
		else {
			return "";
		}
	}
	
	/**
	 * Calls unlinkDevice for the device and sensor pair when the instance exists; no status is
	 * read or returned.
	 */
	public void getAccessoryConnectedStatus(LICENSED_DEVICE_TYPE device, LICENSED_DEVICE_TYPE sensor) throws VitalsLicenseException {
		// disconnect (bpmode) accessory
		if (VitalsService.mVitalsBT != null) VitalsService.mVitalsBT.unlinkDevice (device, sensor);
	}
	
	/**
	 * Calls linkDevice for the device and sensor pair when the instance exists, and returns
	 * nothing.
	 */
	public void getId(LICENSED_DEVICE_TYPE device, LICENSED_DEVICE_TYPE sensor) throws VitalsLicenseException {
		// connect accessory (bpmode)
		if (VitalsService.mVitalsBT != null) VitalsService.mVitalsBT.linkDevice (device, sensor);
	}
	
	/**
	 * Starts height calibration; calibrateHeight calls stopHeightCalibration, so the two bracket
	 * one calibration.
	 */
	public void getHeight () throws VitalsLicenseException {
		if (VitalsService.mVitalsBT != null) VitalsService.mVitalsBT.startHeightCalibration();
	}
	
	public void calibrateHeight () throws VitalsLicenseException {
		if (VitalsService.mVitalsBT != null) VitalsService.mVitalsBT.stopHeightCalibration();
	}
	
	/**
	 * Starts weight calibration; calibrateWeight then passes a weight to sendWeightCalibration.
	 */
	public void getWeight () throws VitalsLicenseException {
		if (VitalsService.mVitalsBT != null) VitalsService.mVitalsBT.startWeightCalibration();
	}
	
	public void calibrateWeight (double weight) throws VitalsLicenseException {
		if (VitalsService.mVitalsBT != null) VitalsService.mVitalsBT.sendWeightCalibration(weight);
	}
}
