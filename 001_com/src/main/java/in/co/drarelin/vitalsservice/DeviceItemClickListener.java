/*
 * Reacts to a tap on a listed device by stopping discovery and asking the user to confirm it in a
 * Yes/No dialog, whose buttons hand off to ConfirmYesListener or ConfirmNoListener.
 */
package in.co.drarelin.vitalsservice;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;

final class DeviceItemClickListener implements DialogInterface.OnClickListener {
	
	final VitalsBTScanDialog dialog;
	
	DeviceItemClickListener(VitalsBTScanDialog scanDialog) {
		
		dialog = scanDialog;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		
		adapter.cancelDiscovery();
		
		String device_selected = this.dialog._arrayAdapter.getItem(which);
		
		// Each list entry is stored as name, newline, address, so "Meter\n00:11:22:33:44:55" gives
		// index 0 "Meter" and index 1 the address.
		String[] selected_device = device_selected.split("\n");
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this.dialog._activity);
		builder.setMessage(String.format("Select Device: %s, Address: %s ?",
			selected_device[0], selected_device[1]));
		builder.setTitle("Confirm Selection");
		builder.setPositiveButton("Yes", new ConfirmYesListener(this, selected_device));
		builder.setNegativeButton("No", new ConfirmNoListener(this));
		builder.show();
	}
}
