/*
 * Static helpers for license information and for on-screen messages. The show methods wrap their
 * arguments in a Runnable and post it with runOnUiThread, so they may be called from any thread.
 */
package in.co.drarelin.vitalsservice;

import android.app.Activity;

import in.co.drarelin.signal.LicenseCheck;
import in.co.drarelin.vitalsbt.VitalsBT;
import in.co.drarelin.vitalsbt.VitalsBTClient;
import in.co.drarelin.vitalslicense.VitalsLicenseException;

import java.util.Date;

public class VitalsUtility {
    public static String Version = "1.6.2.4";

    public static String LicenseText(String licenseKey) throws VitalsLicenseException {
        // The VitalsBT built from the key is discarded; a VitalsLicenseException from its
        // constructor propagates before the info is read.
        new VitalsBT(licenseKey);
        return LicenseCheck.getLicenseInfo();
    }

    /**
     * Skips the VitalsBT step and reads LicenseCheck directly.
     */
    public static String LicenseText() {
        return LicenseCheck.getLicenseInfo();
    }

    public static Date GetLicenseExpiryDate () {
        return LicenseCheck.getExpiryDate();
    }

    public static void showError (Activity ctx, VitalsBTClient.ERROR_TYPE type, String message) {
        ctx.runOnUiThread (new ErrorTypeMessageRunnable (type, ctx, message));
    }

    public static void showSpuriousError (Activity ctx, VitalsBTClient.SPURIOUS_ERROR type, String message) {
        ctx.runOnUiThread (new SpuriousErrorMessageRunnable (type, ctx, message));
    }

    public static void showUniqueId (Activity ctx, VitalsBTClient.DEVICE_TYPE type, String uniqueId) {
        ctx.runOnUiThread (new DeviceTypeToastRunnable (type, ctx, uniqueId));
    }
}
