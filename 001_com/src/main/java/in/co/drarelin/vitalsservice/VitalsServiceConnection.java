/*
 * Links a VitalsClient to the bound service. On connect it creates the shared VitalsBT on
 * VitalsService once, hands over the client's queued strips and registers the client's context as
 * a listener. On disconnect it removes that listener and clears the connected flag.
 */
package in.co.drarelin.vitalsservice;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import in.co.drarelin.vitalsbt.OnVitalsBTBaseListener;
import in.co.drarelin.vitalsbt.VitalsBT;
import in.co.drarelin.vitalslicense.VitalsLicenseException;

final class VitalsServiceConnection implements ServiceConnection {

    final VitalsClient client;

    VitalsServiceConnection(VitalsClient vitalsClient) {

        client = vitalsClient;
    }

    @Override
    public final void onServiceConnected(ComponentName className,
                                          IBinder binder) {

        try {

            // Created only when absent, so later connections reuse the same instance.
            if(VitalsService.mVitalsBT == null){

                VitalsService.mVitalsBT = new VitalsBT(client.licenseKey);

                VitalsService.mVitalsBT.addStrips(client.strips);

                client.strips.clear();
            }
        } catch (VitalsLicenseException e) {

        }

        // If construction threw VitalsLicenseException, mVitalsBT is still null, so no listener is
        // added and the flag is left as it was.
        if (VitalsService.mVitalsBT != null) {
            VitalsService.mVitalsBT
                    .addListener((OnVitalsBTBaseListener) client.context);
            client.mIsServiceConnected = true;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName className) {

        if (VitalsService.mVitalsBT != null)
            VitalsService.mVitalsBT
                    .removeListener((OnVitalsBTBaseListener) client.context);

        client.mIsServiceConnected = false;
    }
}
