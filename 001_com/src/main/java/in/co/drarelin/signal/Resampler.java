/*
 * Evaluates a polynomial at each point by Horner's rule, with every result starting at 0.
 */
package in.co.drarelin.signal;

/**
 * Polynomial evaluation.
 */
public final class Resampler {

    /** Values at x of the polynomial with the given coefficients, highest power first. */
    public static double[] resample(double[] coefficients, double[] x) {
        double[] out = new double[x.length];
        for (int i = 0; i < x.length; i++) {
            for (double c : coefficients) {
                // Example: coefficients 2, 3, 1 at x = 2 give 2, then 7, then 15. An empty
                // coefficient array leaves every value at 0.
                out[i] = out[i] * x[i] + c;
            }
        }
        return out;
    }
}
