/*
 * Builds a Vandermonde matrix with columns from x^degree down to x^0, solves it against y with
 * QRDecomposition, and returns the least-squares coefficients as a plain array.
 */
package in.co.drarelin.signal;

import in.co.drarelin.linalg.Matrix;
import in.co.drarelin.linalg.QRDecomposition;
import in.co.drarelin.vitalslicense.VitalsLicenseException;

/**
 * Least-squares polynomial fit.
 */
public final class CurveSampler {

    /** Coefficients of the degree-n polynomial through (x, y), highest power first. */
    public static double[] sample(double[] x, double[] y, int degree) throws VitalsLicenseException {
        Matrix vandermonde = new Matrix(x.length, degree + 1);
        for (int i = 0; i < x.length; i++) {
            for (int j = 0; j <= degree; j++) {
                // Column j holds x to the power degree - j, so the coefficient order matches
                // Resampler. For degree 2, x = 3 gives the row 9, 3, 1.
                vandermonde.set(i, j, Math.pow(x[i], degree - j));
            }
        }
        return new QRDecomposition(vandermonde).solve(new Matrix(y)).toArray();
    }
}
