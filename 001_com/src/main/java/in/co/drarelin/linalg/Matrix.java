/*
 * Stores entries as an array of row arrays with a fixed m x n shape, and almost every operation
 * builds a new Matrix instead of changing this one. The exceptions share storage: set, sort, and
 * writes through getArray or the wrapping constructor. Entry-wise work goes through map for one
 * operand and zip for two operands of equal shape, column reductions go through reduce, and blocks
 * are cut out by getSubMatrix using the inclusive index lists from range. Solving is handed to
 * LuDecomposition and QRDecomposition, so inverse and apply can throw VitalsLicenseException.
 */
package in.co.drarelin.linalg;

import in.co.drarelin.vitalslicense.VitalsLicenseException;

import java.io.Serializable;
import java.util.Arrays;
import java.util.function.DoubleBinaryOperator;
import java.util.function.DoubleUnaryOperator;

/**
 * Dense real matrix for the fitting code, which follows MATLAB: reductions work down columns (a
 * vector reduces to 1x1), diag turns a vector into a diagonal matrix and back, and vectors are
 * flattened in column order. Many operations carry a second name used by another caller.
 */
public final class Matrix implements Serializable {

    public static final String INVALID_LICENSE = "Invalid license";
    public static final String LICENSE_EXPIRED = "License expired";
    public static final String DATE_FORMAT = "dd-MM-yyyy";
    /** Spacing of doubles at 1.0 (2^-52). */
    public static final double EPS = Math.ulp(1.0);
    public static final double EPSILON = EPS;

    /** Row and column of each entry in ascending order of value; filled by sort(). */
    public int[] sortedRows, sortedColumns;

    /**
     * Row-major storage, where a[i] is row i; it is shared with whoever passed it to the wrapping
     * constructor or read it through getArray.
     */
    private final double[][] a;
    /**
     * The shape is fixed at construction and is never checked against the wrapped array, so
     * callers must pass rows and cols that match the data.
     */
    private final int m, n;

    /** Zeros. */
    public Matrix(int rows, int cols) {
        // Java zero-fills new arrays, so every entry starts at 0.0.
        this(new double[rows][cols], rows, cols);
    }

    /** Column of ones. */
    public Matrix(int rows) {
        this(rows, 1);
        for (double[] row : a) {
            row[0] = 1.0;
        }
    }

    /** Column vector. */
    public Matrix(double[] values) {
        // Gives values.length rows and one column. The values are copied, so later changes to the
        // array don't reach the matrix.
        this(values.length, 1);
        for (int i = 0; i < m; i++) {
            a[i][0] = values[i];
        }
    }

    /** Wraps the array without copying. */
    public Matrix(double[][] data, int rows, int cols) {
        a = data;
        m = rows;
        n = cols;
    }

    /**
     * Example: filled(2, 3, 0.5) gives two rows of three entries equal to 0.5.
     */
    public static Matrix filled(int rows, int cols, double value) {
        Matrix x = new Matrix(rows, cols);
        for (double[] row : x.a) {
            Arrays.fill(row, value);
        }
        return x;
    }

    public static Matrix constant(int rows, int cols, double value) {
        return filled(rows, cols, value);
    }

    public static Matrix identity(int rows, int cols) {
        Matrix x = new Matrix(rows, cols);
        // Puts ones on the main diagonal only up to the shorter side, so identity(2, 3) is [1 0 0;
        // 0 1 0].
        for (int i = 0; i < Math.min(rows, cols); i++) {
            x.a[i][i] = 1.0;
        }
        return x;
    }

    public int rows() { return m; }
    public int cols() { return n; }
    public int columns() { return n; }
    public int getRowCount() { return m; }
    public int getColumnCount() { return n; }
    public int getRowDimension() { return m; }
    public int getColumnDimension() { return n; }
    /**
     * Total entry count, for example 12 for a 3x4 matrix.
     */
    public int numel() { return m * n; }
    /** Length of the longest side, as MATLAB's length. */
    public int size() { return Math.max(m, n); }

