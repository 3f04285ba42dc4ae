package in.co.drarelin.fitting;

import in.co.drarelin.signal.LicenseCheck;
import in.co.drarelin.linalg.Matrix;
import in.co.drarelin.linalg.MatrixDecomposition;
import in.co.drarelin.vitalslicense.VitalsLicenseException;

/**
 * Internal class computing a solution of bounded norm for a linear and a
 * quadratic term, using a Brent root search on the eigenvalue shift.
 */
public final class IterativeSolver {

	/* ------------------------
	   Class variables
	 * ------------------------ */

	/**
	 * The computed solution.
	 */
	public Matrix solution = null;

	/**
	 * Value of the quadratic model at the solution.
	 */
	public Matrix modelValue = null;

	/**
	 * 1 when the unshifted solution was computed, else 0.
	 */
	public int iterations = 0;

	/**
	 * Number of function evaluations made by the last root search.
	 */
	public int evaluations = 0;

	/**
	 * The shift applied to the eigenvalues.
	 */
	public double root = 0;

	/* ------------------------
	   Constructor
	 * ------------------------ */

	/**
	 * Constructor.
	 *
	 * @param gradient Vector of the linear term.
	 * @param hessian Matrix of the quadratic term.
	 * @param radius Bound on the norm of the solution.
	 */

	IterativeSolver(Matrix gradient, Matrix hessian, double radius) throws VitalsLicenseException {
		LicenseCheck.verify();

		double zeroValue = Math.pow(10, -12);
		double rootmetric = Math.pow(10, -8);

		int nM = gradient.size();

		double zeroSign = 0;
		double minEigenvalue = 0;
		double sign = 0;

		// Every later step works on the factors R and U of hessian.
		MatrixDecomposition eigen = new MatrixDecomposition(hessian);
		Matrix R = eigen.getEigenvectors();
		Matrix U = eigen.getEigenvalues();
		U = U.copy();

		U.sort();
		int mC = U.sortedColumns[0];
		int mR = U.sortedRows[0];

		// minEigenvalue is the smallest entry of U. Its sign decides whether the unshifted solution
		// is tried.
		minEigenvalue = U.min().get(0, 0); // smallest value

		Matrix AA = R.negate().transpose().multiply(gradient);

		sign = AA.condition().get(mR, mC);

		zeroSign = 0;

		// zeroSign adds 1 to sign when the selected entry of AA is zero.
		if (AA.get(mR, mC) == 0) {
			zeroSign = 1;
		}

		sign = sign + zeroSign;

		int key;
		double laminit;

		if (minEigenvalue > 0) {
			Matrix x = AA.arrayDivide(U);
			root = 0;
			solution = R.multiply(x);
			iterations = 1;
			// The unshifted solution is kept if its norm is at most 1.2 times the bound.
			if (solution.norm() <= radius * 1.2) {
				key = 1;
				laminit = 0;
			} else {
				key = 0;
				laminit = 0;
			}
		} else {
			key = 0;
			iterations = 0;
			laminit = -1 * minEigenvalue;
		}

		if (key == 0) {
			int state;
			// The root search runs only when the function is positive at the starting shift.
			if (evaluate(laminit, U, AA, radius) > 0) {
				BrentRoot brent = new BrentRoot(laminit, U, AA, radius);
				evaluations = brent.steps;

				if (Math.abs(evaluate(brent.upper, U, AA, radius)) <= rootmetric) {
					root = brent.upper;
					solution = R.multiply(safeDivide(U.add(Matrix.constant(nM, 1, root)), AA));

					double solutionsize = solution.norm();
					// The shifted solution is accepted when its norm lies within 0.8 to 1.2 times
					// the bound. For a bound of 10 that range is 8 to 12.
					if (!(solutionsize > radius * 1.2) && !(solutionsize < radius * 0.8)) {
						state = 2;
					} else {
						state = 5;
						root = -minEigenvalue;
					}
				} else {
					root = -minEigenvalue;
					state = 3;
				}
			} else {
				root = -minEigenvalue;
				state = 4;
			}

			Matrix lam = new Matrix(nM).scale(root);

			// States 3 to 5 are fallbacks. Before the solve, entries of AA are cleared where U
			// plus the shift cancels.
			if (state > 2) {
				clearCancelled(U, lam, AA);
			}

			solution = R.multiply(safeDivide(U.add(lam), AA));

			double solutionsize = solution.norm();

			if (state > 2 && solutionsize < radius * 0.8) {
				// This adds a component along column mC so the norm moves toward the bound. With
				// bound 5 and norm 3, beta is 4.
				double beta = Math.sqrt(
						Math.pow(radius, 2.0) - Math.pow(solutionsize, 2.0));
				Matrix N = R.column(mC).scale(beta * sign);
				solution = solution.add(N);
			}

			if (state > 2 && solutionsize > radius * 1.2) {
				// When the fallback solution is too large, the root search runs again from
				// laminit.
				BrentRoot brent = new BrentRoot(laminit, U, AA, radius);
				evaluations = brent.steps;
				root = brent.upper;
				solution = R.multiply(safeDivide(U.add(Matrix.constant(nM, 1, 1.0).scale(root)), AA));
			}
		}

		// Quadratic model value gradient' * solution + 0.5 * solution' * hessian * solution
		modelValue = hessian.multiply(solution);
		modelValue = solution.scale(.5).transpose().multiply(modelValue)
				.add(gradient.transpose().multiply(solution));
	}

