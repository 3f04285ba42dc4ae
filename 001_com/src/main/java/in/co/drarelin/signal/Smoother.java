/*
 * Smooths a signal with a second-order low-pass filter applied forward and then backward, so the
 * output keeps the input's length and has no time shift.
 */
package in.co.drarelin.signal;

import in.co.drarelin.vitalslicense.VitalsLicenseException;

import java.util.ArrayList;

/**
 * Smoothing of the downsampled cuff sensor signal.
 */
public final class Smoother {

    /** Zero-phase second-order Butterworth low-pass at a quarter of the Nyquist frequency. */
    public static double[] applyAdvFilter(double[] signal) throws VitalsLicenseException {
        // The denominator coefficients come back through this list, beside the returned numerator;
        // copying them into a primitive array lets ZeroPhaseFilter take both as double[].
        ArrayList<Double> denominatorList = new ArrayList<>();
        double[] numerator = FilterDesigner.designFilter(2, new double[]{0.25, 0.0},
                FilterDesigner.FilterType.LOWPASS, denominatorList);
        double[] denominator = new double[denominatorList.size()];
        for (int i = 0; i < denominator.length; i++) {
            denominator[i] = denominatorList.get(i);
        }
        return ZeroPhaseFilter.filter(numerator, denominator, signal);
    }
}
