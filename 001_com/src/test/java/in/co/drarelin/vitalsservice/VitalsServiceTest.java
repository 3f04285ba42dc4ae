/*
 * Checks that a made-up license key stops the vitals stack. Building the base unit fails with the
 * invalid-license error, and a client binding the service still registers a connection but never
 * gets a connected service. Calls made on the client before any connection do nothing or return
 * false instead of throwing.
 */
package in.co.drarelin.vitalsservice;

import static in.co.drarelin.signal.LicenseCheckTest.MADE_UP;
import static in.co.drarelin.signal.LicenseCheckTest.refused;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import in.co.drarelin.linalg.Matrix;
import in.co.drarelin.vitalsbt.VitalsBT;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VitalsServiceTest {

    @Test
    public void baseUnitAndServiceRefuseAMadeUpKey() throws Exception {
        // refused asserts that the constructor fails with this code.
        refused(Matrix.INVALID_LICENSE, () -> new VitalsBT(MADE_UP));

        Application app = RuntimeEnvironment.getApplication();
        VitalsClient client = new VitalsClient(app, MADE_UP);
        client.doBind();
        shadowOf(Looper.getMainLooper()).idle();
        // The bind itself is registered; the static base unit stays null and the client stays
        // unconnected.
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        assertNull(VitalsService.mVitalsBT);
        assertFalse(client.mIsServiceConnected);
        client.doUnbind();
    }

    @Test
    public void heightAndWeightCallsBeforeTheServiceConnectsDoNothing() throws Exception {
        VitalsClient client = new VitalsClient(RuntimeEnvironment.getApplication(), MADE_UP);
        client.doBind();
        // Passes only if neither call throws while unconnected.
        client.getHeight();
        client.calibrateWeight(70.0);
        client.doUnbind();
    }

    @Test
    public void forwardedCallsBeforeTheServiceConnectsReturnFalse() throws Exception {
        VitalsClient client = new VitalsClient(RuntimeEnvironment.getApplication(), MADE_UP);
        client.doBind();
        assertFalse(client.startBP());
        assertFalse(client.IsConnected(VitalsBT.LICENSED_DEVICE_TYPE.BASEUNIT, VitalsBT.LICENSED_DEVICE_TYPE.BP));
        client.doUnbind();
    }
}
