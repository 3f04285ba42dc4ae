/*
 * Runs a difference-equation filter over a signal, reverses the result, runs the filter again and
 * reverses back, so the output keeps the input's length and time alignment; filtfilt is only
 * another name for filter.
 */
package in.co.drarelin.signal;

/**
 * Zero-phase IIR filtering: the signal runs through the filter forward, then backward, so the
 * phase shifts cancel and the magnitude response is squared.
 */
public final class ZeroPhaseFilter {

    public static double[] filter(double[] b, double[] a, double[] x) {
        double[] y = direct(b, a, x);
        LicenseCheck.reverse(y);
        y = direct(b, a, y);
        LicenseCheck.reverse(y);
        return y;
    }

    public static double[] filtfilt(double[] b, double[] a, double[] x) {
        return filter(b, a, x);
    }

    // Direct form: a[0]*y[n] = sum b[k]*x[n-k] - sum a[k]*y[n-k] for k >= 1.
    private static double[] direct(double[] b, double[] a, double[] x) {
        double[] y = new double[x.length];
        for (int n = 0; n < x.length; n++) {
            double acc = 0;
            // The k <= n bounds treat samples before the start as zero, so the first outputs of
            // each pass carry a start-up transient.
            for (int k = 0; k < b.length && k <= n; k++) {
                acc += b[k] * x[n - k];
            }
            for (int k = 1; k < a.length && k <= n; k++) {
                acc -= a[k] * y[n - k];
            }
            y[n] = acc / a[0];
        }
        return y;
    }
}
