/*
 * Handles the Yes button of the confirm dialog: stops discovery, passes the chosen name and
 * address to the scan dialog's listener, calls unRegister, then dismisses the dialog.
 */
package in.co.drarelin.vitalsservice;

import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;

final class ConfirmYesListener implements DialogInterface.OnClickListener {

    final DeviceItemClickListener outer;
	
	/**
	 * Holds the name at index 0 and the address at index 1, as split by DeviceItemClickListener.
	 */
	private final String[] deviceInfo;

    ConfirmYesListener(DeviceItemClickListener deviceItemClickListener,
                       String[] info){

        outer = deviceItemClickListener;

        deviceInfo = info;
    }
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		
		adapter.cancelDiscovery();
		
		outer.dialog._listener.OnVitalsDeviceSelected(deviceInfo[0],deviceInfo[1]);
		
		outer.dialog.unRegister();
		
		dialog.dismiss();
	}
}