    /**
     * Only Java's own bounds check applies, so an out-of-range index throws
     * ArrayIndexOutOfBoundsException.
     */
    public double get(int i, int j) { return a[i][j]; }
    public void set(int i, int j, double value) { a[i][j] = value; }
    /**
     * Returns the live storage, so writes through it change this matrix.
     */
    public double[][] getArray() { return a; }

    public double[][] getArrayCopy() {
        double[][] c = new double[m][];
        // Each row is copied to n entries, so the result is independent of this matrix.
        for (int i = 0; i < m; i++) {
            c[i] = Arrays.copyOf(a[i], n);
        }
        return c;
    }

    public double[][] copyArray() { return getArrayCopy(); }
    public Matrix copy() { return new Matrix(getArrayCopy(), m, n); }

    /** Entries in column order. */
    public double[] toArray() {
        double[] v = new double[m * n];
        for (int j = 0; j < n; j++) {
            for (int i = 0; i < m; i++) {
                // Column j fills slots j*m to j*m+m-1, so [1 2; 3 4] gives 1, 3, 2, 4.
                v[j * m + i] = a[i][j];
            }
        }
        return v;
    }

    /**
     * Applies f to every entry and writes the results into a new matrix of the same shape; all the
     * scalar operations below are built on it.
     */
    private Matrix map(DoubleUnaryOperator f) {
        Matrix x = new Matrix(m, n);
        for (int i = 0; i < m; i++) {
            for (int j = 0; j < n; j++) {
                x.a[i][j] = f.applyAsDouble(a[i][j]);
            }
        }
        return x;
    }

    private Matrix zip(Matrix b, DoubleBinaryOperator f) {
        // Both operands must have exactly the same shape, because rows and scalars are not
        // broadcast.
        if (b.m != m || b.n != n) {
            throw new IllegalArgumentException("Matrix dimensions must agree.");
        }
        Matrix x = new Matrix(m, n);
        for (int i = 0; i < m; i++) {
            for (int j = 0; j < n; j++) {
                x.a[i][j] = f.applyAsDouble(a[i][j], b.a[i][j]);
            }
        }
        return x;
    }

    public Matrix plus(Matrix b) { return zip(b, Double::sum); }
    public Matrix add(Matrix b) { return plus(b); }
    public Matrix minus(Matrix b) { return zip(b, (x, y) -> x - y); }
    public Matrix subtract(Matrix b) { return minus(b); }
    public Matrix elementTimes(Matrix b) { return zip(b, (x, y) -> x * y); }
    public Matrix arrayTimes(Matrix b) { return elementTimes(b); }
    /**
     * Division by a zero entry follows IEEE rules and gives Infinity or NaN instead of throwing.
     */
    public Matrix elementDivide(Matrix b) { return zip(b, (x, y) -> x / y); }
    public Matrix arrayDivide(Matrix b) { return elementDivide(b); }

    /** Row i of b times entry (i, column) of this matrix. */
    public Matrix elementTimes(Matrix b, int column) {
        // The result has b's shape and reads only column column of this matrix, which therefore
        // needs at least b.m rows. Example: this column [2; 3] with b = [1 1; 1 1] gives [2 2; 3
        // 3].
        Matrix x = new Matrix(b.m, b.n);
        for (int i = 0; i < b.m; i++) {
            for (int j = 0; j < b.n; j++) {
                x.a[i][j] = a[i][column] * b.a[i][j];
            }
        }
        return x;
    }

