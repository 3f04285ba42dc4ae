/*
 * Handles the No button of the confirm dialog: stops any Bluetooth discovery, calls the scan
 * dialog's unRegister, then dismisses the confirm dialog without reporting a device.
 */
package in.co.drarelin.vitalsservice;

import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;

final class ConfirmNoListener implements DialogInterface.OnClickListener {

	final DeviceItemClickListener outer;

    ConfirmNoListener(DeviceItemClickListener deviceItemClickListener) {

        outer = deviceItemClickListener;
    }
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		
		adapter.cancelDiscovery();
		
		outer.dialog.unRegister();
		
		dialog.dismiss();
	}
}
