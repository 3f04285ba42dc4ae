/*
 * transform first puts the samples into bit-reversed order. It then runs butterfly stages of
 * length 2, 4 and so on up to n with the twiddle exp(-2*pi*i*k/len), leaving the spectrum in the
 * same interleaved slots. magnitude reads that layout back bin by bin, and frequencies maps bin
 * indices to Hz for a half spectrum.
 */
package in.co.drarelin.signal;

/**
 * In-place radix-2 FFT on interleaved data: buf[2k+1] is the real and buf[2k+2] the imaginary
 * part of sample k (index 0 unused), so a transform of n points needs 2n+1 slots.
 */
public final class FastFourier {

    /** Sampling rate of the ECG and respiration streams, in Hz. */
    public static final double SAMPLE_RATE = 500.0;

    // n must be a power of two.
    public static void transform(double[] buf, int n) {
        // j tracks the bit-reversed i: adding one from the top bit down clears set bits and sets
        // the first clear one. For n = 8, i = 1 pairs with j = 4 and i = 3 with j = 6.
        for (int i = 1, j = 0; i < n; i++) {
            int bit = n >> 1;
            for (; (j & bit) != 0; bit >>= 1) {
                j ^= bit;
            }
            j ^= bit;
            // Swapping only when i < j exchanges each pair once.
            if (i < j) {
                swap(buf, 2 * i + 1, 2 * j + 1);
                swap(buf, 2 * i + 2, 2 * j + 2);
            }
        }
        for (int len = 2; len <= n; len <<= 1) {
            double angle = -2 * Math.PI / len;
            for (int start = 0; start < n; start += len) {
                for (int k = 0; k < len / 2; k++) {
                    double wr = Math.cos(angle * k), wi = Math.sin(angle * k);
                    int a = 2 * (start + k) + 1, b = 2 * (start + k + len / 2) + 1;
                    double tr = wr * buf[b] - wi * buf[b + 1], ti = wr * buf[b + 1] + wi * buf[b];
                    buf[b] = buf[a] - tr;
                    buf[b + 1] = buf[a + 1] - ti;
                    buf[a] += tr;
                    buf[a + 1] += ti;
                }
            }
        }
    }

    private static void swap(double[] buf, int a, int b) {
        double t = buf[a];
        buf[a] = buf[b];
        buf[b] = t;
    }

    /** Magnitudes of the first bins points of a transformed buffer. */
    public static double[] magnitude(int bins, double[] buf) {
        double[] out = new double[bins];
        for (int k = 0; k < bins; k++) {
            // hypot avoids the overflow that squaring large parts could cause.
            out[k] = Math.hypot(buf[2 * k + 1], buf[2 * k + 2]);
        }
        return out;
    }

    /** Frequencies in Hz of bins 0 to bins-1 (bin bins-1 is Nyquist) at SAMPLE_RATE. */
    public static double[] frequencies(int bins) {
        return frequencies(bins, SAMPLE_RATE);
    }

    public static double[] frequencies(int bins, double rate) {
        double[] out = new double[bins];
        for (int k = 0; k < bins; k++) {
            // Example: with 257 bins at 500 Hz, bin 1 is about 0.98 Hz and bin 256 is 250 Hz. With
            // bins = 1, bin 0 is 0/0, which is NaN.
            out[k] = k * rate / (2.0 * (bins - 1));
        }
        return out;
    }
}