    public Matrix scale(double s) { return map(x -> x * s); }
    public Matrix divide(double s) { return map(x -> x / s); }
    public Matrix minusScalar(double s) { return map(x -> x - s); }
    public Matrix negate() { return map(x -> -x); }
    public Matrix abs() { return map(Math::abs); }
    public Matrix sqrt() { return map(Math::sqrt); }
    public Matrix sign() { return map(Math::signum); }
    /** Signs of the entries (the callers pick the sign of one component with it). */
    public Matrix condition() { return sign(); }
    /** Entry-wise square root, the scaling that the preconditioner and the secular equation take. */
    public Matrix pseudoInverse() { return sqrt(); }
    /** The same values with NaN entries set to 0. */
    public Matrix solve() { return map(x -> Double.isNaN(x) ? 0.0 : x); }

    public Matrix times(Matrix b) {
        if (b.m != n) {
            throw new IllegalArgumentException("Matrix inner dimensions must agree.");
        }
        Matrix x = new Matrix(m, b.n);
        for (int i = 0; i < m; i++) {
            // The i-k-j loop order walks the rows of b and x in sequence, and each x entry adds n
            // products on top of the zero fill.
            for (int k = 0; k < n; k++) {
                for (int j = 0; j < b.n; j++) {
                    x.a[i][j] += a[i][k] * b.a[k][j];
                }
            }
        }
        return x;
    }

    public Matrix multiply(Matrix b) { return times(b); }

    public Matrix transpose() {
        // Builds an n x m result, so a column vector becomes a row.
        Matrix x = new Matrix(n, m);
        for (int i = 0; i < m; i++) {
            for (int j = 0; j < n; j++) {
                x.a[j][i] = a[i][j];
            }
        }
        return x;
    }

    /** Inverse of a square matrix, else the least-squares pseudo-inverse (a column gives a row). */
    public Matrix inverse() throws VitalsLicenseException {
        // Square matrices go through LU. Other shapes go through QR, whose solve against the m x m
        // identity yields an n x m least-squares inverse.
        return m == n ? new LuDecomposition(this).solve(identity(m, m))
                : new QRDecomposition(this).solve(identity(m, m));
    }

    /**
     * A column of weights w gives the weighted least-squares operator (b'Wb)^-1 b'W, so that
     * w.apply(b) times y is the weighted fit of b to y. A row (a pseudo-inverted weight column, as
     * inverse() returns it) is inverted back and weights the rows of b.
     */
    public Matrix apply(Matrix b) throws VitalsLicenseException {
        if (n != 1) {
            // Row case: times(transpose()) is the 1x1 sum of squares, and dividing the transposed
            // row by it gives back a column that then scales the rows of b. Example: the row [0.2
            // 0.4] has sum 0.2 and gives the column [1; 2].
            return transpose().divide(times(transpose()).get(0, 0)).elementTimes(b, 0);
        }
        // Column case: row i of b is scaled by w_i and then transposed into b'W. Example: w = [1;
        // 2] with b = [1; 1] gives b'Wb = 3 and the operator [1/3 2/3], a weighted mean.
        Matrix weighted = elementTimes(b, 0).transpose();
        return weighted.times(b).inverse().times(weighted);
    }

    /** J*y for a positive flag, J'*y for a negative one, J'*(J*y) for zero. */
    public Matrix jacobianProduct(Matrix y, int flag) {
        if (flag > 0) {
            return times(y);
        }
        // With flag 0, J*y is formed first, so J'J is never built as a matrix.
        return flag < 0 ? transpose().times(y) : transpose().times(times(y));
    }

    /** Frobenius norm (the 2-norm of a vector). */
    public double norm() {
        double s = 0;
        for (double[] row : a) {
            for (double v : row) {
                s += v * v;
            }
        }
        return Math.sqrt(s);
    }

    private Matrix reduce(DoubleBinaryOperator f) {
        // A single row is turned into a column first, so a row vector reduces to 1x1 just as a
        // column does. Otherwise each column folds to one entry, starting from its first row.
        // Example: [1 2; 3 4].sum() is [4 6], and [1 2].sum() is [3].
        Matrix v = m == 1 ? transpose() : this;
        Matrix x = new Matrix(1, v.n);
        for (int j = 0; j < v.n; j++) {
            double r = v.a[0][j];
            for (int i = 1; i < v.m; i++) {
                r = f.applyAsDouble(r, v.a[i][j]);
            }
            x.a[0][j] = r;
        }
        return x;
    }

