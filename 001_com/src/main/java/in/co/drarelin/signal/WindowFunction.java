/*
 * Computes the envelope of a real signal as the magnitude of its analytic signal. It takes a
 * forward FFT and builds a one-sided spectrum. It then does an inverse FFT by conjugating,
 * transforming again and conjugating back. fftRecursive is a radix-2 transform that splits its
 * input in half at each level, so the length must be a power of two.
 */
package in.co.drarelin.signal;

import in.co.drarelin.vitalslicense.VitalsLicenseException;

public final class WindowFunction {
    /*
     * Function to calculate the envelope (magnitude of the analytic signal) via FFT
     *
     * @param x Array X containing the data
     * @return Result array
     */

    public static double[] fft(double[] x) throws VitalsLicenseException {
        LicenseCheck.checkLicense();
        // Inputs of two or fewer samples are returned as the same array object, unchanged.
        if (x.length <= 2) {
            return x;
        } else {
            Complex[] y = new Complex[x.length];

            for (int i = 0; i < x.length; i++) {
                y[i] = new Complex(x[i], 0);
            }

            y = fftRecursive(y);

            // Bins below N/2 are doubled, bins above it are zeroed, and DC (index 0, skipped by
            // the loop) and bin N/2 are kept. For N = 8, bins 1–3 double, bin 4 stays and bins 5–7
            // become zero.
            for (int i = 1; i < x.length; i++) {
                if (i < x.length / 2) {
                    y[i] = y[i].scale(2);
                } else if (i == x.length / 2) {
                    y[i] = y[x.length / 2];
                } else {
                    y[i] = y[i].scale(0.0);
                }
            }
            Complex[] ifftInput = new Complex[y.length];

            for (int q = 0; q < ifftInput.length; q++) {
                ifftInput[q] = y[q].conjugate();
            }
            Complex[] result = fftRecursive(ifftInput);
            double[] output = new double[result.length];

            for (int i = 0; i < output.length; i++) {
                result[i] = result[i].conjugate();
                // Scaling by 1/N completes the inverse transform before the magnitude of each
                // complex sample is taken.
                result[i] = result[i].scale(1.0 / output.length);
                output[i] = result[i].magnitude();
            }
            return output;
        }
    }

    private static Complex[] fftRecursive(Complex[] input) throws VitalsLicenseException {


        try {
            int N = input.length;
            if (N == 1) {
                return new Complex[]{input[0]};
            }

            if (N % 2 != 0) {
                throw new RuntimeException("N is not a power of 2");
            }

            Complex[] xEven = new Complex[N / 2];
            Complex[] xOdd = new Complex[N / 2];

            for (int i = 0; i < N / 2; i++) {
                // Even-indexed samples go to one half and odd-indexed samples to the other, so
                // each recursive call works on N/2 points.
                xEven[i] = input[i * 2];
                xOdd[i] = input[i * 2 + 1];
            }

            Complex[] fEven = fftRecursive(xEven);
            Complex[] fOdd = fftRecursive(xOdd);

            Complex[] y = new Complex[N];

            for (int i = 0; i < N / 2; i++) {
                // The twiddle factor is e^(−2πi·i/N); each butterfly gives y[i] = E + wO and
                // y[i+N/2] = E − wO, using the N/2 periodicity of the half-size transforms.
                double angle = -2 * i * Math.PI / N;

                Complex arg = new Complex(Math.cos(angle), Math.sin(angle));

                y[i] = fEven[i].add(arg.multiply(fOdd[i]));

                y[i + (N / 2)] = fEven[i].subtract(arg.multiply(fOdd[i]));
            }

            return y;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
