/*
 * Checks that a missing, malformed or unissued licence key is refused, and that every gated
 * analysis class or static helper throws VitalsLicenseException with Matrix.INVALID_LICENSE before
 * doing any work. refused() and MADE_UP are public static because VitalsServiceTest reuses them.
 */
package in.co.drarelin.signal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import in.co.drarelin.ecg.EcgAnalyzer;
import in.co.drarelin.ecg.RespirationAnalyzer;
import in.co.drarelin.fitting.CurveFit;
import in.co.drarelin.linalg.Matrix;
import in.co.drarelin.vitalslicense.VitalsLicenseException;
import in.co.drarelin.vitalsservice.VitalsUtility;

import org.junit.Test;

public class LicenseCheckTest {
    // Well formed (five 10+1 character blocks, header "AES16") but not issued: no offset decrypts.
    public static final String MADE_UP = "ABCDEFGHIJAKLMNOPQRSTEUVWXYZabcdSefghijklmn1opqrstuvwx6yz0123456789+/";

    /**
     * Lets constructors and lambdas that throw checked exceptions be passed to refused().
     */
    public interface Call {
        void run() throws Exception;
    }

    /**
     * Passes only when the call throws VitalsLicenseException with exactly this message. Returning
     * normally fails the test, and any other exception propagates out of the test.
     */
    public static void refused(String message, Call call) throws Exception {
        try {
            call.run();
            fail("accepted without a licence");
        } catch (VitalsLicenseException e) {
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void missingOrMadeUpKeyIsRefused() throws Exception {
        refused(Matrix.INVALID_LICENSE, () -> LicenseCheck.validateLicense(null, "F"));
        refused(Matrix.INVALID_LICENSE, () -> LicenseCheck.validateLicense("made-up", "F"));
        refused(Matrix.INVALID_LICENSE, () -> LicenseCheck.validateLicense(MADE_UP, "F"));
        refused(Matrix.INVALID_LICENSE, () -> VitalsUtility.LicenseText(MADE_UP));
        // With no accepted licence there is no expiry date and no licence text.
        assertNull(VitalsUtility.GetLicenseExpiryDate());
        assertEquals("", VitalsUtility.LicenseText());
    }

    @Test
    public void gatedComputationsRefuseBeforeTheyRun() throws Exception {
        // Constructor references: each class must refuse while being constructed.
        refused(Matrix.INVALID_LICENSE, EcgAnalyzer::new);
        refused(Matrix.INVALID_LICENSE, RespirationAnalyzer::new);
        refused(Matrix.INVALID_LICENSE, BloodPressureEstimator::new);
        refused(Matrix.INVALID_LICENSE, () -> new CurveFit(new double[]{1, 2, 3}, new double[]{1, 3, 1}));
        refused(Matrix.INVALID_LICENSE, () -> LicenseCheck.findMax(new double[]{1, 2}));
        refused(Matrix.INVALID_LICENSE, () -> CurveSampler.sample(new double[]{0, 1}, new double[]{1, 3}, 1));
        refused(Matrix.INVALID_LICENSE, () -> WindowFunction.fft(new double[]{1, 2, 3, 4}));
    }
}
