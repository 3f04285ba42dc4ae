/*
 * Differentiates a polynomial stored as coefficients with the highest power first, returning a
 * Coefficients object whose array is one entry shorter than the input.
 */
package in.co.drarelin.signal;

import in.co.drarelin.vitalslicense.VitalsLicenseException;

public final class Interpolator {

    /**
     * Function to calculate the derivative of the polynomial given by its coefficients.
     *
     * @param arr Input array containing the polynomial coefficients, highest power first
     * @return Coefficient class object containing the derivative coefficients [A, B, C, ..]
     */

    public static Coefficients derivativeCoefficients(double[] arr) throws VitalsLicenseException {
        LicenseCheck.checkLicense();
        Coefficients result = new Coefficients();
        // A constant differentiates to zero, written into the array that Coefficients supplies by
        // default; an empty input leaves the array null.
        if (arr.length == 1) {
            result.coefficients[0] = 0;
            return result;
        } else if (arr.length == 0) {
            result.coefficients = null;
            return result;
        }

        double[] processedArr = new double[arr.length - 1];
        // processedArr holds the exponents from highest to lowest. For four coefficients it
        // becomes [3,2,1], so [1,2,3,4] (x³+2x²+3x+4) yields [3,4,3].
        for (int i = arr.length - 1, idx = 0; i > 0; i--, idx++) {
            processedArr[idx] = i;
        }

        result.coefficients = new double[processedArr.length];

        for (int i = 0; i < result.coefficients.length; i++) {
            result.coefficients[i] = (arr[i] * processedArr[i]);
        }

        return result;
    }
}
