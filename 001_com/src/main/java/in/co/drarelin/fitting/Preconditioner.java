package in.co.drarelin.fitting;

import in.co.drarelin.signal.LicenseCheck;
import in.co.drarelin.linalg.Matrix;
import in.co.drarelin.linalg.SolverResult;
import in.co.drarelin.vitalslicense.VitalsLicenseException;

/**
 * Internal class computing a banded preconditioner for a system matrix.
 */
public final class Preconditioner
{

    /* ------------------------
       Class variables
     * ------------------------ */

    /**
     * Column ordering used for the preconditioner.
     */
    public int[] order;

    /**
     * The calculated preconditioner matrix.
     */
    public Matrix preconditioner;

    /* ------------------------
       Constructor
     * ------------------------ */

    /**
     * Constructor
     * computes the preconditioner for the given upper bandwidth.
     *
     * @param jacobian The system matrix, may be null.
     * @param bandwidth The upper bandwidth of the preconditioner.
     * @param scaling Matrix the system matrix is multiplied with.
     * @param diagonal Matrix added to the normal equations.
     */

	Preconditioner(Matrix jacobian, Double bandwidth, Matrix scaling, Matrix diagonal) throws VitalsLicenseException {
		LicenseCheck.verify();

		int n, m;

		// A null system matrix counts as zero rows and zero columns, which forces the fallback
		// branch below.
		if (jacobian == null) {
			m = 0;
		} else {
			m = jacobian.getRowDimension();
		}

		if (jacobian == null) {
			n = 0;
		} else {
			n = jacobian.getColumnDimension();
		}

		int nt = scaling.size();
		int[] p = new int[nt];
		for (int k = 0; k < nt; k++) {
			// The default ordering is the identity and is returned unchanged unless the QR branch
			// pivots.
			p[k] = k;
		}
		order = p;

		// without a usable system matrix the preconditioner is built from
		// scaling and diagonal alone
		if (jacobian == null || (m == 0) || (m < n) || (nt != n)) {
				// This branch is used when there are no rows, more columns than rows, or a width
				// that differs from scaling.
				Matrix Acopy = scaling.copy();
				preconditioner = Acopy.arrayTimes(Acopy).add(diagonal.abs()).pseudoInverse().copy();
		} else {
			Double upperband = bandwidth;

			// A NaN bandwidth is treated as 0, which selects the constant preconditioner.
			if (upperband.isNaN())
				upperband = 0.0;

			Matrix Aphat = jacobian.multiply(scaling);

			if (upperband == 0) { // constant preconditioner
				Matrix priorPP = Aphat.transpose().multiply(Aphat).add(diagonal);
				// Every entry equals the square root of the Frobenius norm of priorPP, but never
				// less than sqrt(EPSILON).
				preconditioner = Matrix.filled(nt, nt,
						Math.max(Math.sqrt(Math.sqrt(priorPP.arrayTimes(priorPP).sum().get(0, 0))),
								Math.sqrt(Matrix.EPSILON)));
			} else if (upperband >= (nt - 1)) {
				// QR based preconditioner, shifted while its smallest value
				// stays below sqrt(EPSILON)
				Matrix Pphat = diagonal.pseudoInverse();
				Matrix Bphat = Aphat.appendRows(Pphat);
				p = Bphat.pivot();
				preconditioner = Bphat.getColumns(Bphat.getRowDimension() - 1, p).decompose()
						.getR();
				preconditioner = preconditioner.getMatrix(nt - 1, 0, nt - 1);
				order = p;
				Matrix qThat = preconditioner.copy().abs().min();

				// Each retry adds 1 to every entry of Pphat and then pivots and factors again. The
				// loop ends only once the smallest absolute entry of R reaches sqrt(EPSILON).
				while (qThat.get(0, 0) < Math.sqrt(Matrix.EPSILON)) {
					Bphat = jacobian.multiply(scaling);
					Pphat = Pphat.add(Matrix.filled(nt, nt, 1.0));
					Bphat = Bphat.appendRows(Pphat);
					p = Bphat.pivot();
					preconditioner = Bphat.getColumns(Bphat.getRowDimension() - 1, p).decompose()
							.getR();
					preconditioner = preconditioner.getMatrix(nt - 1, 0, nt - 1);
					order = p;
					qThat = preconditioner.copy().abs().min();
				}
			} else if (upperband > 0 && upperband < (nt - 1)) {
				// banded preconditioner; the shift grows fourfold on each retry
				Matrix priorPP = Aphat.transpose().multiply(Aphat).add(diagonal);
				// The identity permutation keeps getSubMatrix in the original order before the
				// band is cut.
				p = new int[nt];

				for (int k = 0; k < nt; k++) {
					p[k] = k;
				}
				Matrix touse = priorPP.getSubMatrix(p, p).upperTriangle(upperband * (-1.0))
						.lowerTriangle(upperband);
				SolverResult factorization = touse.eig();

				preconditioner = factorization.getFactor();
				boolean nearzero = factorization.isNearZero();

				int shift = 1;

				while (nearzero) {
					// The shift grows 1, 4, 16, ... and is added to every entry until eig no
					// longer reports a near-zero value.
					touse = touse.add(Matrix.filled(nt, nt, shift));
					factorization = touse.eig();
					preconditioner = factorization.getFactor();
					nearzero = factorization.isNearZero();
					shift = shift * 4;
				}
				order = p;
			} else {
				// Reached only for a negative bandwidth.
				throw new IllegalArgumentException("Aprecon - Upperband should be >=0");
			}
		}
	}
}
