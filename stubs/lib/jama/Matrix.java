// Stand-in for the jama.Matrix class that ships with JKalman, written for this app: the members
// the app calls plus the arithmetic the Kalman filter stand-in needs. It is not the library.
package jama;

/** A dense matrix of doubles. */
public class Matrix {
    private final double[][] a;
    private final int m;
    private final int n;

    /** An m by n matrix of zeros. */
    public Matrix(int m, int n) {
        this.m = m;
        this.n = n;
        this.a = new double[m][n];
    }

    /** A matrix holding a copy of the rows of a (all rows must have the same length). */
    public Matrix(double[][] a) {
        this.m = a.length;
        this.n = m == 0 ? 0 : a[0].length;
        // Rows are copied here, unlike Jama, whose Matrix(double[][]) keeps the given array
        // itself, so later writes to that array show in the matrix there. An empty array also
        // gives a 0 by 0 matrix here, where Jama reads a[0] and throws.
        this.a = new double[m][n];
        for (int i = 0; i < m; i++) {
            if (a[i].length != n) {
                throw new IllegalArgumentException("All rows must have the same length.");
            }
            System.arraycopy(a[i], 0, this.a[i], 0, n);
        }
    }

    public int getRowDimension() {
        return m;
    }

    public int getColumnDimension() {
        return n;
    }

    public double get(int i, int j) {
        return a[i][j];
    }

    public void set(int i, int j, double s) {
        a[i][j] = s;
    }

    /** Turns this matrix into the identity (ones on the diagonal, zeros elsewhere) and returns it. */
    public Matrix identity() {
        for (int i = 0; i < m; i++) {
            for (int j = 0; j < n; j++) {
                a[i][j] = i == j ? 1.0 : 0.0;
            }
        }
        return this;
    }

    /** An m by n matrix with ones on the diagonal. */
    public static Matrix identity(int m, int n) {
        return new Matrix(m, n).identity();
    }

    public Matrix copy() {
        return new Matrix(a);
    }

    public Matrix transpose() {
        Matrix t = new Matrix(n, m);
        for (int i = 0; i < m; i++) {
            for (int j = 0; j < n; j++) {
                t.a[j][i] = a[i][j];
            }
        }
        return t;
    }

    public Matrix plus(Matrix b) {
        checkSameSize(b);
        Matrix c = new Matrix(m, n);
        for (int i = 0; i < m; i++) {
            for (int j = 0; j < n; j++) {
                c.a[i][j] = a[i][j] + b.a[i][j];
            }
        }
        return c;
    }

    public Matrix minus(Matrix b) {
        checkSameSize(b);
        Matrix c = new Matrix(m, n);
        for (int i = 0; i < m; i++) {
            for (int j = 0; j < n; j++) {
                c.a[i][j] = a[i][j] - b.a[i][j];
            }
        }
        return c;
    }

    /** The matrix product this * b. */
    public Matrix times(Matrix b) {
        if (b.m != n) {
            throw new IllegalArgumentException("Matrix inner dimensions must agree.");
        }
        Matrix c = new Matrix(m, b.n);
        for (int i = 0; i < m; i++) {
            for (int j = 0; j < b.n; j++) {
                double s = 0;
                for (int k = 0; k < n; k++) {
                    s += a[i][k] * b.a[k][j];
                }
                c.a[i][j] = s;
            }
        }
        return c;
    }

    /** The inverse of a square matrix, by Gauss-Jordan elimination with partial pivoting. */
    public Matrix inverse() {
        // Only square matrices are accepted here. Jama's inverse also takes non-square ones,
        // solving by QR for a least-squares inverse, and it uses LU rather than Gauss-Jordan for
        // square ones.
        if (m != n) {
            throw new IllegalArgumentException("Matrix must be square.");
        }
        double[][] w = new double[n][2 * n];
        for (int i = 0; i < n; i++) {
            System.arraycopy(a[i], 0, w[i], 0, n);
            w[i][n + i] = 1.0;
        }
        for (int col = 0; col < n; col++) {
            int pivot = col;
            for (int r = col + 1; r < n; r++) {
                if (Math.abs(w[r][col]) > Math.abs(w[pivot][col])) {
                    pivot = r;
                }
            }
            if (w[pivot][col] == 0.0) {
                throw new RuntimeException("Matrix is singular.");
            }
            double[] tmp = w[col];
            w[col] = w[pivot];
            w[pivot] = tmp;
            double p = w[col][col];
            for (int k = 0; k < 2 * n; k++) {
                w[col][k] /= p;
            }
            for (int r = 0; r < n; r++) {
                if (r != col && w[r][col] != 0.0) {
                    double f = w[r][col];
                    for (int k = 0; k < 2 * n; k++) {
                        w[r][k] -= f * w[col][k];
                    }
                }
            }
        }
        Matrix inv = new Matrix(n, n);
        for (int i = 0; i < n; i++) {
            System.arraycopy(w[i], n, inv.a[i], 0, n);
        }
        return inv;
    }

    private void checkSameSize(Matrix b) {
        if (b.m != m || b.n != n) {
            throw new IllegalArgumentException("Matrix dimensions must agree.");
        }
    }
}
