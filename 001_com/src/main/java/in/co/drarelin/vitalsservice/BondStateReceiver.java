/*
 * Turns Bluetooth bond-state broadcasts into calls on the listener held by a VitalsBTPairRequest,
 * which creates this receiver and registers it in its constructor. Bonding, bonded and none each
 * map to one listener method, and any other state is reported as a pairing error.
 */
package in.co.drarelin.vitalsservice;

import android.app.ActivityManager;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BondStateReceiver extends BroadcastReceiver {

	final VitalsBTPairRequest pairRequest;

	BondStateReceiver(VitalsBTPairRequest pairRequestInit) {
		pairRequest = pairRequestInit;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {

		// Any exception, including a missing device extra, is caught here, so no callback fires in
		// that case.
		try {
			String action = intent.getAction();
			if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
				BluetoothDevice device = intent
						.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				final String deviceName = device.getName();
				final String macAddress = device.getAddress();

				final int bondState = device.getBondState();

				switch (bondState) {
				case BluetoothDevice.BOND_BONDING:
					pairRequest._listener.OnVitalsDevicePairing(deviceName,macAddress);
					break;

				case BluetoothDevice.BOND_BONDED:
					// On bonding, the pair request's activity task is moved to the front, with
					// home behind it, before the paired callback runs.
					ActivityManager am = (ActivityManager) pairRequest._activity
							.getSystemService(Context.ACTIVITY_SERVICE);

					am.moveTaskToFront(pairRequest._activity.getTaskId(),
							ActivityManager.MOVE_TASK_WITH_HOME);

					pairRequest._listener.OnVitalsDevicePaired(deviceName,macAddress);
					break;

				case BluetoothDevice.BOND_NONE:
					pairRequest._listener.OnVitalsDeviceUnPaired(deviceName,macAddress);
					break;

				// States outside the three handled above reach the listener as an error with a
				// fixed message.
				default:
					pairRequest._listener.OnVitalsDevicePairError(deviceName,macAddress, "Unknown Pairing State");
				}
			}
		} catch (Exception ex) {

		}
	}
}
