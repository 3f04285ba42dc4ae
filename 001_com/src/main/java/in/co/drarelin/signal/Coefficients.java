/*
 * Callers replace the public array; the default {0} is the zero polynomial.
 */
package in.co.drarelin.signal;

/**
 * Polynomial coefficients, highest power first; starts as the single coefficient 0.
 */
public final class Coefficients {
    public double[] coefficients = new double[1];
}
