/*
 * Turns paired pressure and sensor sample lists into a heart rate and systolic and diastolic
 * values held in public fields. Each of the two public entry points drops the first 400 samples
 * and cuts out one pressure segment. It takes heart rate from the dominant FFT frequency of the
 * filtered pressure, then band-filters the mirrored sensor signal around that frequency to get a
 * pulse wave. The inflation path fits beat amplitudes against pressure in estimateFromCurveFit.
 * The deflation path picks its start with findPeakIndex and fits per-beat triangle areas in
 * estimateFromOscillationArea, which calls fitPeakPoint; every exception is caught, so callers
 * judge a run only by the result fields.
 */
package in.co.drarelin.signal;

import in.co.drarelin.fitting.CurveFit;
import in.co.drarelin.vitalslicense.VitalsLicenseException;

import java.util.ArrayList;

/**
 * Estimates heart rate, systolic and diastolic pressure from paired pressure and sensor samples
 * taken during cuff inflation or deflation. Results are written to public fields; a failed run
 * leaves systole and diastole at zero, though heart rate may already have been set.
 */
public final class BloodPressureEstimator {

    public static double scaleFactor = 1.3;
    public static double referenceValue;
    /**
     * Filter order used only for the low-pass that produces the pressure baseline; being static, a
     * change applies to every instance at once.
     */
    static int baselineFilterOrder = 2;

    /**
     * Reset to zero at the start of each run; estimateFromCurveFit sets both systole and diastole
     * to -1 when its fitted curve gives no usable extremum.
     */
    public double systole;
    public double diastole;
    /**
     * Beats per minute, rounded from 60 times the dominant frequency found in the filtered
     * pressure.
     */
    public double heartRate;
    /**
     * Wall-clock seconds of the last run, written after the try block and so also set when the run
     * failed.
     */
    public double processTime;
    /**
     * Written only by estimateFromOscillationArea; processDeflation resets it, while
     * processInflation leaves whatever value it already held.
     */
    public double rSquare;

    String storagePath = "/storage/sdcard0";
    /**
     * Filter order for every filter in both chains except the baseline low-pass.
     */
    int logFilterOrder = 2;

    /**
     * Threshold read by shouldLog; it starts at NONE, and being package-private it can only be
     * changed from inside this package.
     */
    LogLevel logLevel;

    /**
     * shouldLog compares these constants explicitly rather than by ordinal, so reordering them
     * does not change which messages pass.
     */
    public enum LogLevel {
        NONE,
        INFO,
        WARN,
        ERROR,
        DEBUG,
        VERBOSE
    }

    /**
     * Clears every result before calling LicenseCheck.verify; if that throws
     * VitalsLicenseException, construction fails and the caller gets no instance.
     */
    public BloodPressureEstimator() throws VitalsLicenseException {
        logLevel = LogLevel.NONE;
        systole = 0.0;
        diastole = 0.0;
        heartRate = 0.0;
        processTime = 0.0;
        rSquare = 0.0;
        LicenseCheck.verify();
    }

    /**
     * Each threshold passes a fixed set of message levels: INFO passes only INFO, WARN adds WARN,
     * ERROR adds ERROR, DEBUG adds DEBUG, VERBOSE passes every level and NONE passes none. For
     * example, with logLevel WARN an ERROR message returns false, while with logLevel ERROR an
     * INFO message returns true.
     */
    private boolean shouldLog(LogLevel level) {
        // Logs only when runtime log threshold permits it.
        if (logLevel == LogLevel.NONE) {
            return false;
        }
        if (logLevel == LogLevel.VERBOSE) {
            return true;
        }
        if (level == LogLevel.INFO && logLevel == LogLevel.INFO) {
            return true;
        }
        if ((level == LogLevel.INFO || level == LogLevel.WARN)
                && logLevel == LogLevel.WARN) {
            return true;
        }
        if ((level == LogLevel.INFO || level == LogLevel.WARN || level == LogLevel.ERROR)
                && logLevel == LogLevel.ERROR) {
            return true;
        }
        return (level == LogLevel.INFO || level == LogLevel.WARN
                || level == LogLevel.ERROR || level == LogLevel.DEBUG)
                && logLevel == LogLevel.DEBUG;
    }

    /**
     * FilterDesigner returns the numerator and fills the supplied list with the denominator. The
     * list is copied into an array before ZeroPhaseFilter.filter runs the filter.
     */
    private static double[] applyFilter(int order, double[] cutoffs, FilterDesigner.FilterType filterType,
                                        double[] signal) throws VitalsLicenseException {
        ArrayList<Double> denominatorList = new ArrayList<>();
        // Every caller sets only the first cutoff entry and leaves the second at zero, one cutoff
        // per low- or high-pass design.
        double[] numerator = FilterDesigner.designFilter(order, cutoffs, filterType, denominatorList);
        double[] denominator = new double[denominatorList.size()];

        for (int index = 0; index < denominator.length; index++) {
            denominator[index] = denominatorList.get(index);
        }

        // The list is local, so clearing it affects nothing outside this call; the unboxed array
        // is what the filter receives.
        denominatorList.clear();
        return ZeroPhaseFilter.filter(numerator, denominator, signal);
    }