    public Matrix sum() { return reduce(Double::sum); }
    public Matrix max() { return reduce(Math::max); }
    public Matrix min() { return reduce(Math::min); }

    public int count(double value) {
        int c = 0;
        for (double[] row : a) {
            for (double v : row) {
                // Uses exact equality, so NaN never matches, because NaN == NaN is false.
                c += v == value ? 1 : 0;
            }
        }
        return c;
    }

    /**
     * NaN is mapped to 1 first because count compares with ==, which is never true for NaN.
     */
    public boolean hasNaN() { return map(x -> Double.isNaN(x) ? 1 : 0).count(1) > 0; }

    /** A vector becomes a diagonal matrix; a matrix gives its diagonal as a column. */
    public Matrix diag() {
        // Any 1xk or kx1 input takes this branch, including 1x1, which comes back as a 1x1 copy.
        if (m == 1 || n == 1) {
            double[] v = toArray();
            Matrix x = new Matrix(v.length, v.length);
            for (int i = 0; i < v.length; i++) {
                x.a[i][i] = v[i];
            }
            return x;
        }
        // The diagonal runs to the shorter side, so a 2x3 matrix gives a 2x1 column.
        Matrix x = new Matrix(Math.min(m, n), 1);
        for (int i = 0; i < x.m; i++) {
            x.a[i][0] = a[i][i];
        }
        return x;
    }

    /** 1 where an entry is non-zero, else 0. */
    public Matrix nonZeroMask() { return map(x -> x != 0 ? 1 : 0); }
    public Matrix sparsityPattern() { return nonZeroMask(); }

    /** Fills sortedRows and sortedColumns with the positions of the entries in ascending order. */
    public void sort() {
        // Positions are counted in column order, as in toArray, so position k sits at row k % m
        // and column k / m.
        Integer[] order = new Integer[m * n];
        for (int k = 0; k < order.length; k++) {
            order[k] = k;
        }
        double[] v = toArray();
        // The sort on objects is stable, so equal values keep their column order, and
        // Double.compare places NaN last. Example: [3 1; 2 4] gives sortedRows 0, 1, 0, 1 and
        // sortedColumns 1, 0, 0, 1.
        Arrays.sort(order, (p, q) -> Double.compare(v[p], v[q]));
        sortedRows = new int[order.length];
        sortedColumns = new int[order.length];
        for (int k = 0; k < order.length; k++) {
            sortedRows[k] = order[k] % m;
            sortedColumns[k] = order[k] / m;
        }
    }

    /** Column order with the sparsest columns first (ties keep their order). */
    public int[] pivot() {
        Integer[] order = new Integer[n];
        int[] nonZero = new int[n];
        for (int j = 0; j < n; j++) {
            order[j] = j;
            // Non-zeros per column are m minus the exact zeros, and -0.0 counts as zero because
            // -0.0 == 0.0.
            nonZero[j] = m - column(j).count(0.0);
        }
        // The sort is stable, so the column counts 2, 1, 2 give the order 1, 0, 2.
        Arrays.sort(order, (p, q) -> Integer.compare(nonZero[p], nonZero[q]));
        int[] p = new int[n];
        for (int j = 0; j < n; j++) {
            p[j] = order[j];
        }
        return p;
    }

    /** Keeps entries on or above diagonal k (j - i >= k), as MATLAB triu. */
    public Matrix upperTriangle(double k) {
        Matrix x = copy();
        for (int i = 0; i < m; i++) {
            for (int j = 0; j < n; j++) {
                // Because k is a double, a fractional k acts as its ceiling here. Example:
                // upperTriangle(1) of a 3x3 keeps only (0,1), (0,2) and (1,2).
                x.a[i][j] = j - i >= k ? a[i][j] : 0.0;
            }
        }
        return x;
    }

