/*
 * Builds the Cholesky lower factor L of a matrix row by row and records whether the input passed a
 * symmetry and positive-definiteness check. Row j fills L[j][k] for k<j from earlier rows, then
 * sets its diagonal from what remains of a[j][j]. The flag starts false when the input is not
 * square. toMatrix returns L and getFactor returns its transpose.
 */
package in.co.drarelin.linalg;

import in.co.drarelin.signal.LicenseCheck;
import in.co.drarelin.vitalslicense.VitalsLicenseException;

import java.io.Serializable;

public final class SolverResult implements Serializable {
	private double[][] lower;
	private int order;
	private boolean positiveDefinite;

	// Cholesky factorization; the lower triangle is built row by row.
	public SolverResult(Matrix m) throws VitalsLicenseException {
		LicenseCheck.checkLicense();
		double[][] a = m.getArray();
		order = m.getRowCount();
		lower = new double[order][order];
		positiveDefinite = m.getColumnCount() == order;

		for (int j = 0; j < order; ++j) {
			double[] lowerJ = lower[j];

			double d = 0.0D;
			int k;
			for (k = 0; k < j; ++k) {
				double[] lowerK = lower[k];
				double s = 0.0D;

				for (int i = 0; i < k; ++i) {
					s += lowerK[i] * lowerJ[i];
				}

				s = ((a[j][k] - s) / lower[k][k]);
				lowerJ[k] = s;
				d += s * s;
				// Symmetry is compared pair by pair only for entries this loop visits.
				positiveDefinite &= (a[k][j] == a[j][k]);
			}

			d = a[j][j] - d;
			// A non-positive remainder clears the flag, and clamping keeps sqrt from giving NaN;
			// for example, d=-4 yields a diagonal of 0.
			positiveDefinite &= d > 0.0D;
			lower[j][j] = Math.sqrt(Math.max(d, 0.0D));
			for (k = j + 1; k < order; ++k) {
				lower[j][k] = 0.0D;
			}
		}

	}

	public final boolean isPositiveDefinite() {
		return positiveDefinite;
	}

	public final Matrix toMatrix() throws VitalsLicenseException {
		return new Matrix(lower, order, order);
	}

	/** The upper factor R = L' with A = R'R. */
	public final Matrix getFactor() throws VitalsLicenseException {
		return toMatrix().transpose();
	}

	public final boolean isNearZero() {
		return !positiveDefinite;
	}
}
