/*
 * Estimates breathing rates from a stream of samples that are taken 500 to the second.
 * computeRates joins the tail kept from the previous call with the new samples and pads the result
 * with mirrored copies. It band-limits the signal with three zero-phase filters, the last set just
 * above the dominant FFT frequency, and picks alternating maxima and minima. It turns the gaps
 * between kept peaks into breaths per minute. The samples after a point near the last trough are
 * kept as the tail for the next call, and clearSamples discards that tail.
 */
package in.co.drarelin.ecg;

import in.co.drarelin.signal.Extremes;
import in.co.drarelin.signal.FastFourier;
import in.co.drarelin.signal.FilterDesigner;
import in.co.drarelin.signal.LicenseCheck;
import in.co.drarelin.signal.ZeroPhaseFilter;
import in.co.drarelin.vitalslicense.VitalsLicenseException;

import java.util.ArrayList;

public final class RespirationAnalyzer {

	/**
	 * Order passed to FilterDesigner for each of the three filter passes.
	 */
	static int filterOrder = 2;
	LogLevel logLevel = LogLevel.NONE;
	/**
	 * Used as the sample rate: cutoffs are divided by half of it, and peak gaps in samples are
	 * divided by it to get seconds.
	 */
	private int gridBreathingRate = 500;
	public double x = 0;
	public double processTime = 0;
	public double g = 0;
	/**
	 * Tail of earlier input carried into the next computeRates call.
	 */
	ArrayList<Double> samples = new ArrayList<Double>();
	ArrayList<Double> filteredData = new ArrayList<Double>();
	/**
	 * Returned directly by computeRates, so a caller's reference is cleared and refilled by the
	 * next call.
	 */
	ArrayList<Integer> rates = new ArrayList<Integer>();
	ArrayList<Integer> peakList = new ArrayList<Integer>();
	ArrayList<Double> valueList = new ArrayList<Double>();

	public boolean unreliable = false;

	/**
	 * Throws VitalsLicenseException if the license check fails, so no analyzer is created.
	 */
	public RespirationAnalyzer() throws VitalsLicenseException {
		LicenseCheck.checkLicense();
	}

	public final void clearSamples() {
		samples.clear();
	}

	/**
	 * NONE allows nothing and VERBOSE allows everything. Otherwise each level allows messages up
	 * to itself in the order INFO, WARN, ERROR, DEBUG. For example, ERROR allows INFO, WARN and
	 * ERROR but not DEBUG.
	 */
	private boolean isLoggable(LogLevel level) {
		if (logLevel == LogLevel.NONE) {
			return false;
		}
		if (logLevel == LogLevel.VERBOSE) {
			return true;
		}

		if (level == LogLevel.INFO && logLevel == LogLevel.INFO) {
			return true;
		}
		if ((level == LogLevel.INFO || level == LogLevel.WARN) && logLevel == LogLevel.WARN) {
			return true;
		}
		if ((level == LogLevel.INFO || level == LogLevel.WARN || level == LogLevel.ERROR) && logLevel == LogLevel.ERROR) {
			return true;
		}
		if ((level == LogLevel.INFO || level == LogLevel.WARN || level == LogLevel.ERROR
				|| level == LogLevel.DEBUG) && logLevel == LogLevel.DEBUG) {
			return true;
		}
		return false;
	}

	private static double dominantFrequency(double[] signal) throws VitalsLicenseException {
		// Rounds up to a power of two, for example 4500 samples gives 8192.
		int fftSize = (int) Math.pow(2, Math.ceil(Math.log(signal.length) / Math.log(2)));

		// Interleaved real and imaginary parts start at index 1, so index 0 stays unused.
		double[] buffer = new double[fftSize * 2 + 1];

		for (int i = 0; i < signal.length; i++) {
			buffer[i * 2 + 1] = signal[i];
			buffer[i * 2 + 2] = 0;
		}
		for (int i = signal.length; i < fftSize; i++) {
			buffer[i * 2 + 1] = 0;
			buffer[i * 2 + 2] = 0;
		}

		new FastFourier();
		FastFourier.transform(buffer, fftSize);

		// Scales by the real signal length, not by the padded FFT size.
		for (int l = 0; l < fftSize; l++) {
			buffer[l * 2 + 1] = buffer[l * 2 + 1] / signal.length;
			buffer[l * 2 + 2] = buffer[l * 2 + 2] / signal.length;
		}

		double[] magnitude = FastFourier.magnitude(fftSize / 2 + 1, buffer);

		Extremes maxData = LicenseCheck.findMax(magnitude);
		double[] xForMagnitude = FastFourier.frequencies(fftSize / 2 + 1);
		// Returns the frequency at the bin with the largest magnitude among the first fftSize/2+1
		// bins.
		return xForMagnitude[maxData.index()];
	}

