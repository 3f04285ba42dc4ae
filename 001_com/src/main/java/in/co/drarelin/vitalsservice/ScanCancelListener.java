/*
 * Handles the scan dialog's cancel button: stops Bluetooth discovery, calls the scan dialog's
 * unRegister and dismisses the dialog without reporting any device.
 */
package in.co.drarelin.vitalsservice;

import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;

final class ScanCancelListener implements DialogInterface.OnClickListener {
	
	final VitalsBTScanDialog dialog;
	
	ScanCancelListener(VitalsBTScanDialog scanDialog) {
		
		dialog = scanDialog;
	}
	
	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		
		adapter.cancelDiscovery();
		
		dialog.unRegister();
		
		dialogInterface.dismiss();
	}

}