	/* ------------------------
	   Private Methods
	 * ------------------------ */

	/**
	 * Sets entries of X to zero where A + x cancels to within rounding.
	 *
	 * @param A
	 *            Values to test.
	 * @param x
	 *            Values added to A.
	 * @param X
	 *            Matrix whose entries are cleared.
	 */
	private static void clearCancelled(Matrix A, Matrix x, Matrix X) {
		double maxval = 0;

		for (int m = 0; m < A.getRowDimension(); m++) {
			for (int m1 = 0; m1 < A.getColumnDimension(); m1++) {
				// The tolerance is 10*EPSILON scaled by |A| but never below 10*EPSILON. For A =
				// 1e-3 it stays at 10*EPSILON.
				maxval = Matrix.EPSILON * 10 * Math.max(Math.abs(A.get(m, m1)), 1);

				if (Math.abs(A.get(m, m1) + x.get(m, m1)) < maxval) {
					X.set(m, m1, 0);
				}
			}
		}
	}

	/**
	 * Internal method for element-wise division X = Z / Y. A zero divisor
	 * gives 0 for a zero numerator and infinity otherwise.
	 *
	 * @param Y
	 *            Divisor.
	 * @param Z
	 *            Numerator.
	 * @return X Element-wise quotient.
	 */
	private static Matrix safeDivide(Matrix Y, Matrix Z)
			throws VitalsLicenseException {
		Matrix X = new Matrix(Y.getRowDimension(), Y.getColumnDimension());

		for (int m = 0; m < Y.getRowDimension(); m++) {
			for (int m1 = 0; m1 < Y.getColumnDimension(); m1++) {
				if (Y.get(m, m1) != 0) {
					X.set(m, m1, Z.get(m, m1) / Y.get(m, m1));
				}

				// A zero divided by zero gives 0 and a nonzero divided by zero gives infinity, so
				// no NaN is produced by this division.
				if ((Y.get(m, m1) == 0) & (Z.get(m, m1) == 0)) {
					X.set(m, m1, 0);
				}

				if ((Y.get(m, m1) == 0) & (Z.get(m, m1) != 0)) {
					X.set(m, m1, Double.POSITIVE_INFINITY);
				}

				if (X.get(m, m1) == Double.NaN) {
					X.set(m, m1, 0);
				}
			}
		}

		return X;
	}

	/**
	 * Internal method evaluating the function whose root gives the shift.
	 *
	 * @param shift The shift.
	 * @param values Values the shift is added to.
	 * @param numerators Numerators of the shifted quotients.
	 * @param radius Bound on the norm of the solution.
	 * @return z Function value.
	 */
	private static double evaluate(
			double shift, Matrix values, Matrix numerators, double radius)
			throws VitalsLicenseException {

		int nM = values.size();

		Matrix x0 = new Matrix(nM);
		Matrix XX = new Matrix(1);

		Matrix ZE = values.multiply(XX.transpose()).add(x0.scale(shift));
		Matrix EE = numerators.multiply(XX.transpose());

		for (int m = 0; m < ZE.getRowDimension(); m++) {
			for (int m1 = 0; m1 < ZE.getColumnDimension(); m1++) {
				if (ZE.get(m, m1) != 0) {
					ZE.set(m, m1, EE.get(m, m1) / ZE.get(m, m1));
				}
			}
		}

		for (int m = 0; m < ZE.getRowDimension(); m++) {
			for (int m1 = 0; m1 < ZE.getColumnDimension(); m1++) {
				// Zero quotients are set to infinity before the next step.
				if (ZE.get(m, m1) == 0) {
					ZE.set(m, m1, Double.POSITIVE_INFINITY);
				}
			}
		}

		Matrix X = XX.arrayDivide(ZE.arrayTimes(ZE).transpose().multiply(x0)).pseudoInverse().solve();

		for (int m = 0; m < X.getRowDimension(); m++) {
			for (int m1 = 0; m1 < X.getColumnDimension(); m1++) {
				if (X.get(m, m1) == Double.NaN) {
					X.set(m, m1, 0);
				}
			}
		}

		// The returned value is 1/radius minus X. Its root is the shift the search is
		// after.
		XX = XX.scale(1.0 / radius);
		XX = XX.subtract(X);

		return XX.get(0, 0);
	}

