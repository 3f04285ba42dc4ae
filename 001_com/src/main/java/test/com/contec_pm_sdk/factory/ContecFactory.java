/*
 * Maps an advertised Bluetooth name to a new driver instance by case-sensitive substring match, so
 * each call returns a fresh driver.
 */
package test.com.contec_pm_sdk.factory;

import test.com.contec_bc_sdk.base.ContecDevice;
import test.com.contec_bc_sdk.device.BC401BT;
import test.com.contec_pm_sdk.device.PM10;

/**
 * Picks the device driver from the advertised Bluetooth name.
 */
public class ContecFactory {
    private static final ContecFactory instance = new ContecFactory();

    public static ContecFactory getInstance() {
        return instance;
    }

    /**
     * A PM10 ECG recorder for a name containing "PM10", a BC401 urine analyser for "BC01";
     * null for any other name.
     */
    public ContecDevice createContectDevice(String name) {
        if (name == null) {
            return null;
        } else if (name.contains("PM10")) {
            return new PM10();
        } else if (name.contains("BC01")) {
            return new BC401BT();
        }
        return null;
    }
}