	public final ArrayList<Integer> computeRates(ArrayList<Double> newSamples) {
		// Synchronized because the call mutates the shared lists and the carried tail.
		synchronized (this) {
			long startTime = System.currentTimeMillis();

			filteredData.clear();
			rates.clear();
			unreliable = false;
			ArrayList<Double> allSamples = new ArrayList<Double>(samples);
			allSamples.addAll(newSamples);

			try {
				// Needs at least 1500 samples. When fewer arrive, the catch below swallows the
				// exception, an empty list is returned, and only the old tail remains in samples.
				if (allSamples.size() < 3 * gridBreathingRate) {
					throw new IllegalArgumentException("Samples too less to compute");
				}
				// The carried-over tail is now part of allSamples; a fresh tail is stored below.
				samples.clear();

				// Builds reversed, original, reversed copies, so N samples become 3N and filter
				// edge effects fall mostly on the padding.
				double[] signalWithPadding = new double[allSamples.size() * 3];
				for (int i = 0; i < allSamples.size(); i++) {
					signalWithPadding[i] = allSamples.get(allSamples.size() - i - 1);
					signalWithPadding[allSamples.size() + i] = allSamples.get(i);
					signalWithPadding[allSamples.size() * 2 + i] = allSamples.get(allSamples.size() - i - 1);
				}

				// 20 / 250 gives a normalized cutoff of 0.08. The high-pass pass below uses 0.1 /
				// 250 = 0.0004.
				double[] filterCoef1 = { 20.0 / (gridBreathingRate / 2.0), 0 };
				double[] y1 = applyFilter(filterOrder, filterCoef1, FilterDesigner.FilterType.LOWPASS,
						signalWithPadding);
				double[] filterCoef2 = { 0.1 / (gridBreathingRate / 2.0), 0 };
				double[] y2 = applyFilter(filterOrder, filterCoef2, FilterDesigner.FilterType.HIGHPASS, y1);
				// The final low-pass cutoff sits 0.3 above the dominant frequency of the
				// band-limited signal.
				double fundementalComponentBaseline = dominantFrequency(y2) + 0.3;
				double[] filterCoef3 = { fundementalComponentBaseline / (gridBreathingRate / 2), 0 };
				double[] y3 = applyFilter(filterOrder, filterCoef3, FilterDesigner.FilterType.LOWPASS, y2);

				double[] y3WithoutPad = new double[allSamples.size()];
				// Keeps only the middle copy, which lines up with allSamples.
				System.arraycopy(y3, allSamples.size(), y3WithoutPad, 0, allSamples.size());

				double[] data = new double[y3WithoutPad.length];
				System.arraycopy(y3WithoutPad, 0, data, 0, y3WithoutPad.length);

				// Peak Helper: start
				int i;
				ArrayList<Integer> upSectionIntervals = LicenseCheck.findValleys(data);
				ArrayList<Integer> maxiMAList = LicenseCheck.filterBySign(upSectionIntervals, data, true);
				ArrayList<Integer> miniMAList = LicenseCheck.filterBySign(upSectionIntervals, data, false);
				peakList.clear();
				valueList.clear();
				ArrayList<Integer> allmax = new ArrayList<Integer>();
				ArrayList<Double> allvalu = new ArrayList<Double>();
				ArrayList<Integer> allmin = new ArrayList<Integer>();
				ArrayList<Double> allMinValues = new ArrayList<Double>();
				// For each pair of consecutive entries in miniMAList, the search window starts at
				// the first maximum inside the pair. After the first pair, the minimum is searched
				// from the last accepted maximum. Only positive maxima and negative minima are
				// recorded.
				for (i = 1; i < miniMAList.size(); i++) {
					int l = miniMAList.get(i - 1);
					int k = miniMAList.get(i);
					for (int p = 0; p < maxiMAList.size(); p++) {
						if (maxiMAList.get(p) >= l && maxiMAList.get(p) <= k) {
							l = maxiMAList.get(p);
							break;
						}
					}
					Extremes peakData = LicenseCheck.findMaxInRange(data, l, k);
					
					if (i != 1 && allmax.size() > 0) {
						l = allmax.get(allmax.size() - 1);
					}
					int t = peakData.index();
					if (peakData.value > 0) {
						allmax.add(peakData.index());
						allvalu.add(peakData.value);
					}
					Extremes minData = LicenseCheck.findMinInRange(data, l, t);
					if (minData.value < 0) {
						allmin.add(minData.index());
						allMinValues.add(minData.value);
					}
				}

				// keep a maximum only if it is the first one or a minimum lies between it and the previous maximum
				int previousMax = 0;
				for (i = 0; i < allmax.size(); i++) {
					int currentMax = allmax.get(i);
					boolean hasMinimumBetween;
					if (i != 0) {
						hasMinimumBetween = false;
						for (int q = 0; q < allmin.size(); q++) {
							if (allmin.get(q) > previousMax && allmin.get(q) < currentMax) {
								hasMinimumBetween = true;
								break;
							}
						}
					} else {
						hasMinimumBetween = true;
					}
					if (hasMinimumBetween) {
						peakList.add(allmax.get(i));
						valueList.add(allvalu.get(i));
					}
					// previousMax advances even when the current maximum is rejected.
					previousMax = currentMax;
				}

				// When maxima were dropped, lp walks allmax beside peakList. At each mismatch the
				// dropped maximum replaces the preceding kept peak if its sample is higher. The
				// first maximum is always kept, so i - 1 is valid whenever a mismatch is seen.
				if (allmax.size() != peakList.size()) {
					boolean condtion3;

					int lp = -1;
					for (i = 0; i < peakList.size(); i++) {
						lp += 1;
						if (lp < allmax.size()) {
							if (peakList.get(i) == allmax.get(lp)) {
								condtion3 = false;
							} else {
								condtion3 = true;
							}
							
						} else
							condtion3 = false;
						if (condtion3) {
							if (data[allmax.get(lp)] > data[peakList.get(i - 1)]) {
								peakList.set(i - 1, allmax.get(lp));
								valueList.set(i - 1, allvalu.get(lp));
							}
							lp += 1;
						}
					}
				}

				// Drops peaks below a tenth of the mean peak value, iterating backwards so
				// removals do not shift pending indices.
				double meanValue = LicenseCheck.mean(valueList);
				for (i = peakList.size() - 1; i >= 0; i--) {
					if (valueList.get(i) < 0.1 * meanValue) {
						valueList.remove(i);
						peakList.remove(i);
					}
				}

				// Peak Helper: end
				double peakArray[] = new double[peakList.size()];
				for (i = 0; i < peakList.size(); i++) {
					peakArray[i] = peakList.get(i);
				}
				if (peakArray.length > 0) {
					peakArray = LicenseCheck.differences(peakArray);
				}

				for (i = 0; i < peakArray.length; i++) {
					peakArray[i] /= gridBreathingRate;
					// A gap of 1000 samples is 2 s, giving round(60 / 2) = 30. Only results from 7
					// to 80 are kept.
					int m = (int) Math.round(60 / (peakArray[i]));
					if (m > 6 && m < 81) {
						if (peakArray[i] > 10)
							unreliable = true;
						rates.add(m);
					}
					peakArray[i] /= gridBreathingRate;
				}

				// Fewer than two peaks give no interval to measure.
				if (peakList.size() < 2) {
					unreliable = true;
				}
				// walk back over the trailing positive samples; stop one before the last non-positive one
				int lastTroughIndex;
				// If no sample is non-positive, the loop ends at -1 and nothing is kept below.
				for (lastTroughIndex = data.length - 1; lastTroughIndex >= 0; lastTroughIndex--) {
					if (!(data[lastTroughIndex] > 0)) {
						lastTroughIndex--;
						break;
					}
				}

				// With 1500 samples and the last non-positive one at 1400, the index becomes 1399,
				// then 1349. filteredData gets data[0..1348] and samples keeps allSamples from
				// 1349 on. Values from 1 to 20 get no back-off.
				if (lastTroughIndex > 0) {
					if (lastTroughIndex > 50) {
						lastTroughIndex = lastTroughIndex - 50;
					} else {
						if (lastTroughIndex > 20)
							lastTroughIndex = lastTroughIndex - 20;
					}
					int t = 0;
					for (t = 0; t < lastTroughIndex; t++) {
						filteredData.add(data[t]);
					}
					for (t = lastTroughIndex; t < allSamples.size(); t++) {
						samples.add(allSamples.get(t));
					}
				}
			} catch (ArrayIndexOutOfBoundsException e) {
				if (isLoggable(LogLevel.ERROR)) {
					e.printStackTrace();
					System.out.println("ArrayIndexOutOfBoundsException:" + e.getMessage());
				}
			} catch (Exception e) {
				if (isLoggable(LogLevel.ERROR)) {
					e.printStackTrace();
					System.out.println("Exception:" + e.getMessage());
				}
			} finally {
				long endTime = System.currentTimeMillis();
				// Wall-clock duration in seconds, recorded even when computation fails.
				processTime = (endTime - startTime) / 1000.0;
				if (isLoggable(LogLevel.DEBUG)) {
					System.out.println("Process time (seconds) - Respiration Data:" + processTime);
				}
			}
			return rates;
		}
	}

	private static double[] applyFilter(int order, double[] cutoff, FilterDesigner.FilterType type,
			double[] signal) throws VitalsLicenseException {
		ArrayList<Double> denominatorList = new ArrayList<Double>();
		// designFilter returns the numerator and fills denominatorList with the denominator
		// coefficients.
		double[] numerator = FilterDesigner.designFilter(order, cutoff, type, denominatorList);

		double[] denominator = new double[denominatorList.size()];
		for (int p = 0; p < denominator.length; p++) {
			denominator[p] = denominatorList.get(p);
		}
		denominatorList.clear();
		return ZeroPhaseFilter.filter(numerator, denominator, signal);
	}

	public enum LogLevel {
		NONE, INFO, WARN, ERROR, DEBUG, VERBOSE
	}
}
