package in.co.drarelin.linalg;

import in.co.drarelin.signal.LicenseCheck;
import in.co.drarelin.vitalslicense.VitalsLicenseException;

import java.io.Serializable;

/**
 * QR decomposition of a rectangular matrix by Householder reflections.
 */
public final class QRDecomposition implements Serializable
{

    /* ------------------------
       Class variables
     * ------------------------ */

    /**
     * Array for internal storage of decomposition.
     * @serial internal array storage.
     */
    private double[][] qr;

    /**
     * Row and column dimensions.
     * @serial column dimension.
     * @serial row dimension.
     */
    private int rows, cols;

    /**
     * Array for internal storage of diagonal of R.
     * @serial diagonal of R.
     */
    private double[] rDiagonal;

    /* ------------------------
       Constructor
     * ------------------------ */

    /**
     * Constructor
     * <p> Structure to access R and the Householder vectors and
     * compute Q.
     * @param A Rectangular matrix
     */
    public QRDecomposition(Matrix A) throws VitalsLicenseException {
            // Runs before any work, so a failed check throws before the input matrix is copied or
            // read.
            LicenseCheck.verify();
            // Initialize.
            qr = A.getArrayCopy();
            rows = A.getRowDimension();
            cols = A.getColumnDimension();
            rDiagonal = new double[cols];

            // Main loop.
            for (int k = 0; k < cols; k++) {
               // Compute 2-norm of k-th column without under/overflow.
               double nrm = 0;
               for (int i = k; i < rows; i++) {
                  // hypot accumulates the column norm without squaring entries, so very large or
                  // tiny values neither overflow nor underflow.
                  nrm = Hypotenuse.hypot(nrm, qr[i][k]);
               }

               // An all-zero column gets no reflection; its rDiagonal entry stays 0, and
               // isFullRank then reports the matrix as rank deficient.
               if (nrm != 0.0) {
                  // Form k-th Householder vector.
                  if (qr[k][k] < 0) {
                     // The norm takes the sign of the diagonal entry so the +1.0 below adds to a
                     // value of the same sign instead of cancelling. For column (3,4), nrm 5
                     // scales it to (0.6,0.8), and qr[k][k] becomes 1.6.
                     nrm = -nrm;
                  }
                  for (int i = k; i < rows; i++) {
                     qr[i][k] /= nrm;
                  }
                  // After this step qr[k][k] lies in [1,2], so dividing by it below is always well
                  // defined.
                  qr[k][k] += 1.0;

                  // Apply transformation to remaining columns.
                  for (int j = k + 1; j < cols; j++) {
                     double s = 0.0;

                     for (int i = k; i < rows; i++) {
                        s += qr[i][k] * qr[i][j];
                     }
                     // s times the Householder vector reflects column j. The reflection uses the
                     // vector scaled so that v'v = 2*v[k], which is why qr[k][k] is the divisor.
                     s = -s / qr[k][k];

                     for (int i = k; i < rows; i++) {
                        qr[i][j] += s * qr[i][k];
                     }
                  }
               }
               // The diagonal of R is stored apart because qr[k][k] now holds the first entry of
               // the Householder vector. A zero column stores -0.0, which still compares equal to
               // 0.
               rDiagonal[k] = -nrm;
            }
     }

    /**
     * Is the matrix full rank?
     * @return true if R, and hence A, has full rank.
     */
    private boolean isFullRank() {
        for (int j = 0; j < cols; j++) {
            // This is an exact test, so a nearly singular matrix still counts as full rank.
            if (rDiagonal[j] == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Return the upper triangle R of the decomposed matrix.
     * @return     R
     */
    public final Matrix getR() throws VitalsLicenseException {
        // R is square at cols x cols. The entries above the diagonal come from qr, the diagonal
        // from rDiagonal, and all entries below it are zero.
        Matrix X = new Matrix(cols, cols);
        double[][] R = X.getArray();

        for (int i = 0; i < cols; i++) {
            for (int j = 0; j < cols; j++) {
                if (i < j) {
                    R[i][j] = qr[i][j];
                }
                else if (i == j) {
                    R[i][j] = rDiagonal[i];
                }
                else {
                    R[i][j] = 0.0;
                }
            }
        }
        return X;
    }

    /**
     * Generate and return the (economy-sized) orthogonal factor Q.
     * @return     Q
     */
    public final Matrix getQ() throws VitalsLicenseException {
        Matrix X = new Matrix(rows, cols);
        double[][] Q = X.getArray();

        // Q is built by applying the stored reflections to identity columns in reverse order, so
        // each column k is affected only by reflections k and later.
        for (int k = cols - 1; k >= 0; k--) {
            for (int i = 0; i < rows; i++) {
                Q[i][k] = 0.0;
            }
            Q[k][k] = 1.0;
            for (int j = k; j < cols; j++) {
                // A zero diagonal marks a column that had no reflection, and that step is skipped
                // as the identity.
                if (qr[k][k] != 0) {
                    double s = 0.0;

                    for (int i = k; i < rows; i++) {
                        s += qr[i][k] * Q[i][j];
                    }
                    s = -s / qr[k][k];

                    for (int i = k; i < rows; i++) {
                        Q[i][j] += s * qr[i][k];
                    }
                }
            }
        }
        return X;
    }

    /** 
     * Least squares solution of A*X = B.
     * @param B    Matrix with as many rows as A.
     * @return     Solution matrix X.
     * @exception  IllegalArgumentException  Matrix row dimensions must agree.
     * @exception  RuntimeException  Matrix is rank deficient.
     */

    public final Matrix solve(Matrix B) throws VitalsLicenseException {
        // B must have the same number of rows as the decomposed matrix.
        if (B.getRowDimension() != rows) {
            throw new IllegalArgumentException("Matrix row dimensions must agree.");
        }
        // Full rank ensures every rDiagonal entry and every qr[k][k] is nonzero, so the divisions
        // below cannot be by zero.
        if (!this.isFullRank()) {
            throw new RuntimeException("Matrix is rank deficient.");
        }

        // Copy right hand side
        int nx = B.getColumnDimension();
        double[][] X = B.getArrayCopy();

        // Compute Y = transpose(Q)*B
        for (int k = 0; k < cols; k++) {
            for (int j = 0; j < nx; j++) {
                double s = 0.0;
                for (int i = k; i < rows; i++) {
                    s += qr[i][k] * X[i][j];
                }
                // Same reflection as in the constructor, applied in place to every column of the
                // right-hand side.
                s = -s / qr[k][k];
                for (int i = k; i < rows; i++) {
                    X[i][j] += s * qr[i][k];
                }
            }
        }
        // Solve R*X = Y;
        for (int k = cols - 1; k >= 0; k--) {
            for (int j = 0; j < nx; j++) {
                // Back substitution runs from the last row up, using the stored diagonal of R.
                X[k][j] /= rDiagonal[k];
            }
            for (int i = 0; i < k; i++) {
                for (int j = 0; j < nx; j++) {
                   X[i][j] -= X[k][j] * qr[i][k];
                }
            }
        }
        Matrix result = new Matrix(X, cols, nx);
        // Only the first cols rows hold the solution; any rows below belong to the residual.
        return (result.getMatrix(cols - 1, 0, nx - 1));
    }
}
