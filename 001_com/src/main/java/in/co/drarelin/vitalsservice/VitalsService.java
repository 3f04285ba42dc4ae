/*
 * Bound Android service that hands clients a bare Binder with no calls of its own; the shared
 * VitalsBT lives in a static field, not in the service instance, and stays null until assigned
 * from outside this class.
 */
package in.co.drarelin.vitalsservice;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import in.co.drarelin.vitalsbt.VitalsBT;

/**
 * Bound service that keeps the one VitalsBT shared by every VitalsClient. VitalsServiceConnection
 * creates it on the first connection, so it exists only once a licence key has been accepted.
 */
public class VitalsService extends Service {
    public static VitalsBT mVitalsBT = null;

    private final IBinder binder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
