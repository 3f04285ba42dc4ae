/*
 * The constructor does all the work. After the license check it copies A into d, starts v as the
 * identity, and runs sweeps of rotations, each of which zeroes one off-diagonal pair of d and
 * applies the same rotation to the columns of v. It stops when the squared upper off-diagonal sum
 * drops below 1e-30, or after 100 sweeps, and the getters read whatever state the loop left. Only
 * the upper triangle is measured, which depends on A being symmetric.
 */
package in.co.drarelin.linalg;

import in.co.drarelin.signal.LicenseCheck;
import in.co.drarelin.vitalslicense.VitalsLicenseException;

/**
 * Eigen-decomposition A = V*D*V' of a symmetric matrix by cyclic Jacobi rotations:
 * getEigenvectors() gives the eigenvectors V as columns, getEigenvalues() the eigenvalues as a
 * column in the same order.
 */
public final class MatrixDecomposition {
    private final double[][] d;
    private final double[][] v;

    public MatrixDecomposition(Matrix A) throws VitalsLicenseException {
        LicenseCheck.checkLicense();
        int n = A.getRowDimension();
        d = A.getArrayCopy();
        // getArray returns the storage of a fresh identity, so v is owned here alone.
        v = Matrix.identity(n, n).getArray();
        for (int sweep = 0; sweep < 100; sweep++) {
            double off = 0;
            for (int p = 0; p < n; p++) {
                for (int q = p + 1; q < n; q++) {
                    off += d[p][q] * d[p][q];
                }
            }
            if (off < 1e-30) {
                break;
            }
            for (int p = 0; p < n; p++) {
                for (int q = p + 1; q < n; q++) {
                    if (d[p][q] == 0) {
                        continue;
                    }
                    // Rotation angle that zeroes d[p][q].
                    double theta = (d[q][q] - d[p][p]) / (2 * d[p][q]);
                    // t is the smaller root of t^2 + 2*theta*t - 1 = 0, which keeps the rotation
                    // angle at most 45 degrees. theta = 0 counts as positive and gives t = 1.
                    double t = Math.signum(theta == 0 ? 1 : theta) / (Math.abs(theta) + Math.sqrt(theta * theta + 1));
                    double c = 1 / Math.sqrt(t * t + 1), s = t * c;
                    // The column update here and the row update in the next loop together give
                    // R'dR, while v only takes the column update.
                    for (int k = 0; k < n; k++) {
                        double dkp = d[k][p], dkq = d[k][q];
                        d[k][p] = c * dkp - s * dkq;
                        d[k][q] = s * dkp + c * dkq;
                    }
                    for (int k = 0; k < n; k++) {
                        double dpk = d[p][k], dqk = d[q][k];
                        d[p][k] = c * dpk - s * dqk;
                        d[q][k] = s * dpk + c * dqk;
                        double vkp = v[k][p], vkq = v[k][q];
                        v[k][p] = c * vkp - s * vkq;
                        v[k][q] = s * vkp + c * vkq;
                    }
                }
            }
        }
    }

    public Matrix getEigenvectors() {
        // copy() keeps later changes to the returned matrix from reaching v.
        return new Matrix(v, v.length, v.length).copy();
    }

    public Matrix getEigenvalues() {
        Matrix values = new Matrix(d.length, 1);
        for (int i = 0; i < d.length; i++) {
            values.set(i, 0, d[i][i]);
        }
        return values;
    }
}