    /**
     * Returns the frequency that FastFourier.frequencies, called with binCount and 200.0, lists
     * for the strongest bin of the zero-padded transform of samples.
     */
    private static double dominantFrequency(double[] samples) throws VitalsLicenseException {
        // Rounds the length up to a power of two: 1500 samples give a base-2 log of about 10.55, a
        // ceiling of 11 and so a transform size of 2048.
        int fftSize = (int) Math.pow(2.0, Math.ceil(Math.log(samples.length) / Math.log(2.0)));
        // Interleaved real/imaginary values starting at index 1
        double[] buffer = new double[fftSize * 2 + 1];
        // Sample k goes to real slot 2k+1 with a zero imaginary part at 2k+2, leaving slot 0
        // unused; the second loop zero-fills the padded tail up to fftSize.
        for (int index = 0; index < samples.length; index++) {
            int offset = index * 2;
            buffer[offset + 1] = samples[index];
            buffer[offset + 2] = 0.0;
        }
        for (int index = samples.length; index < fftSize; index++) {
            int offset = index * 2;
            buffer[offset + 1] = 0.0;
            buffer[offset + 2] = 0.0;
        }
        new FastFourier();
        FastFourier.transform(buffer, fftSize);
        // Scales each bin by the original sample count rather than the padded size, so every bin
        // is scaled by the same factor.
        for (int bin = 0; bin < fftSize; bin++) {
            int offset = bin * 2;
            buffer[offset + 1] = buffer[offset + 1] / samples.length;
            buffer[offset + 2] = buffer[offset + 2] / samples.length;
        }
        // Keeps bins from zero up to half the transform size: a 2048-point transform gives 1025
        // bins.
        int binCount = fftSize / 2 + 1;
        Extremes peak = LicenseCheck.findMax(FastFourier.magnitude(binCount, buffer));
        // The magnitude array and the frequency array both have binCount entries, so the index of
        // the largest magnitude selects its frequency directly.
        return FastFourier.frequencies(binCount, 200.0)[peak.index];
    }

