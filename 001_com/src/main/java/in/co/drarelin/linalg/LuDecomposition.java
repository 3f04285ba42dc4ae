/*
 * Factors a matrix into a unit lower triangle and an upper triangle, both stored in lu, with
 * partial row pivoting recorded in pivot. The constructor does all the work column by column, and
 * solve only reads lu and pivot. It applies the same row order to B, then runs forward and back
 * substitution. pivotSign flips on each row swap.
 */
package in.co.drarelin.linalg;

import in.co.drarelin.signal.LicenseCheck;
import in.co.drarelin.vitalslicense.VitalsLicenseException;

import java.io.Serializable;

public final class LuDecomposition implements Serializable {
	private double[][] lu;

	private int rowCount;

	private int colCount;

	private int[] pivot;

	private int pivotSign;

	// LU decomposition with partial row pivoting.
	public LuDecomposition(Matrix Arg) throws VitalsLicenseException {
		LicenseCheck.checkLicense();
		lu = Arg.copyArray();
		rowCount = Arg.getRowCount();
		colCount = Arg.getColumnCount();
		pivot = new int[rowCount];

		int i;
		for (i = 0; i < rowCount; ++i) {
			pivot[i] = i;
		}

		pivotSign = 1;
		// Scratch copy of column j, reused for every column.
		double[] luColJ = new double[rowCount];

		for (int j = 0; j < colCount; ++j) {
			for (i = 0; i < rowCount; ++i) {
				luColJ[i] = lu[i][j];
			}

			double s;
			int kmax;
			for (i = 0; i < rowCount; ++i) {
				double[] luRowI = lu[i];
				// Row i takes its dot product over min(i, j) computed entries, which gives U above
				// the diagonal and an unscaled L entry below it.
				kmax = Math.min(i, j);
				s = 0.0D;

				for (int k = 0; k < kmax; ++k) {
					s += luRowI[k] * luColJ[k];
				}

				luColJ[i] -= s;
				luRowI[j] = luColJ[i];
			}

			// The row at or below j with the largest magnitude in column j becomes the pivot; ties
			// keep the earlier row.
			kmax = j;

			for (i = j + 1; i < rowCount; ++i) {
				if (Math.abs(luColJ[i]) > Math.abs(luColJ[kmax])) {
					kmax = i;
				}
			}

			if (kmax != j) {
				for (i = 0; i < colCount; ++i) {
					s = lu[kmax][i];
					lu[kmax][i] = lu[j][i];
					lu[j][i] = s;
				}

				i = pivot[kmax];
				pivot[kmax] = pivot[j];
				pivot[j] = i;
				pivotSign = -pivotSign;
			}

			// A zero pivot leaves the column unscaled, and isNonsingular reports it when solve
			// runs.
			if (j < rowCount && j < colCount && lu[j][j] != 0.0D) {
				for (i = j + 1; i < rowCount; ++i) {
					lu[i][j] /= lu[j][j];
				}
			}
		}

	}

	private boolean isNonsingular() {
		for (int j = 0; j < colCount; ++j) {
			if (lu[j][j] == 0.0D) {
				return false;
			}
		}

		return true;
	}

	public final Matrix solve(Matrix B) throws VitalsLicenseException {
		if (B.getRowCount() != rowCount) {
			throw new IllegalArgumentException("Matrix row dimensions must agree.");
		} else if (!this.isNonsingular()) {
			throw new RuntimeException("Matrix is singular.");
		} else {
			int nx = B.getColumnCount();
			// Starts from B with its rows taken in pivot order, matching the swaps made during
			// factoring.
			Matrix Xmat = B.getSubMatrix(pivot, nx - 1);
			double[][] X = Xmat.getArray();

			int j0;
			int j;
			for (int k = 0; k < colCount; ++k) {
				for (j = k + 1; j < colCount; ++j) {
					for (j0 = 0; j0 < nx; ++j0) {
						X[j][j0] -= X[k][j0] * lu[j][k];
					}
				}
			}

			// Back substitution divides by U's diagonal, which the singularity check has already
			// shown to be nonzero.
			for (j = colCount - 1; j >= 0; --j) {
				for (j0 = 0; j0 < nx; ++j0) {
					X[j][j0] /= lu[j][j];
				}

				for (int k = 0; k < j; ++k) {
					for (j0 = 0; j0 < nx; ++j0) {
						X[k][j0] -= X[j][j0] * lu[k][j];
					}
				}
			}

			return Xmat;
		}
	}
}