	final class BrentRoot {

		/**
		 * Maximum number of function evaluations.
		 */
		private final static int ITMAX = 50;

		/**
		 * Number of function evaluations made.
		 */
		public int steps = 0;

		/**
		 * Point bracketing the root together with upper.
		 */
		public double lower = 0;

		/**
		 * Best estimate of the root.
		 */
		public double upper = 0;

		/* ------------------------
		   Constructor
		 * ------------------------ */
		/**
		 * Constructor.
		 *
		 * Finds a root of evaluate() with Brent's method, a combination of
		 * bisection, the secant method and inverse quadratic interpolation.
		 *
		 * @param shrinkage0
		 *            The starting point.
		 * @param values
		 *            Values the shift is added to.
		 * @param numerators
		 *            Numerators of the shifted quotients.
		 * @param radius
		 *            Bound on the norm of the solution.
		 */
		public BrentRoot(double shrinkage0, Matrix values, Matrix numerators, double radius)
				throws VitalsLicenseException {
			double tiny = Matrix.EPSILON;
			steps = 0;
			double eps;

			if (shrinkage0 != 0) {
				// The initial step is half the size of the starting point.
				eps = Math.abs(shrinkage0) / 2;
			} else {
				eps = 1;
			}

			lower = shrinkage0;

			double fu = evaluate(shrinkage0, values, numerators, radius);
			steps++;
			upper = shrinkage0 + 1;

			double fub = evaluate(upper, values, numerators, radius);
			steps++;

			// Widen the step until the function changes sign, giving up
			// after ITMAX evaluations.
			while ((fu > 0) == (fub > 0)) {
				eps *= 2;
				if ((fu > 0) != (fub > 0)) {
						break;
				}

				upper = shrinkage0 + eps;
				fub = evaluate(upper, values, numerators, radius);
				steps++;

					if (steps > ITMAX) {
							break;
					}
			}

			double fbu = fub;
			double e = 0;
			double rte = 0;
			double p;
			double q;
			double r;
			double s;
			double tol1;
			double xm;

			while (fub != 0) {

			// When both ends share a sign, the bracket is reset to the previous point, so lower
			// and upper keep opposite signs.
			if ((fub > 0) == (fbu > 0)) {
					lower = shrinkage0;
					e = upper - shrinkage0;
					fbu = fu;
					rte = e;
			}

			// The ends are swapped so that upper always holds the smaller residual and is the best
			// estimate.
			if (Math.abs(fbu) < Math.abs(fub)) {
					shrinkage0 = upper;
					upper = lower;
					lower = shrinkage0;

					fu = fub;
					fub = fbu;
					fbu = fu;
			}
			if (steps > ITMAX) {
					break;
			}
			// The tolerance is relative to |upper| but never below 2*EPSILON.
			tol1 = tiny * 2 * Math.max(Math.abs(upper), 1);

			xm = (lower - upper) * 0.5;
			if ((Math.abs(xm) <= tol1) || (fub == 0)) {
					break;
			}
			// Interpolation is tried only when the previous step was large enough and the residual
			// is decreasing. Otherwise the method bisects.
			if (!(Math.abs(e) < tol1) && !(Math.abs(fu) <= Math.abs(fub))) {
					s = fub / fu;

					if (shrinkage0 == lower) {
							// linear interpolation
							q = 1 - s;
							p = xm * 2 * s;
					} else {
							// inverse quadratic interpolation
							q = fu / fbu;
							r = fub / fbu;

							p = s * (xm * 2 * q * (q - r) - (upper - shrinkage0) * (r - 1));
							q = (q - 1) * (r - 1) * (s - 1);
					}
					if (p > 0) {
							q = -q;
					} else {
							p = -p;
					}

					// An interpolated step is accepted only if it stays inside the bracket and is
					// less than half the step before last. This guarantees that the bracket keeps
					// shrinking.
					if ((p * 2 < 3 * xm * q - Math.abs(tol1 * q)) && (p < Math.abs(e * 0.5 * q))) {
							e = rte;
							rte = p / q; // accept interpolation
					} else {
							e = xm;  // bisection
							rte = e;
					}
			} else {
					e = xm;  // bisection
					rte = e;
			}
			shrinkage0 = upper;

			// Each move is at least tol1 toward lower, so the iteration always makes progress.
			if (Math.abs(rte) > tol1) {
					upper += rte;
			} else {
					if (upper > lower) {
					 upper = upper - tol1;
					} else {
					 upper = upper + tol1;
				}
			}
			fu = fub;

			fub = evaluate(upper, values, numerators, radius);
			steps++;
			}
		}

	}

}