    /**
     * Processes a run recorded while pressure rose: the samples up to the pressure maximum are
     * reversed so the segment starts at the highest pressure, the filter chain gives heart rate
     * and the pulse wave, and estimateFromCurveFit sets systole and diastole.
     */
    public final void processInflation(ArrayList<Double> pressureList, ArrayList<Double> signalList) {
        long startTime = System.currentTimeMillis();
        // Clearing here means a failed run reports zero pressures rather than the previous run's
        // values; rSquare is not part of this reset.
        systole = 0.0; diastole = 0.0; heartRate = 0.0;
        try {
            int size;
            // Uses the shorter list's length, so unmatched trailing samples in the longer list are
            // ignored.
            if (signalList.size() > pressureList.size()) {
                size = pressureList.size();
            } else {
                size = signalList.size();
            }
            int index = 400;
            if (size < 400) {
                // The catch below prints this and leaves all results at zero.
                throw new IllegalArgumentException("Data too less to compute");
            }
            int count = size - 400 + 1;
            double[] signal = new double[count];
            double[] pressure = new double[count];
            // Copies list positions 399 through size - 1, so count is size - 399: 1000 samples
            // give 601 values, and a size of exactly 400 passes the check with a single value.
            for (; index <= size; index++) {
                int target = index - 400;
                int source = index - 1;
                signal[target] = signalList.get(source).doubleValue();
                pressure[target] = pressureList.get(source).doubleValue();
            }
            // Keep only the samples up to the pressure maximum
            int riseLength = LicenseCheck.findMax(pressure).index + 1;
            // The segment includes the maximum itself; a maximum at index 0 leaves a one-sample
            // segment.
            double[] pressureRise = new double[riseLength];
            double[] signalRise = new double[riseLength];
            System.arraycopy(pressure, 0, pressureRise, 0, riseLength);
            System.arraycopy(signal, 0, signalRise, 0, riseLength);
            // Reversing both arrays keeps pressure and signal aligned index by index and orders
            // the segment from the maximum back to the earliest retained sample.
            LicenseCheck.reverse(pressureRise);
            LicenseCheck.reverse(signalRise);
            // The same two-entry cutoffs array is reused, with both entries set just before each
            // filter call, so each step must keep assigning both before its call.
            double[] cutoffs = {0.003, 0.0};
            // This slowly varying baseline maps later sample indices to pressure values; the
            // estimate methods read it as baseline[index].
            double[] baseline = applyFilter(baselineFilterOrder, cutoffs, FilterDesigner.FilterType.LOWPASS, pressureRise);
            cutoffs[0] = 0.005;
            cutoffs[1] = 0.0;
            // Heart rate comes from the pressure itself: high-pass 0.005, low-pass 0.15, high-pass
            // 0.003 and low-pass 0.04, each step filtering the previous output, and then the
            // strongest FFT bin.
            double[] highPassed = applyFilter(logFilterOrder, cutoffs, FilterDesigner.FilterType.HIGHPASS, pressureRise);
            cutoffs[0] = 0.15;
            cutoffs[1] = 0.0;
            double[] bandPassed = applyFilter(logFilterOrder, cutoffs, FilterDesigner.FilterType.LOWPASS, highPassed);
            cutoffs[0] = 0.003;
            cutoffs[1] = 0.0;
            double[] detrended = applyFilter(logFilterOrder, cutoffs, FilterDesigner.FilterType.HIGHPASS, bandPassed);
            cutoffs[0] = 0.04;
            cutoffs[1] = 0.0;
            double frequency = dominantFrequency(applyFilter(logFilterOrder, cutoffs, FilterDesigner.FilterType.LOWPASS, detrended));
            if (shouldLog(LogLevel.DEBUG)) {
                System.out.println("frequency " + frequency);
            }
            // For a frequency of 1.2 this gives 72.
            heartRate = Math.round(60.0 * frequency);
            int length = signalRise.length;
            double[] signalCopy = new double[signalRise.length];
            System.arraycopy(signalRise, 0, signalCopy, 0, signalRise.length);
            // A 600-sample segment pads to 1024.
            int paddedLength = (int) Math.pow(2.0, Math.ceil(Math.log(signalRise.length) / Math.log(2.0)));
            // Reversed signal followed by the signal itself, cut at the padded length
            double[] mirrored = new double[paddedLength];
            int reverseIndex = signalRise.length - 1;
            int forwardIndex = 0;
            // With length 600 and paddedLength 1024, entries 0 to 599 hold the signal reversed and
            // entries 600 to 1023 hold signal[0] to signal[423]; when length is already a power of
            // two the whole tail is dropped. Because signalRise was itself reversed, the leading
            // part is back in recording order.
            for (; reverseIndex >= 0; reverseIndex--) {
                mirrored[forwardIndex] = signalRise[reverseIndex];
                int tailIndex = forwardIndex + length;
                if (tailIndex < paddedLength) {
                    mirrored[tailIndex] = signalRise[forwardIndex];
                }
                forwardIndex++;
            }
            // envelopeInput ends up as an element-for-element copy of mirrored, with the same
            // length.
            double[] mirroredCopy = new double[mirrored.length];
            System.arraycopy(mirrored, 0, mirroredCopy, 0, mirrored.length);
            double[] envelopeInput = new double[paddedLength];
            System.arraycopy(mirroredCopy, 0, envelopeInput, 0, paddedLength);
            // Later steps read pulseBand at indices 0 to length - 1, so this output must have at
            // least length entries.
            double[] envelope = WindowFunction.fft(envelopeInput);
            cutoffs[0] = 0.04;
            cutoffs[1] = 0.0;
            double[] smoothedEnvelope = applyFilter(logFilterOrder, cutoffs, FilterDesigner.FilterType.LOWPASS, envelope);
            cutoffs[0] = 0.003;
            cutoffs[1] = 0.0;
            double[] envelopeDetrended = applyFilter(logFilterOrder, cutoffs, FilterDesigner.FilterType.HIGHPASS, smoothedEnvelope);
            // The pass band is frequency minus and plus 0.3, divided by 100: at 1.2 that gives a
            // high-pass at 0.009 followed by a low-pass at 0.015. A frequency below 0.3 gives a
            // negative high-pass cutoff, which goes to FilterDesigner unchanged.
            cutoffs[0] = (frequency - 0.3) / 100.0;
            cutoffs[1] = 0.0;
            double[] pulseHighPassed = applyFilter(logFilterOrder, cutoffs, FilterDesigner.FilterType.HIGHPASS, envelopeDetrended);
            cutoffs[0] = (0.3 + frequency) / 100.0;
            cutoffs[1] = 0.0;
            double[] pulseBand = applyFilter(logFilterOrder, cutoffs, FilterDesigner.FilterType.LOWPASS, pulseHighPassed);
            cutoffs[0] = 0.25;
            cutoffs[1] = 0.0;
            applyFilter(logFilterOrder, cutoffs, FilterDesigner.FilterType.LOWPASS, pressureRise);
            // Undo the reversal of the mirrored part
            double[] pulse = new double[length];
            // Position length copies pulseBand[0] into pulse[length - 1] and position 1 copies
            // pulseBand[length - 1] into pulse[0]. Only the leading, mirrored part is used, and
            // pulse returns to the peak-first order of baseline and signalCopy.
            for (int position = length; position > 0; position--) {
                pulse[position - 1] = pulseBand[length - position];
            }
            // pulse is passed both as the signal that splits the data into beats and as the
            // amplitude signal.
            estimateFromCurveFit(pulse, baseline, pulse, frequency, signalCopy);
        } catch (ArrayIndexOutOfBoundsException e) {
            // Any exception from the steps above, including VitalsLicenseException from helpers,
            // ends in one of these two handlers; both print the stack trace and log the message
            // only when shouldLog passes ERROR.
            e.printStackTrace();
            if (shouldLog(LogLevel.ERROR)) {
                System.out.println("ArrayIndexOutOfBoundsException:" + e.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (shouldLog(LogLevel.ERROR)) {
                System.out.println("Exception:" + e.getMessage());
            }
        }
        // Converts elapsed milliseconds to seconds; this runs whether or not the try block
        // completed.
        double elapsed = System.currentTimeMillis() - startTime;
        processTime = elapsed / 1000.0;
        if (shouldLog(LogLevel.DEBUG)) {
            System.out.println("Process time (seconds):" + processTime);
        }
    }

    /**
     * Processes a run recorded while pressure fell: findPeakIndex picks where the segment starts
     * after the pressure maximum, the same filter chain gives heart rate and the pulse wave, and
     * estimateFromOscillationArea sets systole, diastole and rSquare.
     */
    public final void processDeflation(ArrayList<Double> pressureList, ArrayList<Double> signalList) {
        long startTime = System.currentTimeMillis();
        systole = 0.0; diastole = 0.0; heartRate = 0.0; rSquare = 0.0;
        try {
            int size;
            if (signalList.size() > pressureList.size()) {
                size = pressureList.size();
            } else {
                size = signalList.size();
            }
            int index = 400;
            if (size < 400) {
                throw new IllegalArgumentException("Data too less to compute");
            }
            // Unlike the inflation path, this copies list positions 400 through size - 1, so count
            // is size - 400 and a size of exactly 400 gives empty arrays.
            int count = size - 400;
            double[] signal = new double[count];
            double[] pressure = new double[count];
            for (; index < size; index++) {
                int target = index - 400;
                signal[target] = signalList.get(index).doubleValue();
                pressure[target] = pressureList.get(index).doubleValue();
            }
            int startIndex = findPeakIndex(pressure, signal);
            // The segment runs from startIndex to the end in recording order and, unlike the
            // inflation path, is not reversed.
            double[] pressureFall = new double[pressure.length - startIndex];
            double[] signalFall = new double[pressure.length - startIndex];
            System.arraycopy(pressure, startIndex, pressureFall, 0, pressureFall.length);
            System.arraycopy(signal, startIndex, signalFall, 0, signalFall.length);
            double[] cutoffs = {0.003, 0.0};
            double[] baseline = applyFilter(baselineFilterOrder, cutoffs, FilterDesigner.FilterType.LOWPASS, pressureFall);
            cutoffs[0] = 0.005;
            cutoffs[1] = 0.0;
            double[] highPassed = applyFilter(logFilterOrder, cutoffs, FilterDesigner.FilterType.HIGHPASS, pressureFall);
            cutoffs[0] = 0.15;
            cutoffs[1] = 0.0;
            double[] bandPassed = applyFilter(logFilterOrder, cutoffs, FilterDesigner.FilterType.LOWPASS, highPassed);
            cutoffs[0] = 0.003;
            cutoffs[1] = 0.0;
            double[] detrended = applyFilter(logFilterOrder, cutoffs, FilterDesigner.FilterType.HIGHPASS, bandPassed);
            cutoffs[0] = 0.04;
            cutoffs[1] = 0.0;
            double frequency = dominantFrequency(applyFilter(logFilterOrder, cutoffs, FilterDesigner.FilterType.LOWPASS, detrended));
            if (shouldLog(LogLevel.DEBUG)) {
                System.out.println("frequency " + frequency);
            }
            heartRate = Math.round(60.0 * frequency);
            int length = signalFall.length;
            double[] signalCopy = new double[signalFall.length];
            System.arraycopy(signalFall, 0, signalCopy, 0, signalFall.length);
            int paddedLength = (int) Math.pow(2.0, Math.ceil(Math.log(signalFall.length) / Math.log(2.0)));
            // Reversed signal followed by the signal itself, cut at the padded length
            double[] mirrored = new double[paddedLength];
            // Here the leading part of mirrored holds signalFall reversed, so the copy-back loop
            // below restores recording order.
            int reverseIndex = signalFall.length - 1;
            int forwardIndex = 0;
            for (; reverseIndex >= 0; reverseIndex--) {
                mirrored[forwardIndex] = signalFall[reverseIndex];
                int tailIndex = forwardIndex + length;
                if (tailIndex < paddedLength) {
                    mirrored[tailIndex] = signalFall[forwardIndex];
                }
                forwardIndex++;
            }
            double[] mirroredCopy = new double[mirrored.length];
            System.arraycopy(mirrored, 0, mirroredCopy, 0, mirrored.length);
            double[] envelopeInput = new double[paddedLength];
            System.arraycopy(mirroredCopy, 0, envelopeInput, 0, paddedLength);
            double[] envelope = WindowFunction.fft(envelopeInput);
            cutoffs[0] = 0.04;
            cutoffs[1] = 0.0;
            double[] smoothedEnvelope = applyFilter(logFilterOrder, cutoffs, FilterDesigner.FilterType.LOWPASS, envelope);
            cutoffs[0] = 0.003;
            cutoffs[1] = 0.0;
            double[] envelopeDetrended = applyFilter(logFilterOrder, cutoffs, FilterDesigner.FilterType.HIGHPASS, smoothedEnvelope);
            cutoffs[0] = (frequency - 0.3) / 100.0;
            cutoffs[1] = 0.0;
            double[] pulseHighPassed = applyFilter(logFilterOrder, cutoffs, FilterDesigner.FilterType.HIGHPASS, envelopeDetrended);
            cutoffs[0] = (frequency + 0.3) / 100.0;
            cutoffs[1] = 0.0;
            double[] pulseBand = applyFilter(logFilterOrder, cutoffs, FilterDesigner.FilterType.LOWPASS, pulseHighPassed);
            cutoffs[0] = 0.25;
            cutoffs[1] = 0.0;
            applyFilter(logFilterOrder, cutoffs, FilterDesigner.FilterType.LOWPASS, pressureFall);
            // Undo the reversal of the mirrored part
            double[] pulse = new double[length];
            // Reversing the leading length entries of pulseBand lines pulse up with baseline and
            // signalCopy, which estimateFromOscillationArea reads at the same positions.
            for (int position = length; position > 0; position--) {
                pulse[position - 1] = pulseBand[length - position];
            }
            estimateFromOscillationArea(pulse, baseline, pulse, signalCopy);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            if (shouldLog(LogLevel.ERROR)) {
                System.out.println("ArrayIndexOutOfBoundsException:" + e.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (shouldLog(LogLevel.ERROR)) {
                System.out.println("Exception:" + e.getMessage());
            }
        }
        double elapsed = System.currentTimeMillis() - startTime;
        processTime = elapsed / 1000.0;
        if (shouldLog(LogLevel.DEBUG)) {
            System.out.println("Process time (seconds):" + processTime);
        }
    }

    /**
     * CurveSampler.sample fits coefficients of the given degree,
     * Interpolator.derivativeCoefficients transforms them, and Resampler evaluates the result at
     * every pressure. The pressure at that curve's maximum becomes diastole and the pressure at
     * its minimum becomes systole.
     */
    private static double[] fitPeakPoint(double[] pressures, double[] areas, double[] originalAreas, int degree,
                                         double rSquared) throws VitalsLicenseException, Exception {
        double[] coefficients = CurveSampler.sample(pressures, areas, degree);
        double[] resampledOutputSignal = Resampler.resample(Interpolator.derivativeCoefficients(coefficients).coefficients, pressures);

        double[] result = new double[3];
        // The incoming R-squared is returned unchanged in the last slot.
        result[2] = rSquared;

        Extremes curveMax = LicenseCheck.findMax(resampledOutputSignal);
        result[1] = pressures[curveMax.index];

        // The minimum is searched only up to the maximum of the original areas
        double[] leadingPart = new double[LicenseCheck.findMax(originalAreas).index + 1];
        // leadingPart's length is the index of the largest original area plus one, so a maximum at
        // index 5 limits the minimum search to indices 0 to 5.
        System.arraycopy(resampledOutputSignal, 0, leadingPart, 0, leadingPart.length);

        Extremes curveMin = LicenseCheck.findMin(leadingPart);
        // When the fit is below 0.9 and a later pressure exists, systole moves one step past the
        // minimum: a minimum at index 3 returns pressures[4].
        if (rSquared < 0.9 && pressures.length > curveMin.index + 1) {
            result[0] = pressures[curveMin.index + 1];
        } else {
            result[0] = pressures[curveMin.index];
        }

        return result; // {systole, diastole, R-squared}
    }

    /**
     * Chooses where the deflation segment starts. It downsamples the part before the pressure
     * maximum, finds the largest sensor swing there and turns the pressure at that swing into a
     * target. It returns the first index after the maximum whose pressure rounds to the target
     * plus 10, or the index right after the maximum when no sample matches or when the pressure
     * there is no more than 20 above that value.
     */
    private static int findPeakIndex(double[] pressure, double[] signal) throws VitalsLicenseException {
        Extremes maxV = LicenseCheck.findMax(pressure);
        int searchStart = maxV.index + 1;
        // Keeps every 10th sample from before the maximum: a maximum at index 1234 gives 123
        // samples taken at 0, 10, up to 1220.
        double[] downsampledPressure = new double[maxV.index / 10];
        double[] downsampledSignal = new double[maxV.index / 10];
        for (int i = 0; i < maxV.index / 10; i++) {
            int source = i * 10;
            downsampledPressure[i] = pressure[source];
            downsampledSignal[i] = signal[source];
        }

        double[] smoothedSignal = Smoother.applyAdvFilter(downsampledSignal);
        ArrayList maxes = new ArrayList<>();
        ArrayList maxesV = new ArrayList<>();
        ArrayList maxesA = new ArrayList<>();
        ArrayList minsV = new ArrayList<>();
        ArrayList mins = new ArrayList<>();

        // Stays 300 when no swing exceeds 0.02, so the later search looks for 310.
        double targetPressure = 300.0;
        double largestSwing = 0.0;
        int hi = 0;
        int pairIndex = 0;
        // The loop alternates: with hi at 0 it waits for a local maximum, not falling into i and
        // falling after it, and with hi at 1 it waits for the next local minimum. Each minimum
        // pairs with the maximum at the same pairIndex, so the max and min lists grow in step.
        for (int i = 1; i < smoothedSignal.length - 1; i++) {
            double d = smoothedSignal[i - 1] - smoothedSignal[i];
            double d2 = smoothedSignal[i] - smoothedSignal[i + 1];
            if (hi == 0) {
                // Looking for a local maximum
                if (d <= 0.0 && d2 > 0.0) {
                    maxes.add(Integer.valueOf(i));
                    maxesV.add(Double.valueOf(smoothedSignal[i]));
                    maxesA.add(Double.valueOf(downsampledPressure[i]));
                    hi = 1;
                }
            } else if (d >= 0.0 && d2 < 0.0) {
                // Local minimum following the last maximum
                mins.add(Integer.valueOf(i));
                minsV.add(Double.valueOf(smoothedSignal[i]));
                double swing = Math.abs(((Double) maxesV.get(pairIndex)).doubleValue()
                        - ((Double) minsV.get(pairIndex)).doubleValue());
                // Swings of 0.02 or less leave the target unchanged but still advance pairIndex.
                if (swing > 0.02) {
                    // A new largest swing sets the target 50 above the pressure at its maximum; a
                    // smaller swing gets an offset by its share of the largest. For example, a
                    // largest swing of 0.4 and a swing of 0.2 give 50 percent, so the offset is 25
                    // and a pressure of 120 gives 145.
                    if (swing >= largestSwing) {
                        targetPressure = (Double) maxesA.get(pairIndex) + 50.0;
                        largestSwing = swing;
                    } else {
                        long swingPercent = Math.round(swing / largestSwing * 100.0);
                        if (swingPercent < 25L) {
                            targetPressure = (Double) maxesA.get(pairIndex);
                        } else if (swingPercent < 45L) {
                            targetPressure = (Double) maxesA.get(pairIndex) + 15.0;
                        } else if (swingPercent < 55L) {
                            targetPressure = (Double) maxesA.get(pairIndex) + 25.0;
                        } else if (swingPercent < 65L) {
                            targetPressure = (Double) maxesA.get(pairIndex) + 30.0;
                        } else if (swingPercent < 90L) {
                            targetPressure = (Double) maxesA.get(pairIndex) + 35.0;
                        } else {
                            targetPressure = (Double) maxesA.get(pairIndex) + 40.0;
                        }
                        // Only this relative branch caps the target; a new largest swing can still
                        // produce a target above 275.
                        if (targetPressure > 275.0) {
                            targetPressure = 285.0;
                        }
                    }
                }
                pairIndex++;
                hi = 0;
            }
        }
        double searchPressure = targetPressure + 10.0;
        // Continuing the example, a target of 145 searches for 155; if the pressure right after
        // the maximum is 190, the difference of 35 exceeds 20 and the scan looks for the first
        // sample that rounds to 155.
        if (pressure[searchStart] - searchPressure > 20.0) {
            for (int i = searchStart; i < pressure.length; i++) {
                if (Math.round(searchPressure) == Math.round(pressure[i])) {
                    return i;
                }
            }
        }
        return searchStart;
    }

    /**
     * Cuts the signal into beats between consecutive valleys and gives each beat an amplitude and
     * the baseline pressure at its raw peak. It drops the highest amplitudes while that keeps
     * R-squared from falling, and the extremes of a degree-10 curve over the pressures give the
     * result.
     */
    private void estimateFromCurveFit(double[] segmentSignal, double[] baseline, double[] amplitudeSignal,
                                      double frequency, double[] rawSignal)
            throws Exception, VitalsLicenseException {
        // Both arrays must be non-empty, since their last entries are read right away.
        int[] peaks = ExtremaFinder.findPeaks(segmentSignal);
        int[] valleys = ExtremaFinder.findValleys(segmentSignal);

        // Close the last segment at the end of the signal when the last peak follows the last valley
        if (peaks[peaks.length - 1] > valleys[valleys.length - 1]) {
            int[] extended = new int[valleys.length + 1];
            System.arraycopy(valleys, 0, extended, 0, valleys.length);
            extended[extended.length - 1] = segmentSignal.length - 1;
            valleys = extended;
        }

        // Minima inside each segment
        int[] segmentMinima = new int[valleys.length - 1];
        // In both callers segmentSignal and amplitudeSignal are the same array, so segmentMinima
        // and amplitudeMinima hold the same indices.
        int[] amplitudeMinima = new int[valleys.length - 1];
        double[] minimaValues = new double[valleys.length - 1];
        int segment = 0;
        while (segment < valleys.length - 1) {
            segmentMinima[segment] = LicenseCheck.findMinInRange(segmentSignal, valleys[segment], valleys[segment + 1]).index;
            Extremes amplitudeMin = LicenseCheck.findMinInRange(amplitudeSignal, valleys[segment], valleys[segment + 1]);
            amplitudeMinima[segment] = amplitudeMin.index;
            minimaValues[segment] = baseline[amplitudeMin.index];
            segment++;
        }

        // Maxima between consecutive minima
        int[] segmentMaxima = new int[segmentMinima.length - 1];
        int[] amplitudeMaxima = new int[segmentMinima.length - 1];
        int[] rawMaxima = new int[segmentMinima.length - 1];
        double[] maximaValues = new double[segmentMinima.length - 1];
        int minimaPair = 0;
        while (minimaPair < segmentMinima.length - 1) {
            segmentMaxima[minimaPair] = LicenseCheck.findMaxInRange(segmentSignal, segmentMinima[minimaPair], segmentMinima[minimaPair + 1]).index;
            amplitudeMaxima[minimaPair] = LicenseCheck.findMaxInRange(amplitudeSignal, amplitudeMinima[minimaPair], amplitudeMinima[minimaPair + 1]).index;
            Extremes rawMax = LicenseCheck.findMaxInRange(rawSignal, amplitudeMinima[minimaPair], amplitudeMinima[minimaPair + 1]);
            rawMaxima[minimaPair] = rawMax.index;
            // The baseline at the raw signal's peak gives each beat's pressure; V valleys give V -
            // 1 minima and V - 2 beats.
            maximaValues[minimaPair] = baseline[rawMax.index];
            minimaPair++;
        }

        double[] amplitudes = new double[maximaValues.length];
        int beat = 0;
        while (beat < amplitudeMinima.length - 1 && beat < amplitudes.length) {
            // Each beat's peak-to-trough height, measured from the minimum that opens it, times
            // 100.
            amplitudes[beat] = Math.abs(amplitudeSignal[amplitudeMaxima[beat]] - amplitudeSignal[amplitudeMinima[beat]]) * 100.0;
            beat++;
        }
        // Heart rate in beats per minute
        short beatsPerMinute = (short) ((frequency * 60.0));

        // Number of amplitudes kept after the largest one, by heart rate range
        int keepAfterPeak;
        // The short cast truncates, so 1.2 gives 72, case 7 and a keep count of 8; rates under 30
        // or from 150 up fall to the default of 16.
        switch (beatsPerMinute / 10) {
            case 3:
            case 4:
            case 5:
                keepAfterPeak = 7;
                break;
            case 6:
            case 7:
                keepAfterPeak = 8;
                break;
            case 8:
                keepAfterPeak = 9;
                break;
            case 9:
                keepAfterPeak = 10;
                break;
            case 10:
            case 11:
            case 12:
                keepAfterPeak = 11;
                break;
            case 13:
            case 14:
                keepAfterPeak = 12;
                break;
            default:
                keepAfterPeak = 16;
                break;
        }

        Extremes amplitudePeak = LicenseCheck.findMax(amplitudes);
        int keepCount;
        // When more than keepAfterPeak + 5 amplitudes follow the peak, the list is cut to the peak
        // plus that many following entries. For 40 amplitudes with the peak at index 10 and
        // keepAfterPeak 8, 29 entries follow, which is more than 13, so keepCount is 24 and
        // indices 0 to 23 stay.
        if (amplitudes.length - (amplitudePeak.index + 1) > keepAfterPeak + 5) {
            keepCount = amplitudePeak.index + keepAfterPeak + 6;
        } else {
            keepCount = 0;
        }
        if (keepCount > 0) {
            double[] trimmedAmplitudes = new double[keepCount];
            System.arraycopy(amplitudes, 0, trimmedAmplitudes, 0, keepCount);
            amplitudes = new double[keepCount];
            System.arraycopy(trimmedAmplitudes, 0, amplitudes, 0, keepCount);

            double[] trimmedMaxima = new double[keepCount];
            System.arraycopy(maximaValues, 0, trimmedMaxima, 0, keepCount);
            maximaValues = new double[keepCount];
            System.arraycopy(trimmedMaxima, 0, maximaValues, 0, keepCount);
        }

        // pressures keeps every trimmed beat pressure, including any later removed from the fit,
        // as the evaluation points for the final curve.
        double[] pressures = new double[maximaValues.length];
        System.arraycopy(maximaValues, 0, pressures, 0, maximaValues.length);
        double[] fitPressures = new double[maximaValues.length];
        double[] fitAmplitudes = new double[amplitudes.length];
        System.arraycopy(maximaValues, 0, fitPressures, 0, maximaValues.length);
        System.arraycopy(amplitudes, 0, fitAmplitudes, 0, amplitudes.length);
        CurveFit curveFit = new CurveFit(fitPressures, fitAmplitudes);
        double bestRSquared = curveFit.rSquared;

        // Remove the largest amplitude as long as that does not lower R-squared
        while (true) {
            // Each pass removes the single largest amplitude and its pressure, refits, and keeps
            // the removal when R-squared is equal or higher; the first drop ends the loop, leaving
            // the last accepted arrays and bestRSquared.
            double[] amplitudesCopy = new double[fitAmplitudes.length];
            double[] pressuresCopy = new double[fitPressures.length];
            System.arraycopy(fitAmplitudes, 0, amplitudesCopy, 0, fitAmplitudes.length);
            System.arraycopy(fitPressures, 0, pressuresCopy, 0, fitPressures.length);

            // With tied maximum amplitudes, the index findMax returns decides which one is
            // removed.
            int peakIndex = LicenseCheck.findMax(amplitudesCopy).index;
            ArrayList remainingPressures = new ArrayList<>();
            ArrayList remainingAmplitudes = new ArrayList<>();
            for (int i = 0; i <= peakIndex - 1; i++) {
                remainingPressures.add(Double.valueOf(pressuresCopy[i]));
            }
            for (int i = peakIndex + 1; i < pressuresCopy.length; i++) {
                remainingPressures.add(Double.valueOf(pressuresCopy[i]));
            }
            for (int i = 0; i <= peakIndex - 1; i++) {
                remainingAmplitudes.add(Double.valueOf(amplitudesCopy[i]));
            }
            for (int i = peakIndex + 1; i < amplitudesCopy.length; i++) {
                remainingAmplitudes.add(Double.valueOf(amplitudesCopy[i]));
            }
            double[] amplitudesWithoutPeak = new double[remainingAmplitudes.size()];
            double[] pressuresWithoutPeak = new double[remainingPressures.size()];
            for (int i = 0; i < pressuresWithoutPeak.length; i++) {
                amplitudesWithoutPeak[i] = (Double) remainingAmplitudes.get(i);
                pressuresWithoutPeak[i] = (Double) remainingPressures.get(i);
            }

            double rSquareWithoutPeak = new CurveFit(pressuresWithoutPeak, amplitudesWithoutPeak).rSquared;

            if (rSquareWithoutPeak < bestRSquared) {
                break;
            }

            fitAmplitudes = new double[amplitudesWithoutPeak.length];
            fitPressures = new double[pressuresWithoutPeak.length];
            System.arraycopy(amplitudesWithoutPeak, 0, fitAmplitudes, 0, amplitudesWithoutPeak.length);
            System.arraycopy(pressuresWithoutPeak, 0, fitPressures, 0, pressuresWithoutPeak.length);
            bestRSquared = rSquareWithoutPeak;
        }

        // Evaluate the fitted curve at the segment pressures
        double[] coefficients = CurveSampler.sample(fitPressures, new CurveFit(fitPressures, fitAmplitudes).fitted, 10);
        // Resamples over the full untrimmed pressure list, so the extremum indices refer to pressures.
        double[] resampledOutputSignal = Resampler.resample(Interpolator.derivativeCoefficients(coefficients).coefficients, pressures);

        Extremes maxFit = LicenseCheck.findMax(resampledOutputSignal);
        Extremes minFit = LicenseCheck.findMin(resampledOutputSignal);

        // An extremum on the first or last pressure, or both extremes at the same index, counts as
        // no result and sets both values to -1.
        if (minFit.index == 0 || maxFit.index == pressures.length - 1 || minFit.index == maxFit.index) {
            diastole = -1.0;
            systole = -1.0;
        } else {
            // The curve's maximum gives diastole and its minimum gives systole, each rounded.
            diastole = Math.round(pressures[maxFit.index]);
            systole = Math.round(pressures[minFit.index]);
        }
        // This method does not write rSquare, so the printed value is whatever the field already
        // holds.
        if (shouldLog(LogLevel.INFO)) {
            System.out.println("Systole: " + systole + " Diastole: " + diastole + " R-Square: " + rSquare);
        }
    }

    /**
     * Cuts beats as estimateFromCurveFit does, and measures each beat's area as the triangle
     * between its peak and the straight line joining its bounding minima. Each beat's pressure is
     * the baseline at its opening minimum. Areas from the last low point before the largest one
     * onward are fitted, and fitPeakPoint with rising degree gives the result.
     */
    private void estimateFromOscillationArea(double[] segmentSignal, double[] baseline, double[] amplitudeSignal,
                                             double[] rawSignal)
            throws Exception, VitalsLicenseException {

        int[] peaks = ExtremaFinder.findPeaks(segmentSignal);
        int[] valleys = ExtremaFinder.findValleys(segmentSignal);
        // Closes the final beat at the last sample when a peak follows the last valley; both
        // arrays must be non-empty.
        if (peaks[peaks.length - 1] > valleys[valleys.length - 1]) {
            int[] extended = new int[valleys.length + 1];
            System.arraycopy(valleys, 0, extended, 0, valleys.length);
            extended[extended.length - 1] = segmentSignal.length - 1;
            valleys = extended;
        }

        // Minima inside each segment
        int[] segmentMinima = new int[valleys.length - 1];
        int[] amplitudeMinima = new int[valleys.length - 1];
        double[] minimaValues = new double[valleys.length - 1];
        int segment = 0;
        while (segment < valleys.length - 1) {
            segmentMinima[segment] = LicenseCheck.findMinInRange(segmentSignal, valleys[segment], valleys[segment + 1]).index;
            Extremes amplitudeMin = LicenseCheck.findMinInRange(amplitudeSignal, valleys[segment], valleys[segment + 1]);
            amplitudeMinima[segment] = amplitudeMin.index;
            minimaValues[segment] = baseline[amplitudeMin.index];
            segment++;
        }

        // Maxima between consecutive minima
        int[] segmentMaxima = new int[segmentMinima.length - 1];
        int[] amplitudeMaxima = new int[segmentMinima.length - 1];
        int[] rawMaxima = new int[segmentMinima.length - 1];
        double[] maximaValues = new double[segmentMinima.length - 1];
        segment = 0;
        while (segment < segmentMinima.length - 1) {
            segmentMaxima[segment] = LicenseCheck.findMaxInRange(segmentSignal, segmentMinima[segment], segmentMinima[segment + 1]).index;
            amplitudeMaxima[segment] = LicenseCheck.findMaxInRange(amplitudeSignal, amplitudeMinima[segment], amplitudeMinima[segment + 1]).index;
            Extremes rawMax = LicenseCheck.findMaxInRange(rawSignal, amplitudeMinima[segment], amplitudeMinima[segment + 1]);
            rawMaxima[segment] = rawMax.index;
            maximaValues[segment] = baseline[rawMax.index];
            segment++;
        }

        // One area and one pressure per pair of consecutive amplitude minima.
        double[] areas = new double[amplitudeMinima.length - 1];
        double[] pressures = new double[amplitudeMinima.length - 1];
        double[] xPoints = new double[2];
        double[] yPoints = new double[2];
        segment = 0;
        while (segment < amplitudeMinima.length - 1) {
            xPoints[0] = amplitudeMinima[segment];
            xPoints[1] = amplitudeMinima[segment + 1];
            yPoints[0] = amplitudeSignal[(int) xPoints[0]];
            yPoints[1] = amplitudeSignal[(int) xPoints[1]];
            // positions holds every integer sample index from one minimum to the next, inclusive,
            // so the line is evaluated once per sample.
            double[] positions = new double[(int) xPoints[1] - (int) xPoints[0] + 1];
            for (int sample = (int) xPoints[0]; sample <= (int) xPoints[1]; sample++) {
                positions[sample - (int) xPoints[0]] = sample;
            }
            // Straight line between the two minima
            double[] line = Resampler.resample(CurveSampler.sample(xPoints, yPoints, 1), positions);
            double[] level = new double[positions.length];
            for (int i = 0; i < level.length; i++) {
                level[i] = amplitudeSignal[(int) positions[i]];
            }
            Extremes levelMax = LicenseCheck.findMax(level);
            // levelMax.index counts from the start of the beat, so adding positions[0] turns it
            // into a signal index.
            double max = levelMax.index + positions[0];
            double maxValue = levelMax.value;
            double minStart = positions[0];
            double minStartV = line[0];
            // The beat's pressure is the baseline at its opening minimum.
            pressures[segment] = baseline[(int) minStart];
            double minEnd = positions[positions.length - 1];
            double minEndV = line[line.length - 1];
            // Area of the triangle spanned by the peak and both line ends (Heron's formula)
            double sideStart = Math.sqrt(Math.pow(maxValue - minStartV, 2.0) + Math.pow(max - minStart, 2.0));
            double sideEnd = Math.sqrt(Math.pow(maxValue - minEndV, 2.0) + Math.pow(max - minEnd, 2.0));
            double base = Math.sqrt(Math.pow(minStartV - minEndV, 2.0) + Math.pow(minStart - minEnd, 2.0));
            // Minima at 100 and 180, both at height 0, with a peak of 3 at 140 give sides of about
            // 40.11 and a base of 80; the formula then yields about 120, half of 80 times 3.
            double semiPerimeter = (sideStart + sideEnd + base) / 2.0;
            areas[segment] = Math.sqrt((semiPerimeter - sideStart) * semiPerimeter
                    * (semiPerimeter - sideEnd) * (semiPerimeter - base));
            segment++;
        }
        Extremes maxAreaDetails = LicenseCheck.findMax(areas);
        // For example, areas 1, 5, 2, 10 and 8 give a threshold of 2; the walk checks 10, then
        // stops at the 2 at index 2, so indices 2 to 4 are fitted. If no area is low enough, start
        // ends at 0.
        double areaThreshold = maxAreaDetails.value * 0.2;
        // Walk back from the largest area to the first one at or below 20% of it
        int start = maxAreaDetails.index;
        while (true) {
            if (start < 0) {
                start = 0;
                break;
            }
            if (areaThreshold >= areas[start]) {
                break;
            }
            start--;
        }
        double[] fitPressures = new double[pressures.length - start];
        System.arraycopy(pressures, start, fitPressures, 0, pressures.length - start);
        double[] fitAreas = new double[pressures.length - start];
        System.arraycopy(areas, start, fitAreas, 0, areas.length - start);
        // originalAreas keeps the unfitted areas, which fitPeakPoint uses to bound its systole
        // search.
        double[] originalAreas = fitAreas.clone();
        CurveFit curveFit = new CurveFit(fitPressures, fitAreas);
        double[] fittedAreas = curveFit.fitted;
        Extremes fittedPeak = LicenseCheck.findMax(fittedAreas);
        // Weighted mean and standard deviation of the pressures, with the fitted areas as weights;
        // they supply the fallback values below.
        double sdNumerator = 0.0;
        double xNumerator = 0.0;
        double xDenominator = 0.0;
        for (int i = 0; i < fittedAreas.length; i++) {
            xNumerator += fittedAreas[i] * fitPressures[i];
            xDenominator += fittedAreas[i];
        }
        double xMean = xNumerator / xDenominator;
        for (int i = 0; i < fittedAreas.length; i++) {
            sdNumerator += Math.pow(fitPressures[i] - xMean, 2.0) * fittedAreas[i];
        }
        double weightedSd = Math.sqrt(sdNumerator / xDenominator);
        // The first call uses degree 4; degrees 6, 8 and so on up to 16 follow until a result
        // matches the previous one in both pressures, and otherwise the degree-16 result is kept.
        double[] estimate = fitPeakPoint(fitPressures, fittedAreas, originalAreas, 4, curveFit.rSquared);
        // Raise the polynomial degree until the result no longer changes
        int degree = 6;
        while (degree < 17) {
            double[] candidate = fitPeakPoint(fitPressures, fittedAreas, originalAreas, degree, curveFit.rSquared);
            if (candidate[0] == estimate[0] && candidate[1] == estimate[1]) {
                estimate[2] = curveFit.rSquared;
                break;
            }
            degree += 2;
            estimate = candidate;
        }
        // A systole on the first fitted pressure is replaced by the pressure at the fitted peak
        // plus the weighted deviation, and a diastole on the last fitted pressure by that peak
        // pressure minus it.
        if (estimate[0] == fitPressures[0]) {
            estimate[0] = weightedSd + fitPressures[fittedPeak.index];
        }
        if (estimate[1] == fitPressures[fitPressures.length - 1]) {
            estimate[1] = fitPressures[fittedPeak.index] - weightedSd;
        }
        estimate[0] = Math.round(estimate[0]);
        estimate[1] = Math.round(estimate[1]);
        // estimate[2] is always curveFit.rSquared, so rSquare reports the fit of the areas, not of
        // any polynomial degree tried.
        systole = Math.round(estimate[0]);
        diastole = Math.round(estimate[1]);
        rSquare = estimate[2];
        if (shouldLog(LogLevel.INFO)) {
            System.out.println("Systole: " + systole + " Diastole: " + diastole + " R-Square: " + rSquare);
        }
    }
}
