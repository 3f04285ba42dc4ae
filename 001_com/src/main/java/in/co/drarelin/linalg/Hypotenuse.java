/*
 * Computes sqrt(a²+b²) by scaling with the larger magnitude so the squared ratio never exceeds 1,
 * after a license check that may throw.
 */
package in.co.drarelin.linalg;

import in.co.drarelin.signal.LicenseCheck;
import in.co.drarelin.vitalslicense.VitalsLicenseException;

public final class Hypotenuse {
	// sqrt(a^2 + b^2) computed without intermediate overflow or underflow.
	public static double hypot(double a, double b) throws VitalsLicenseException {
		LicenseCheck.checkLicense();
		double r;
		if (Math.abs(a) > Math.abs(b)) {
			r = b / a;
			r = Math.abs(a) * Math.sqrt(1.0D + r * r);
		} else if (b != 0.0D) {
			r = a / b;
			// For a=3, b=4: r=0.75, so 4·sqrt(1.5625)=4·1.25=5.
			r = Math.abs(b) * Math.sqrt(1.0D + r * r);
		} else {
			r = 0.0D;
		}

		return r;
	}
}