    /** Keeps entries on or below diagonal k (j - i <= k), as MATLAB tril. */
    public Matrix lowerTriangle(double k) {
        Matrix x = copy();
        for (int i = 0; i < m; i++) {
            for (int j = 0; j < n; j++) {
                // Here a fractional k acts as its floor, so lowerTriangle(-1) of a 3x3 keeps only
                // (1,0), (2,0) and (2,1).
                x.a[i][j] = j - i <= k ? a[i][j] : 0.0;
            }
        }
        return x;
    }

    public Matrix vertcat(Matrix b) {
        Matrix x = new Matrix(m + b.m, n);
        for (int i = 0; i < x.m; i++) {
            // Each row is copied to length n, so extra columns of b are cut off and missing ones
            // are padded with 0.
            x.a[i] = Arrays.copyOf(i < m ? a[i] : b.a[i - m], n);
        }
        return x;
    }

    public Matrix appendRows(Matrix b) { return vertcat(b); }

    public Matrix horzcat(Matrix b) {
        Matrix x = new Matrix(m, n + b.n);
        for (int i = 0; i < m; i++) {
            System.arraycopy(a[i], 0, x.a[i], 0, n);
            // The columns of b go after this matrix's n columns. b needs at least m rows, and any
            // rows past m are ignored.
            System.arraycopy(b.a[i], 0, x.a[i], n, b.n);
        }
        return x;
    }

    /** Entries (rows[i], cols[j]). */
    public Matrix getSubMatrix(int[] rows, int[] cols) {
        // Indices may repeat or come in any order, so this also reorders or duplicates rows and
        // columns.
        Matrix x = new Matrix(rows.length, cols.length);
        for (int i = 0; i < rows.length; i++) {
            for (int j = 0; j < cols.length; j++) {
                x.a[i][j] = a[rows[i]][cols[j]];
            }
        }
        return x;
    }

    private static int[] range(int from, int to) {
        // Inclusive at both ends, so range(2, 4) is {2, 3, 4}; a to below from gives an empty
        // array instead of an error.
        int[] r = new int[Math.max(0, to - from + 1)];
        for (int k = 0; k < r.length; k++) {
            r[k] = from + k;
        }
        return r;
    }

    /**
     * Copies column j out as an m x 1 matrix.
     */
    public Matrix column(int j) { return getSubMatrix(range(0, m - 1), new int[]{j}); }
    /** Rows 0 to lastRow of the given columns. */
    public Matrix getColumns(int lastRow, int[] cols) { return getSubMatrix(range(0, lastRow), cols); }
    public Matrix selectColumns(int lastRow, int[] cols) { return getColumns(lastRow, cols); }
    /** Rows 0 to lastRow, columns firstCol to lastCol. */
    public Matrix getMatrix(int lastRow, int firstCol, int lastCol) {
        // Example: getMatrix(1, 2, 3) of a 4x5 matrix is its 2x2 block of rows 0-1 and columns
        // 2-3.
        return getSubMatrix(range(0, lastRow), range(firstCol, lastCol));
    }
    public Matrix subMatrix(int lastRow, int firstCol, int lastCol) { return getMatrix(lastRow, firstCol, lastCol); }
    /** The given rows, columns 0 to lastCol. */
    public Matrix getSubMatrix(int[] rows, int lastCol) { return getSubMatrix(rows, range(0, lastCol)); }
    public Matrix select(int[] rows, int lastCol) { return getSubMatrix(rows, lastCol); }

    public QRDecomposition decompose() throws VitalsLicenseException { return new QRDecomposition(this); }
    /** Cholesky factorization (SolverResult). */
    public SolverResult eig() throws VitalsLicenseException { return new SolverResult(this); }
}
