/*
 * Answers Bluetooth pairing requests only for the address that VitalsBTPairRequest.pair last
 * stored, by supplying a fixed PIN and confirming the pairing. Requests for other devices are
 * ignored, and any exception goes to the pair listener's error callback with the device name,
 * address and exception message.
 */
package in.co.drarelin.vitalsservice;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PairingRequestReceiver extends BroadcastReceiver {

	final VitalsBTPairRequest pairRequest;
	
	PairingRequestReceiver (VitalsBTPairRequest pairRequestInit) {
		pairRequest = pairRequestInit;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
    	
		if (intent.getAction().equals(BluetoothDevice.ACTION_PAIRING_REQUEST)) {
			BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			// The address match ignores case; before any pair call _pairingAddress is null, so
			// equalsIgnoreCase is false and every request is ignored.
			if (device == null || !device.getAddress().equalsIgnoreCase(pairRequest._pairingAddress)) {
				// only respond to pairing requested through pair()
				return;
			}
			try {
				device.setPin("1234".getBytes("UTF-8"));
				device.setPairingConfirmation(true);
			}
			catch (Exception e) {
				pairRequest._listener.OnVitalsDevicePairError(device.getName(), device.getAddress(), e.getMessage());
			}
		}
    }
}
