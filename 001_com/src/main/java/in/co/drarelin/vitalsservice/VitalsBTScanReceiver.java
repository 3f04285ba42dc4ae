/*
 * Receives Bluetooth discovery broadcasts and fills the scan dialog's list with devices that pass
 * a Bluetooth class filter. Each found device is checked against the entries already listed. It is
 * then added as a "name\naddress" string, the format DeviceItemClickListener splits on, and
 * reported to the optional scan listener. When discovery finishes, the receiver unregisters itself
 * from the dialog's activity.
 */
package in.co.drarelin.vitalsservice;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

final class VitalsBTScanReceiver extends BroadcastReceiver {
	
	final VitalsBTScanDialog dialog;
	/**
	 * May be null; scanned devices are then only listed, not reported.
	 */
	private final OnVitalsBTScanListener listener;
	
	VitalsBTScanReceiver(VitalsBTScanDialog scanDialog,
			OnVitalsBTScanListener scanListener) {
		
		dialog = scanDialog;
		listener = scanListener;
	}

    @Override
    public final void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        if (BluetoothDevice.ACTION_FOUND.equals(action)) {

            BluetoothDevice device = intent
                .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

            boolean should_add = false;

            // Above KitKat, any device of the uncategorized major class is accepted. Otherwise,
            // whether on KitKat and older or for any other major class, only health-class devices
            // of the data-display kind pass.
            if (((Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) &&
                    (device.getBluetoothClass().getMajorDeviceClass() == BluetoothClass
                        .Device.Major.UNCATEGORIZED))) {

                should_add = true;

            } else {

                if ((device.getBluetoothClass().getMajorDeviceClass() == BluetoothClass
                        .Device.Major.HEALTH)) {

                    if ((device.getBluetoothClass().getDeviceClass() ==
                            BluetoothClass.Device.HEALTH_DATA_DISPLAY)) {

                        should_add = true;
                    }
                }
            }

            if(should_add){

                boolean is_already_ADDED = false;

                // Compares without regard to case against the full name-plus-address string, so a
                // device found twice in one scan is listed once.
                for (int i = 0; i < dialog._arrayAdapter.getCount(); i++) {

                    if (dialog._arrayAdapter
                            .getItem(i)
                            .toString()
                            .equalsIgnoreCase(device.getName() + "\n" + device
                                    .getAddress())) {

                        is_already_ADDED = true;
                    }
                }

                if (!is_already_ADDED) {

                    dialog._arrayAdapter.add(device.getName() + "\n"
                            + device.getAddress());

                    if (listener != null)
                        listener.OnVitalsDeviceScanned(device.getName(),device.getAddress());

                }
            }

        }else{

            if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {

                dialog._activity.unregisterReceiver(this);

            }
        }
    }
}
