/*
 * Turns raw ECG samples into filtered output and, separately, analyses a window of filtered
 * samples into per-beat segments and a diagnosis bit mask. filterSamples puts a warm-up buffer
 * carried over from earlier calls in front of the new samples. It then runs the optional notch
 * pair, a high-pass, a low-pass and a baseline low-pass, returns one second of baseline-free
 * output and slides the buffer forward. analyzeEcg passes an array copy to diagnose. diagnose
 * clips artefact beats, drops the clipped samples, finds R peaks with adaptive thresholds, places
 * Q, S, T, U and P in each R-to-R span, and turns the anomaly counts into flags.
 */
package in.co.drarelin.ecg;

import in.co.drarelin.signal.Extremes;
import in.co.drarelin.signal.FilterDesigner;
import in.co.drarelin.signal.LicenseCheck;
import in.co.drarelin.signal.ZeroPhaseFilter;
import in.co.drarelin.vitalslicense.VitalsLicenseException;

import java.util.ArrayList;

/**
 * State carried between filterSamples calls (warm-up buffer, processed samples) belongs to one
 * sample stream. Interleaving two streams through one instance would mix their buffers. Both
 * public entry points synchronize on the instance, so the shared fields are never touched by two
 * of them at once.
 */
public final class EcgAnalyzer {

	// 0.2 s in minutes (PR intervals are in minutes); a longer PR counts as prolonged.
	private static final double PROLONGED_PR = 0.2 / 60.0;

	/**
	 * The licence check runs before any field is set, so a failed check leaves no usable instance
	 * and the VitalsLicenseException reaches the caller. The rate is fixed at 500, which the
	 * filter cutoffs and all sample-count thresholds below depend on. needsReset starts true so
	 * the first filterSamples call seeds the warm-up buffer.
	 */
	public EcgAnalyzer() throws VitalsLicenseException {

		LicenseCheck.checkLicense();
        samplingRate = 500;
        needsReset = true;
	}

	/**
	 * Only raises the flag; the old warm-up buffer stays in place until the next filterSamples
	 * call replaces it with the first 3 * samplingRate samples of that call's input.
	 */
	public final void reset()
    {
        needsReset = true;
    }

    /**
     * Returns a new list, so callers can modify it without touching the internal list. It holds
     * the raw input samples consumed by the last successful filterSamples call (samplingRate of
     * them); after a failed call it is empty or partial.
     */
    public final ArrayList<Double> getProcessedSamples()
    {
        return new ArrayList<Double>(processedSamples);
    }

    /**
     * Trace of the rules: a configured NONE rejects everything and VERBOSE accepts everything.
     * INFO accepts only INFO. WARN accepts INFO and WARN. ERROR accepts INFO, WARN and ERROR.
     * DEBUG accepts those three plus DEBUG. So with logLevel ERROR a DEBUG message returns false.
     * Messages tagged NONE or VERBOSE pass only under a VERBOSE setting. The default logLevel is
     * NONE, so nothing is printed unless the package-level field is changed.
     */
    private boolean shouldLog(LogLevel level)
    {
        if (logLevel == LogLevel.NONE)
        {
            return false;
        }

        if (logLevel == LogLevel.VERBOSE)
        {
            return true;
        }

        if ((level == LogLevel.INFO))
        {
            if (logLevel == LogLevel.INFO)
            {
                return true;
            }
        }

        if (((level == LogLevel.INFO) || (level == LogLevel.WARN)))
        {
            if (logLevel == LogLevel.WARN)
            {
                return true;
            }
        }

        if (((level == LogLevel.INFO) || (level == LogLevel.WARN) || (level == LogLevel.ERROR)))
        {
            if (logLevel == LogLevel.ERROR)
            {
                return true;
            }
        }

        if (((level == LogLevel.INFO) || (level == LogLevel.WARN) || (level == LogLevel.ERROR) || (level == LogLevel.DEBUG)))
        {
            if (logLevel == LogLevel.DEBUG)
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Each call needs at least four seconds of input (2000 samples at 500 Hz) but returns only the
     * first samplingRate output samples. Those correspond to the first samplingRate inputs,
     * filtered with the warm-up history in front of them. Any failure, including too few samples,
     * is caught below and yields an empty list rather than an exception. processTime is updated
     * either way.
     */
    public final ArrayList<Double> filterSamples(ArrayList<Double> samples, boolean applyNotch)
    {
        synchronized (this)
        {
            long t = System.currentTimeMillis();
            ArrayList<Double> returnSamples = new ArrayList<Double>();

            try
            {
                // The IllegalArgumentException thrown here is caught by the generic handler
                // further down, so callers see an empty result, not the exception.
                if (samples.size() < samplingRate * 4)
                {
                    throw new IllegalArgumentException("Samples too less to compute");
                }

                // After a reset the history is seeded from the head of this call's own input. The
                // first call therefore filters samples 0..1499 twice: once as warm-up and once as
                // new data.
                if (needsReset)
                {
                    warmupBuffer = new ArrayList<Double>(samplingRate * 3);

                    for (int i = 0; i < (samplingRate * 3); i++)
                    {
                        warmupBuffer.add(samples.get(i));
                    }

                    needsReset = false;
                }

                //Concatenate the warm-up buffer and the new samples for filtering
                double[] filterSamples = new double[warmupBuffer.size() + samples.size()];

                // loopIndex runs on past the warm-up part, so new samples land at index
                // warmupBuffer.size() onward. With 1500 warm-up and 2000 new samples the array
                // holds 3500 values.
                int loopIndex = 0;
                while (loopIndex < warmupBuffer.size())
                {
                    filterSamples[loopIndex] = warmupBuffer.get(loopIndex);
                    loopIndex++;
                }

                int i = 0;
                while (i < samples.size())
                {
                    filterSamples[loopIndex] = samples.get(i);
                    loopIndex++;
                    i++;
                }

                // Two second-order sections run in sequence through ZeroPhaseFilter. The second
                // takes the first's output, and filterSamples is replaced, so every later stage
                // sees the notched data. Without applyNotch the unfiltered concatenation goes
                // straight to the high-pass.
                if (applyNotch)
                {
                    final double[] b1 = new double[] {
                        0.9911,
                        -1.6036,
                        0.9911
                    };
                    final double[] a1 = new double[] {
                        1.0,
                        -1.6036,
                        0.9822
                    };
                    //First notch filter against mains interference
                    final double[] filteredData = ZeroPhaseFilter.filter(b1, a1, filterSamples);

                    final double[] b2 = new double[] {
                        0.9893,
                        -1.4424,
                        0.9893
                    };
                    final double[] a2 = new double[] {
                        1.0,
                        -1.4424,
                        0.9787
                    };

                    //Second notch filter against mains interference
                    filterSamples = ZeroPhaseFilter.filter(b2, a2, filteredData);
                }

                // Cutoffs are given as fractions of the Nyquist rate. samplingRate / 2 is integer
                // division, 250 at 500 Hz, so the high-pass value is 0.01 / 250 = 0.00004. The
                // same array is reused for each stage and only freq[0] is rewritten.
                double freq[] = new double[2];
                //High pass filter at 0.01Hz
                freq[0] = (0.01 / (samplingRate / 2));
                freq[1] = 0.0;
                final double[] filteredData3 = applyFilter(filterOrder, freq, FilterDesigner.FilterType.HIGHPASS, filterSamples);

                //Low pass filter at 51Hz
                freq[0] = (51.0 / (samplingRate / 2));
                // 51 / 250 = 0.204 of Nyquist, applied to the high-passed data with the same
                // filterOrder.
                final double[] filteredData4 = applyFilter(filterOrder, freq, FilterDesigner.FilterType.LOWPASS, filteredData3);

                //Low pass filter at 0.3Hz for the baseline
                freq[0] = (0.3 / (samplingRate / 2));
                // A first-order 0.3 / 250 = 0.0012 low-pass of the band-limited data tracks the
                // slow baseline. Subtracting it from filteredData4 below removes drift that the
                // 0.01 Hz high-pass leaves behind.
                final double[] filteredDataDetrend = applyFilter(1, freq, FilterDesigner.FilterType.LOWPASS, filteredData4);
                returnSamples = new ArrayList<Double>();

                // Cleared before the loop so it only ever holds the inputs consumed by this call.
                processedSamples.clear();
                //Detrend by subtracting low pass filtered data from normal filtered data
                for (i = 0; i < samplingRate; i++)
                {
                    // The offset skips the warm-up part. For i = 0 this reads index 1500, the
                    // first new sample. Each step removes one buffer head and appends one input,
                    // so warmupBuffer.size() stays at 1500 and the offset stays valid throughout
                    // the loop. After the loop the buffer's last samplingRate entries are the
                    // samples just returned.
                    returnSamples.add((filteredData4[warmupBuffer.size() + i] - filteredDataDetrend[warmupBuffer.size() + i]));
                    warmupBuffer.remove((0));
                    warmupBuffer.add((samples.get(i)));
                    processedSamples.add((samples.get(i)));
                }
            }
            catch (ArrayIndexOutOfBoundsException exx)
            {
                exx.printStackTrace();

                if ( shouldLog(LogLevel.ERROR))
                {
                    System.out.println("ArrayIndexOutOfBoundsException:" + exx.getMessage());
                }

                returnSamples = new ArrayList<Double>();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();

                if ( shouldLog(LogLevel.ERROR))
                {
                    System.out.println("Exception:" + ex.getMessage());
                }

                returnSamples = new ArrayList<Double>();
            }
            finally
            {
                // Runs on success and failure alike. Elapsed milliseconds become seconds, so a 37
                // ms call stores 0.037.
                long t1 = System.currentTimeMillis();
                processTime = (double)(t1 - t) / 1000.0;
                if (shouldLog(LogLevel.DEBUG))
                {
                    System.out.println("Process time (seconds) - ECG:" + processTime);
                }
            }
            return returnSamples;
        }
	}

	/**
	 * Needs at least three seconds of samples (1500 at 500 Hz). Shorter input, or any exception
	 * inside diagnose, yields a fresh ECGData whose DiagnosedCondition is exactly INVALID_ECG. The
	 * primitive copy is what diagnose clips and zeroes, so the caller's list is never modified.
	 */
	public final ECGData analyzeEcg(ArrayList<Double> samples)
    {
		synchronized (this)
		{
            long t = System.currentTimeMillis();

            ECGData returnEcg = new ECGData();

			try
			{
				if (samples.size() < samplingRate * 3)
				{
					throw new IllegalArgumentException("Samples too less to compute");
				}

				double[] samplesArr = new double[samples.size()];

				for (int i = 0; i < samples.size(); i++)
				{
					samplesArr[i] = samples.get(i);
				}

				// diagnose replaces the ECGData built above; that placeholder only survives if
				// diagnose throws, in which case the handlers overwrite it anyway.
				returnEcg = diagnose(samplesArr);
			}
			catch (ArrayIndexOutOfBoundsException exc)
			{
				exc.printStackTrace();

				if (shouldLog(LogLevel.ERROR))
				{
					System.out.println("ArrayIndexOutOfBoundsException:" + exc.getMessage());
				}

				returnEcg = new ECGData();
				// Plain assignment, not OR, so INVALID_ECG is the only bit set in this result.
				returnEcg.DiagnosedCondition = ECGData.ECG_DIAGNOSIS.INVALID_ECG.getValue();
			}
			catch (Exception e)
			{
				e.printStackTrace();

				if (shouldLog(LogLevel.ERROR))
				{
					System.out.println("Exception:" + e.getMessage());
				}

				returnEcg = new ECGData();
				returnEcg.DiagnosedCondition = ECGData.ECG_DIAGNOSIS.INVALID_ECG.getValue();
			}
			finally
			{
				long t1 = System.currentTimeMillis();
				processTime = (double)(t1 - t) / 1000.0;
				if (shouldLog(LogLevel.DEBUG))
				{
					System.out.println("Process time (seconds) - ECG:" + processTime);
				}
			}
			return returnEcg;
		}
	}

	/**
	 * FilterDesigner.designFilter returns the numerator and fills the list a with the denominator
	 * coefficients. Both then go to the zero-phase filter.
	 */
	private static double[] applyFilter(int order, double[] wn, FilterDesigner.FilterType btype, double[] data)
			throws VitalsLicenseException
	{
		double[] denominator;
		ArrayList<Double> a = new ArrayList<>();
		double[] b = FilterDesigner.designFilter(order, wn, btype, a);

		denominator = new double[a.size()];
		for (int i = 0; i < denominator.length; i++)
		{
			denominator[i] = a.get(i);
		}

		a.clear();
		return ZeroPhaseFilter.filter(b, denominator, data);
	}

	/**
	 * Zeroes the whole stretch around each beat whose peak lies above threshold (minClipping true)
	 * or below it (false). That beat is removed from peaks and locs, and every zeroed index is
	 * appended to clippedIndices. validPeaks holds positions into the peaks list in ascending
	 * order. Overlapping clips can add an index twice, which is harmless because diagnose only
	 * marks those indices.
	 */
	private static void clipPeaks(double[] ecg, ArrayList<Double> peaks, ArrayList<Integer> locs, ArrayList<Integer> clippedIndices, double threshold, boolean minClipping)
	{
		ArrayList<Integer> validPeaks = new ArrayList<>();
		for (int i = 0; i < peaks.size(); i++)
		{
			if ((minClipping) && (peaks.get(i) > threshold))
			{
				validPeaks.add(i);
			}
			if ((!minClipping) && (peaks.get(i) < threshold))
			{
				validPeaks.add(i);
			}
		}

		// Working from the last flagged position backwards keeps the remaining positions valid:
		// each removal from peaks and locs only shifts entries after it.
		while (validPeaks.size() > 0)
		{
			int startindice;
			int endindice;
			int indice = validPeaks.get(validPeaks.size() - 1);
			// Last-beat case. Example: previous peak at 1000, last at 1200. The start walks back
			// to 1040 and samples 1040 through ecg.length - 2 are zeroed; the loop stops before
			// the final sample. A last peak within 40 samples of the previous one keeps its own
			// index as the start.
			if ((indice > 0) && ((indice) == ((locs.size() - 1))))
			{
				//Last beat: start from its peak
				startindice = locs.get(locs.size() - 1);
				//Move back to within 40 samples of the previous peak
				while (startindice > (locs.get(locs.size() - 2) + 40))
				{
					startindice--;
				}
				//Set all values from this point to end to 0
				for (endindice = startindice; endindice < (ecg.length - 1); endindice++)
				{
					clippedIndices.add(endindice);
					ecg[endindice] = 0;
				}

				locs.remove(locs.size() - 1);
				peaks.remove(peaks.size() - 1);
				validPeaks.remove(validPeaks.size() - 1);
			}
			else if ((indice == 0) && ((locs.size() > 0)))
			{
				//First beat: start from its peak
				startindice = locs.get(0);
				//Move forward to within 40 samples of the next peak
				while (startindice < (locs.get(1) - 40))
				{
					startindice++;
				}
				//Set all values from this point to the beginning to 0
				for (endindice = startindice; endindice >= 0; endindice--)
				{
					clippedIndices.add(endindice);
					ecg[endindice] = 0;
				}
				// First-beat case. Example: peaks at 100 and 400. The start moves forward to 360
				// and samples 360 down to 0 are zeroed. A first peak already within 40 samples of
				// the next keeps its own index.
				locs.remove(0);
				peaks.remove(0);
				validPeaks.remove(validPeaks.size() - 1);
			}
			else
			{
				//Clip everything between the neighbouring peaks
				startindice = validPeaks.get(validPeaks.size() - 1);
				// Middle case: zeroes everything strictly between the neighbouring peaks,
				// inclusive of both ends computed here. Peaks at 1000, 1400, 1800 with the middle
				// one flagged clear 1001..1799.
				startindice = locs.get(startindice - 1) + 1;
				endindice = locs.get(validPeaks.get(validPeaks.size() - 1) + 1) - 1;
				for (indice = startindice; indice <= endindice; indice++)
				{
					clippedIndices.add(indice);
					ecg[indice] = 0;
				}
				//Remove this anomaly
				locs.remove((int) validPeaks.get(validPeaks.size() - 1));
				peaks.remove((int) validPeaks.get(validPeaks.size() - 1));
				validPeaks.remove(validPeaks.size() - 1);
			}
		}
	}

	/**
	 * Unlike clipPeaks, validPeaks here holds sample indices of ecg that lie beyond threshold
	 * (above when maxClipping is true, below otherwise), in ascending order. Each pass takes the
	 * latest such sample and zeroes a region around it, dropping the samples that region covers.
	 * The loop ends when no samples or no peaks remain.
	 */
	private static void clipValleys(double[] ecg, ArrayList<Double> peaks, ArrayList<Integer> locs, ArrayList<Integer> clippedIndices, double threshold, boolean maxClipping)
	{
		ArrayList<Integer> validPeaks = new ArrayList<>();
		for (int i = 0; i < ecg.length; i++)
		{
			if ((maxClipping) && (ecg[i] > threshold))
			{
				validPeaks.add(i);
			}
			if ((!maxClipping) && (ecg[i] < threshold))
			{
				validPeaks.add(i);
			}
		}
		// Only the middle-span branch removes a peak, so the after-last and before-first branches
		// rely on dropping validPeaks entries to make progress.
		while ((locs.size() > 0) && (validPeaks.size() > 0))
		{
			// After-last case. Example: last peak at 4000 and offending sample at 4100. The start
			// walks back to 4040, every offending sample at or after 4040 is dropped, and 4040
			// through ecg.length - 2 are zeroed. locs is left unchanged.
			if (validPeaks.get(validPeaks.size() - 1) > locs.get(locs.size() - 1))
			{
				//Sample lies after the last peak
				int startindice = validPeaks.get(validPeaks.size() - 1);
				//Move back to within 40 samples of the last peak
				while (startindice > ((locs.get(locs.size() - 1)) + 40))
				{
					startindice--;
				}
				//Drop the samples covered by this clip
				while ((validPeaks.size() > 0) && (validPeaks.get(validPeaks.size() - 1) >= startindice))
				{
					validPeaks.remove(validPeaks.size() - 1);
				}
				//Set all values from this point to end to 0
				int endindice;
				for (endindice = startindice; endindice < (ecg.length - 1); endindice++)
				{
					clippedIndices.add(endindice);
					ecg[endindice] = 0;
				}
			}
			else if (validPeaks.get(validPeaks.size() - 1) < locs.get(0))
			{
				//Sample lies before the first peak
				int startindice = (validPeaks.get(validPeaks.size() - 1));
				//Move forward to within 40 samples of the first peak
				while (startindice < (locs.get(0) - 40))
				{
					startindice++;
				}
				//Drop the samples covered by this clip
				while ((validPeaks.size() > 0) && (validPeaks.get(validPeaks.size() - 1) <= startindice))
				{
					validPeaks.remove(validPeaks.size() - 1);
				}
				//Set all values from this point to the beginning to 0
				for (int endindice = startindice; endindice >= 0; endindice--)
				{
					// Before-first case. The start moved forward from the offending sample to at
					// most 40 samples before the first peak. It is never below that sample, so the
					// drop loop removes every remaining entry. Samples from the start down to 0
					// are then zeroed.
					clippedIndices.add(endindice);
					ecg[endindice] = 0;
				}
			}
			else
			{
				// Middle case: scans adjacent peak pairs for the one that strictly encloses the
				// latest offending sample. Only the first matching pair is handled per pass, and
				// its left peak is the one removed.
				int indice = 0;
				while (indice < (locs.size() - 1))
				{
					if ((validPeaks.get(validPeaks.size() - 1) > locs.get(indice)) && (validPeaks.get(validPeaks.size() - 1) < locs.get(indice + 1)))
					{
						//Drop the samples covered by this clip
						while ((validPeaks.size() > 0) && (validPeaks.get(validPeaks.size() - 1) >= locs.get(indice)))
						{
							validPeaks.remove(validPeaks.size() - 1);
						}

						// The zeroing loop below is exclusive of endindice, so peaks at 1000 and
						// 1400 clear 1001..1398.
						int startindice = locs.get(indice) + 1;

						int endindice = locs.get(indice + 1) - 1;

						//Set all values between the two peaks to 0
						for (int k = startindice; k < endindice; k++)
						{
							clippedIndices.add(k);
							ecg[k] = 0;
						}

						//Remove this anomaly
						locs.remove(indice);
						peaks.remove(indice);
						break;
					}
					indice = indice + 1;
				}
			}
		}
	}

	/**
	 * Runs in stages. It clips artefacts in the raw window, compacts away the clipped samples, and
	 * detects R peaks in what remains. It then measures each R-to-R segment, derives
	 * recording-wide limits, and classifies every segment. Early returns give ASYSTOLE when no
	 * peaks survive clipping, POSSIBLE_ABNORMALITY when too little signal or no R peaks remain,
	 * and INVALID_ECG when fewer than two usable segments exist.
	 */
	private ECGData diagnose(double[] ecg) throws VitalsLicenseException
	{
		ArrayList<Double> peaks = new ArrayList<>();
		ArrayList<Integer> locations = new ArrayList<>();
		ArrayList<Integer> clippedIndices = new ArrayList<>();
		double maxValue;
		double a;
		double b;
		ECGData result;

		//Find peaks in the ECG
		findPeaks(ecg, samplingRate / 2, peaks, locations);
		// Remove peaks less than 0.00025
		for (int indice = peaks.size() - 1; indice >= 0; indice--)
		{
			// findPeaks used a window of samplingRate / 2 = 250 samples, so each kept peak is the
			// strict maximum within half a second on both sides. The backward loop keeps indices
			// valid while removing small ones.
			if (peaks.get(indice) < 0.00025)
			{
				peaks.remove(indice);
				locations.remove(indice);
			}
		}

		// Fixed limit used first above and then, negated, below; both passes only run while peaks
		// remain, since an empty list would leave clipPeaks nothing to anchor on.
		double minPeakThreshold = 2.42;
		if (peaks.size() > 0)
		{
			//Clip beats whose peak exceeds the threshold
			clipPeaks(ecg, peaks, locations, clippedIndices, minPeakThreshold, true);
		}

		if (peaks.size() > 0)
		{
			//Clip beats whose peak lies below the negative threshold
			clipPeaks(ecg, peaks, locations, clippedIndices, -minPeakThreshold, false);
		}

		if (peaks.size() > 0)
		{
			//Clip beats whose peak exceeds mean + 2x stddev
			a = LicenseCheck.standardDeviation(peaks);
			b = LicenseCheck.mean(peaks);
			// Example: peak mean 1.0 and deviation 0.2 give a limit of 1.4. The limit is computed
			// from the peaks that survived the fixed-limit passes.
			minPeakThreshold = b + (2.0 * a);
			clipPeaks(ecg, peaks, locations, clippedIndices, minPeakThreshold, true);
		}

		if (peaks.size() > 0)
		{
			// Second pass with the same limit; it is not recomputed even though the previous pass
			// shrank the peak list.
			clipPeaks(ecg, peaks, locations, clippedIndices, minPeakThreshold, true);
		}

		// Reuses the mean + 2 sd limit, this time against every sample rather than only peaks, so
		// tall artefacts between detected peaks are zeroed too.
		if (peaks.size() > 0)
		{
			//Clip samples above mean + 2x stddev
			clipValleys(ecg, peaks, locations, clippedIndices, minPeakThreshold, true);
		}

		if (peaks.size() > 0)
		{
			//Clip samples below the negative of the largest peak
			Extremes e = LicenseCheck.findMax(peaks);
			// The limit is the negated largest remaining peak, so any sample dipping deeper than
			// the tallest beat rises counts as an artefact.
			minPeakThreshold = -e.value;
			clipValleys(ecg, peaks, locations, clippedIndices, minPeakThreshold, false);
		}

		//Initialize ECG Features
		result = new ECGData();
		// Every peak was clipped or too small, so the result carries no ECG samples and no
		// segments.
		if (peaks.size() <= 0)
		{
			result.DiagnosedCondition = (ECGData.ECG_DIAGNOSIS.ASYSTOLE.getValue());
			result.DiagnosedCondition |= (ECGData.ECG_DIAGNOSIS.POSSIBLE_ABNORMALITY.getValue());
			return result;
		}

		//Mark clipped samples with a sentinel value and drop them
		for (int j = 0; j < clippedIndices.size(); j++)
		{
			// The clipped samples were already zeroed. Overwriting them with 22342 lets the filter
			// below tell them apart from genuine zero samples, which must be kept. Any real sample
			// equal to 22342 would be dropped as well.
			ecg[clippedIndices.get(j)] = 22342;
		}

		ArrayList<Double> tempList = new ArrayList<>();
		clippedIndices.clear();
		for (int k = 0; k < ecg.length; k++)
		{
			// Compaction joins the surviving pieces end to end. From here every index (R peaks, Q,
			// S, T, P) refers to tempArr, not to the original window. For example, 3000 samples
			// with 200 clipped leave 2800.
			if (ecg[k] != 22342)
			{
				tempList.add(ecg[k]);
			}
		}
		double[] tempArr = new double[tempList.size()];
		for (int k = 0; k < tempList.size(); k++)
		{
			tempArr[k] = tempList.get(k);
		}
		//Copy it
		for (int i = 0; i < tempArr.length; i++)
		{
			// result.ECG is filled before locateTWave starts zeroing parts of tempArr, so it keeps
			// the unaltered compacted signal. The T and R amplitude checks at the end read from it
			// by the same indices.
			result.ECG.add(tempArr[i]);
		}

		peaks.clear();
		locations.clear();

		// Fewer than two seconds (1000 samples) left after clipping: the compacted ECG is returned
		// with no segments and POSSIBLE_ABNORMALITY as the only bit.
		if (tempList.size() < samplingRate * 2)
		{
			result.DiagnosedCondition = (ECGData.ECG_DIAGNOSIS.POSSIBLE_ABNORMALITY.getValue());
			return result;
		}

		// peaks and locations were cleared above, so they now hold only the R peaks detectRPeaks
		// appends: amplitudes from tempArr and their indices.
		detectRPeaks(tempArr, peaks, locations);

		//Continue Diagnosis if Peaks are found
		if ((peaks.size() > 0) && (locations.size() > 0))
		{
			//Remove all peaks less than 50% of the largest peak.
			maxValue = (LicenseCheck.findMax(peaks).value) * 0.5;

			// maxValue is half the tallest R amplitude; weaker R detections are removed, again
			// from the back so the paired lists stay aligned.
			for (int indice = peaks.size() - 1; indice >= 0; indice--)
			{
				if (peaks.get(indice) < maxValue)
				{
					peaks.remove(indice);
					locations.remove(indice);
				}
			}

			//Remove peaks whose rate to the preceding peak exceeds 500
			for (int indice = locations.size() - 2; indice > 1; indice--)
			{
				double interval = (locations.get(indice + 1) - locations.get(indice)) / samplingRate / 60;
				for (double rate = 1.0 / interval; indice >= 0 && rate > 500.0; indice--)
				{
					int next = indice + 1;
					if (!(locations.get(next) < maxValue))
					{
						break;
					}
					locations.remove(next);
					peaks.remove(next);
					interval = (locations.get(next) - locations.get(indice)) / samplingRate / 60;
					rate = 1.0 / interval;
				}
			}

			// x totals P waves across all segments, and lastIndice totals the R-to-R spans. Both
			// feed the P-count range below.
			ArrayList<Double> hrvValues = new ArrayList<>();
			ArrayList<Double> PR_intervals = new ArrayList<>();
			ArrayList<Double> RR_intervals = new ArrayList<>();
			int x = 0;
			int lastIndice = 0;
			//Get Morphology of ECG. Each crest and valley
			for (int i = 1; i < locations.size(); i++)
			{
				// Each segment spans one R peak to the next, so n R peaks give at most n - 1
				// segments.
				int startIndice = locations.get(i - 1);
				int endIndice = locations.get(i);

				//If unable to read, just continue
				if (endIndice < startIndice)
				{
					// A skipped span is not added to result.ecgSegment, so it affects none of the
					// counts or limits.
					continue;
				}

				ECGSegment ecgSeg = new ECGSegment();

				int startPeakIndex = 0;
				if (i > 1)
				{
					// Q searches are bounded by the R peak two before the current one, or by 0 for
					// the first segment, so they cannot run past the previous beat.
					startPeakIndex = locations.get(i - 2);
				}

				//Find Q
				ecgSeg.Q = startIndice - 1;

				// Walks back from the sample before R while the sample is positive or still
				// falling as the walk goes back. It stops at the first non-positive local low, and
				// the increment below moves Q one sample forward of that stop.
				while ((ecgSeg.Q > startPeakIndex) && ((tempArr[ecgSeg.Q] > 0) || (tempArr[ecgSeg.Q - 1] < tempArr[ecgSeg.Q])))
				{
					ecgSeg.Q--;
				}

				ecgSeg.Q++;

				if ((ecgSeg.Q > startPeakIndex) && (tempArr[ecgSeg.Q] < 0))
				{
					ecgSeg.Q = ecgSeg.Q;
				}

				// startQ climbs back from Q while each earlier sample is higher, ending at the
				// local high that precedes the Q dip or at the search bound.
				ecgSeg.startQ = ecgSeg.Q - 1;

				while ((ecgSeg.startQ > startPeakIndex) && (tempArr[ecgSeg.startQ - 1] > tempArr[ecgSeg.startQ]))
				{
					ecgSeg.startQ--;
				}

				ecgSeg.startR = startIndice;
				ecgSeg.endR = endIndice;
				ecgSeg.S = startIndice;

				//Find S
				while ((ecgSeg.S < endIndice - 1) && ((tempArr[ecgSeg.S] > 0) || (tempArr[ecgSeg.S] > tempArr[ecgSeg.S + 1])))
				{
					ecgSeg.S++;
				}
				// S walked forward from the first R while positive or falling, capped at one
				// before the next R; the increment leaves S one sample past where the walk
				// stopped.
				ecgSeg.S++;
				// endS is only set when S falls before the next R on a negative sample. It then
				// runs to the first non-negative sample, and 0 means no S end was found.
				if ((endIndice > ecgSeg.S) && (tempArr[ecgSeg.S] < 0))
				{
					ecgSeg.endS = ecgSeg.S;
					while (tempArr[ecgSeg.endS] < 0)
					{
						ecgSeg.endS++;
					}
				}
				else
				{
					ecgSeg.endS = 0;
				}

				//Find the Q of the next beat
				ecgSeg.nQ = endIndice - 1;

				// The bound endIndice / 2 is half of the absolute index of the next R, not half
				// the segment: a next R at 3000 lets the positive-sample walk go back to 1500. A
				// falling sample keeps the walk going even past that bound.
				while (((ecgSeg.nQ > endIndice / 2) && (tempArr[ecgSeg.nQ] > 0)) || (tempArr[ecgSeg.nQ] > tempArr[ecgSeg.nQ - 1]))
				{
					ecgSeg.nQ--;
				}

				ecgSeg.nQ++;

				// startnQ is set only when nQ lies above the bound on a negative sample. It walks
				// back to the first sample of that negative dip; otherwise nQ is zeroed.
				if ((ecgSeg.nQ > endIndice / 2) && (tempArr[ecgSeg.nQ] < 0))
				{
					ecgSeg.startnQ = ecgSeg.nQ - 1;

					while (tempArr[ecgSeg.startnQ] < 0)
					{
						ecgSeg.startnQ--;
					}

					ecgSeg.startnQ++;
				}
				else
				{
					ecgSeg.nQ = 0;
				}


				// The T, U and P search needs a known end of S and start of the next Q, in that
				// order, because locateTWave works on the span between them.
				if ((ecgSeg.endS > 0) && (ecgSeg.startnQ > 0) && (ecgSeg.startnQ > ecgSeg.endS))
				{
					locateTWave(ecgSeg, tempArr);
					if (ecgSeg.endT > 0)
					{
						result.SegmentsWithT++;
					}
					if (ecgSeg.endU > 0)
					{
						result.SegmentsWithU++;
					}
				}

				// P waves counted here are those left by locateTWave; segments where it did not
				// run contribute zero and count as having no P.
				x = x + ecgSeg.P.size();

				if (ecgSeg.P.size() == 0)
				{
					result.SegmentsWithNoP++;
				}
				else if (ecgSeg.P.size() > 1)
				{
					result.SegmentsWithMoreThanOneP++;
				}

				// QRS in minutes is samples / 30000 at 500 Hz. 40 samples gives 0.00133. The
				// limits below, 0.0008 and 0.005, equal 24 and 150 samples.
				if ((ecgSeg.Q > 0) && (ecgSeg.endS > 0))
				{
					ecgSeg.QRS = (((ecgSeg.endS - ecgSeg.startQ) * 1.0) / (samplingRate * 60.0));
				}

				// An unmeasured QRS stays at 0 and so is also marked irregular. In the counters
				// below it is tallied as no QRS, not as a short one.
				if ((ecgSeg.QRS < 0.0008) || (ecgSeg.QRS > 0.005))
				{
					ecgSeg.IrregularQRS = true;
				}

				if (ecgSeg.QRS == 0)
				{
					result.SegmentsWithNoQRS++;
				}
				if ((ecgSeg.QRS > 0) && (ecgSeg.QRS < 0.0008))
				{
					result.SegmentsWithShortQRS++;
				}
				if(ecgSeg.QRS > 0.005 )
				{
					result.SegmentsWithWideQRS++;
				}

				if ((ecgSeg.Q > 0) && (ecgSeg.endT > 0))
				{
					// QT is measured from the start of Q to the end of T, in the same minute units
					// as QRS.
					ecgSeg.QT = (((ecgSeg.endT - ecgSeg.startQ) * 1.0) / (samplingRate * 60.0));
				}


				if ((ecgSeg.endT > 0) && (ecgSeg.endS > 0) && (ecgSeg.endT > ecgSeg.endS))
				{
					// STS keeps the S-to-T gap in samples; ST is the same gap in minutes.
					ecgSeg.STS = ecgSeg.endT - ecgSeg.endS;
					ecgSeg.ST = (((ecgSeg.endT - ecgSeg.endS) * 1.0) / (samplingRate * 60.0));
				}

				if ((ecgSeg.P.size() > 0) && (ecgSeg.startnQ > 0))
				{
					// P waves are stored in ascending position, so the last one is nearest the
					// next QRS. PR runs from its start and PRS from its end to startnQ.
					ecgSeg.PRS = ecgSeg.startnQ - ecgSeg.P.get(ecgSeg.P.size() - 1).endP;
					ecgSeg.PR = (((ecgSeg.startnQ - ecgSeg.P.get(ecgSeg.P.size() - 1).startP) * 1.0) / (samplingRate * 60.0));
					PR_intervals.add(ecgSeg.PR);


					if(ecgSeg.PR > PROLONGED_PR)
					{
						result.SegmentsWithProlongedPR++;
					}
				}

				ecgSeg.startI = startIndice;
				if (ecgSeg.startQ > 0)
				{
					ecgSeg.startI = ecgSeg.startQ;
				}
				ecgSeg.endI = endIndice;


				// Counts every stored segment's span, whether or not it passes the beat test
				// below, so sampleTime reflects all analysed segments.
				lastIndice = lastIndice + (endIndice - startIndice);

				// A segment counts as a beat when its R exceeds 0.0005 with a QRS span over 25
				// samples, or when R alone exceeds 0.0015. When endS is 0 the span is negative, so
				// only the amplitude test can pass.
				if (((tempArr[ecgSeg.startR] > 0.0005) && (ecgSeg.endS - ecgSeg.startQ > 25)) || (tempArr[ecgSeg.startR] > 0.0015))
				{
					//Store the RR intervals in seconds
					RR_intervals.add((((double)endIndice * 1.0) / (double)samplingRate) - (((double)startIndice * 1.0) / (double)samplingRate));

					//Assuming ECGSegment is from one heart beat
					double HR = (60.0 * samplingRate / (endIndice - startIndice));

					// Example: a 400-sample span gives an RR of 0.8 s, HR = 30000 / 400 = 75 BPM,
					// and HRV 0.8, the same span in seconds.
					ecgSeg.BPM = Math.round(HR);

					result.BPM += ecgSeg.BPM;

					ecgSeg.HRV = (1.0 / samplingRate) * (endIndice - startIndice);

					hrvValues.add(ecgSeg.HRV);
				}

				result.ecgSegment.add(ecgSeg);

				// Here result.BPM holds a running sum; it becomes an average only after the
				// segment loop.
				result.DiagnosedCondition |= ecgSeg.DiagnosedCondition;
			}

			// Plain assignment drops any bits already merged from segments. A sum of 0 means no
			// segment passed the beat test.
			if ((result.ecgSegment.size() < 2) || result.BPM < 1)
			{
				result.DiagnosedCondition = (ECGData.ECG_DIAGNOSIS.INVALID_ECG.getValue());
				return result;
			}

			//Allowed band of +-20% around the typical HRV and PR
			double avgHrv = LicenseCheck.median(hrvValues);
			// The allowed band is ±20 % around avgHrv from LicenseCheck.median. A value of 0.8 s
			// accepts 0.64 to 0.96 s, and segments outside it are counted as irregular rhythm.
			double minhrv = 0.8 * avgHrv;
			double maxhrv = avgHrv * 1.2;

			double avgPr;
			if (PR_intervals.size() > 0)
			{
				avgPr = LicenseCheck.median(PR_intervals);
			}
			else
			{
				// With no PR measured the band collapses to 0..0, so any segment with a positive
				// PR is marked irregular.
				avgPr = 0.0;
			}

			double mln = 0.8 * avgPr;
			double mlx = avgPr * 1.2;

			//Recording time in seconds and the expected range of P waves for it
			int sampleTime = lastIndice / samplingRate;
			// sampleTime is whole seconds by integer division. Ten seconds give minPCount 40 and
			// maxPCount 58 (3500 / 60).
			int minPCount = sampleTime * 240 / 60;
			int maxPCount = sampleTime * 350 / 60;
			result.SampleTime = sampleTime;

			for (int indice = 0; indice < result.ecgSegment.size(); indice++)
			{
				ECGSegment temp = result.ecgSegment.get(indice);
				if (temp.PR < mln || temp.PR > mlx)
				{
					temp.IrregularPR = true;
					result.SegmentsWithIrregularPR++;
				}
				if (temp.HRV < minhrv || temp.HRV > maxhrv)
				{
					temp.IrregularRhythm = true;
					result.SegmentsWithIrregularRhythm++;
				}
				// Counts each segment whose PR is larger than the one just before it.
				if (indice > 0 && result.ecgSegment.get(indice - 1).PR < result.ecgSegment.get(indice).PR)
				{
					result.SegmentsWithIncreasingPR++;
				}
			}

			//Consider anomalies of severity atleast 1
			int minAllowed = 1;

			// Flags need strictly more segments than the limit. With 25 segments the limit is
			// (int) 2.5 + 1 = 3, so four irregular segments are needed.
			int irregularLimit = (int)(result.ecgSegment.size() * 0.1) + minAllowed;
			if (result.SegmentsWithIrregularRhythm > irregularLimit)
			{
				result.IrregularRhythm = true;
			}
			if (result.SegmentsWithIrregularPR > irregularLimit)
			{
				result.IrregularPR = true;
			}

			// With 25 segments: short and wide QRS limits 18, P anomaly 6, multi-P 11, increasing
			// PR 6, fortyPercent 11, halfCount 13.
			int shortQrsLimit = (int)(result.ecgSegment.size() * 0.7) + minAllowed;
			int wideQrsLimit = (int)(result.ecgSegment.size() * 0.7) + minAllowed;
			int pAnomalyLimit = (int)(result.ecgSegment.size() * 0.2) + minAllowed;
			int multiPLimit = (int)(result.ecgSegment.size() * 0.4) + minAllowed;
			int increasingPrLimit = (int)(result.ecgSegment.size() * 0.2) + minAllowed;
			int fortyPercent = (int)(result.ecgSegment.size() * 0.4) + minAllowed;
			int halfCount = (int)(result.ecgSegment.size() * 0.5) + minAllowed;

			//Sample standard deviation of the RR intervals
			double rrDeviation;
			if (RR_intervals.size() > 0)
			{
				double rrMean = LicenseCheck.mean(RR_intervals);
				double sum = 0.0;
				for (int k = 0; k < RR_intervals.size(); k++)
				{
					sum += Math.pow(rrMean - RR_intervals.get(k), 2.0);
				}
				// Divides by n - 1. With a single interval the divisor is zero and the result is
				// NaN, which fails the > 0.1 test below.
				rrDeviation = Math.sqrt(sum / (RR_intervals.size() - 1));
			}
			else
			{
				rrDeviation = 0.0;
			}

			// The sum covers accepted beats only but is divided by all segments. Three segments
			// with two accepted at 75 BPM average 150 / 3 = 50.
			result.BPM = result.BPM / result.ecgSegment.size();
			result.BPM = Math.round(result.BPM);

			// RRMean and SDNN are converted from seconds to milliseconds.
			result.RRMean = LicenseCheck.mean(RR_intervals) * 1000.0;
			result.SDNN = LicenseCheck.standardDeviation(RR_intervals) * 1000.0;
			result.SDNNL = "ms";
			// Spans first to last R peak in seconds; peaks at 200 and 4700 give 4500 / 500 = 9 s.
			result.TotalRRDurationInSec = 1.0 / samplingRate * (locations.get(locations.size() - 1) - locations.get(0));
			result.HRV = (LicenseCheck.mean(hrvValues));

			// When QRS, PR and rhythm anomalies each reach forty percent and too few P waves were
			// found, the result returns early. Segment classification and the T-wave checks below
			// are skipped.
			if ((result.SegmentsWithNoQRS + result.SegmentsWithShortQRS + result.SegmentsWithWideQRS >= fortyPercent) &&
					(result.SegmentsWithIrregularPR >= fortyPercent) && (result.SegmentsWithIrregularRhythm >= fortyPercent)
				&& x < minPCount)
			{
				result.DiagnosedCondition |= (ECGData.ECG_DIAGNOSIS.POSSIBLE_ABNORMALITY.getValue());
				return result;
			}

			// Each segment takes at most one rule from the chain, the first that matches; the
			// heart-rate bits are decided separately after it.
			for (int indice = 0; indice < result.ecgSegment.size(); indice++)
			{
				ECGSegment temp = result.ecgSegment.get(indice);
				//Atrial fibrillation
				if ((result.IrregularRhythm && x > maxPCount && (result.SegmentsWithMoreThanOneP > multiPLimit))
						|| (rrDeviation > 0.1 && x > minPCount))
				{
					// This rule uses only recording-wide values, so it either tags every segment
					// or none. A NaN rrDeviation never satisfies the second half.
					temp.DiagnosedCondition |= (ECGData.ECG_DIAGNOSIS.ATRIAL_FIBRILLATION.getValue());
					temp.DiagnosedCondition |= (ECGData.ECG_DIAGNOSIS.POSSIBLE_ABNORMALITY.getValue());
				}

				//Atrial flutter
				else if ((result.SegmentsWithT < fortyPercent) && (x > minPCount) && (x < maxPCount))
				{
					// Also recording-wide: few segments with a T wave and a P count strictly
					// between minPCount and maxPCount.
					temp.DiagnosedCondition |= (ECGData.ECG_DIAGNOSIS.ATRIAL_FLUTTER.getValue());
					temp.DiagnosedCondition |= (ECGData.ECG_DIAGNOSIS.POSSIBLE_ABNORMALITY.getValue());
				}

				else if ((result.SegmentsWithIncreasingPR > halfCount)
						&& (result.SegmentsWithProlongedPR > halfCount) &&
						(temp.P.size() > 1) && temp.PR > PROLONGED_PR)
				{
					// This and the following rules only add POSSIBLE_ABNORMALITY. They differ in
					// PR trend, QRS width, per-segment P count and BPM range, and many combine
					// recording-wide counts with the segment's own values.
					temp.DiagnosedCondition |= (ECGData.ECG_DIAGNOSIS.POSSIBLE_ABNORMALITY.getValue());
				}
				else if ((result.SegmentsWithIncreasingPR < increasingPrLimit)
						&& (result.SegmentsWithProlongedPR > halfCount) &&
						(temp.P.size() > 1) && temp.PR > PROLONGED_PR)
				{
					temp.DiagnosedCondition |= (ECGData.ECG_DIAGNOSIS.POSSIBLE_ABNORMALITY.getValue());
				}

				else if (result.SegmentsWithMoreThanOneP + result.SegmentsWithNoP > pAnomalyLimit && (result.SegmentsWithShortQRS > shortQrsLimit)
						&& (temp.QRS < 0.0008) && (temp.P.size() != 1) && (temp.BPM < 50))
				{
					temp.DiagnosedCondition |= (ECGData.ECG_DIAGNOSIS.POSSIBLE_ABNORMALITY.getValue());
				}
				else if (result.SegmentsWithMoreThanOneP + result.SegmentsWithNoP > pAnomalyLimit &&
						(result.SegmentsWithShortQRS > shortQrsLimit) && (temp.QRS < 0.0008) && (temp.P.size() != 1) &&
						(temp.BPM > 90 && temp.BPM < 151))
				{
					temp.DiagnosedCondition |= (ECGData.ECG_DIAGNOSIS.POSSIBLE_ABNORMALITY.getValue());
				}

				else if (!(result.IrregularRhythm) && (result.SegmentsWithMoreThanOneP + result.SegmentsWithNoP > multiPLimit) &&
						(result.SegmentsWithShortQRS + result.SegmentsWithWideQRS > shortQrsLimit) && ((temp.QRS < 0.0008) || (temp.QRS > 0.005)) && (temp.P.size() != 1) &&
						(temp.BPM > 150))
				{
					temp.DiagnosedCondition |= (ECGData.ECG_DIAGNOSIS.POSSIBLE_ABNORMALITY.getValue());
				}

				else if (!(result.IrregularRhythm) && (result.SegmentsWithWideQRS > wideQrsLimit) &&
						(result.SegmentsWithMoreThanOneP + result.SegmentsWithNoP > pAnomalyLimit) && (temp.P.size() != 1) &&
						(temp.QRS > 0.005) && (temp.BPM < 50))
				{
					temp.DiagnosedCondition |= (ECGData.ECG_DIAGNOSIS.POSSIBLE_ABNORMALITY.getValue());
				}

				else if (result.SegmentsWithWideQRS > wideQrsLimit &&
						(result.SegmentsWithMoreThanOneP + result.SegmentsWithNoP > pAnomalyLimit) && ((temp.P.size()) != 1) &&
						(temp.QRS > 0.005) && (temp.BPM > 119) && (temp.BPM < 151))
				{
					temp.DiagnosedCondition |= (ECGData.ECG_DIAGNOSIS.POSSIBLE_ABNORMALITY.getValue());
				}

				else if ((result.IrregularRhythm) && (result.SegmentsWithWideQRS > 0) &&
						(result.SegmentsWithMoreThanOneP + result.SegmentsWithNoP > multiPLimit) && (temp.QRS > 0.005))
				{
					temp.DiagnosedCondition |= (ECGData.ECG_DIAGNOSIS.POSSIBLE_ABNORMALITY.getValue());
				}

				else if ((result.IrregularRhythm) && (result.IrregularPR) && (result.SegmentsWithShortQRS > 0) &&
						((temp.QRS) <= 0.0008))
				{
					temp.DiagnosedCondition |= (ECGData.ECG_DIAGNOSIS.POSSIBLE_ABNORMALITY.getValue());
				}

				else if ((result.IrregularPR) && (result.SegmentsWithShortQRS > shortQrsLimit) &&
						(temp.P.size() == 1) && (temp.QRS < 0.0008))
				{
					temp.DiagnosedCondition |= (ECGData.ECG_DIAGNOSIS.POSSIBLE_ABNORMALITY.getValue());
				}

				else if ((result.SegmentsWithProlongedPR > halfCount) && (temp.PR > PROLONGED_PR) && (temp.P.size() == 1))
				{
					temp.DiagnosedCondition |= (ECGData.ECG_DIAGNOSIS.POSSIBLE_ABNORMALITY.getValue());
				}

				// Both the averaged and the segment's own BPM must agree. An average of 45 with a
				// segment at 60 sets neither bit.
				if (result.BPM < 50 && temp.BPM < 50)
				{
					temp.DiagnosedCondition |= (ECGData.ECG_DIAGNOSIS.BRADYCARDIA.getValue());
				}
				else if (result.BPM > 90 && temp.BPM > 90)
				{

					temp.DiagnosedCondition |= (ECGData.ECG_DIAGNOSIS.TACHYCARDIA.getValue());
				}

				result.DiagnosedCondition |= temp.DiagnosedCondition;
			}

			//Reassign surplus P waves to T and U when the rhythm looks normal
			for (int i = 0; i < result.ecgSegment.size(); i++)
			{
				// Reassignment runs only when the whole mask equals exactly NORMAL, BRADYCARDIA or
				// TACHYCARDIA; any added bit blocks it.
				if (((result.DiagnosedCondition == (ECGData.ECG_DIAGNOSIS.NORMAL.getValue())) || (result.DiagnosedCondition == (ECGData.ECG_DIAGNOSIS.BRADYCARDIA.getValue())) ||
						(result.DiagnosedCondition == (ECGData.ECG_DIAGNOSIS.TACHYCARDIA.getValue()))) && (result.ecgSegment.get(i).P.size() > 1))
				{
					if (result.ecgSegment.get(i).T <= 0)
					{
						// The earliest surplus P becomes the T when no T was found, and
						// SegmentsWithT is bumped to match.
						result.ecgSegment.get(i).T = result.ecgSegment.get(i).P.get(0).P;
						result.ecgSegment.get(i).startT = result.ecgSegment.get(i).P.get(0).startP;
						result.ecgSegment.get(i).endT = result.ecgSegment.get(i).P.get(0).endP;
						result.SegmentsWithT++;

						result.ecgSegment.get(i).P.remove(0);
						if (result.ecgSegment.get(i).P.size() == 1)
						{
							result.SegmentsWithMoreThanOneP--;
						}
					}

					// The next earliest surplus P becomes the U when there is none; any further
					// extras are then discarded, leaving exactly one P.
					if ((result.ecgSegment.get(i).P.size() > 1) && (result.ecgSegment.get(i).U <= 0))
					{
						result.ecgSegment.get(i).U = result.ecgSegment.get(i).P.get(0).P;
						result.ecgSegment.get(i).startU = result.ecgSegment.get(i).P.get(0).startP;
						result.ecgSegment.get(i).endU = result.ecgSegment.get(i).P.get(0).endP;

						result.ecgSegment.get(i).P.remove(0);
						if (result.ecgSegment.get(i).P.size() == 1)
						{
							result.SegmentsWithMoreThanOneP--;
						}

					}
					while (result.ecgSegment.get(i).P.size() > 1)
					{
						result.ecgSegment.get(i).P.remove(0);
					}

					// Reset to zero after any segment is handled here, since every processed
					// segment ends with one P.
					result.SegmentsWithMoreThanOneP = 0;
				}

				// Runs after reassignment, so a T taken from a P is tested too. The bound check
				// guards the index into result.ECG.
				if (result.ecgSegment.get(i).T > 0 && (result.ecgSegment.get(i).T < result.ECG.size()) )
				{
					// Example: R amplitude 1.0 and T amplitude 1.6 exceed 1.5 and flag a tall T.
					// NORMAL is then cleared from the overall mask.
					if ((result.ECG.get(result.ecgSegment.get(i).startR) * 1.5) < result.ECG.get(result.ecgSegment.get(i).T) )
					{
						result.ecgSegment.get(i).DiagnosedCondition |= (ECGData.ECG_DIAGNOSIS.TALL_T_WAVE_DETECTED.getValue());
						result.DiagnosedCondition |= (ECGData.ECG_DIAGNOSIS.TALL_T_WAVE_DETECTED.getValue());
						result.DiagnosedCondition = (result.DiagnosedCondition & (~(ECGData.ECG_DIAGNOSIS.NORMAL.getValue())));
					}

					// A negative T amplitude adds POSSIBLE_ABNORMALITY and likewise clears NORMAL
					// from the overall mask.
					if (result.ECG.get(result.ecgSegment.get(i).T)  < 0)
					{
						result.ecgSegment.get(i).DiagnosedCondition |= (ECGData.ECG_DIAGNOSIS.POSSIBLE_ABNORMALITY.getValue());
						result.DiagnosedCondition |= (ECGData.ECG_DIAGNOSIS.POSSIBLE_ABNORMALITY.getValue());
						result.DiagnosedCondition = (result.DiagnosedCondition & (~(ECGData.ECG_DIAGNOSIS.NORMAL.getValue())));
					}
				}
			}

			return result;
		}
		else
		{
			// Plain assignment, so no other bits survive. The compacted ECG is still returned in
			// result.ECG.
			result.DiagnosedCondition = (ECGData.ECG_DIAGNOSIS.POSSIBLE_ABNORMALITY.getValue());
			peaks.clear();
			locations.clear();
			return result;
		}
	}

    /**
     * Full convolution, length M + N - 1; for lengths 3 and 5 the result has 7 values. For output
     * i, k starts at max(0, i - N + 1) and j at min(i, N - 1), and they move in opposite
     * directions, so every product pairs y[k] with x[i - k].
     */
    private static double[] convolve(double[] y, double[] x) {
        int M = y.length, N = x.length;
        double z[] = new double[N + M - 1];

        for (int i = 0; i < z.length; i++) {
            double temp = 0.0;
            int k = Math.max(0, i - (N - 1));
            for (int j = N - 1 - Math.max(0, (N - 1 - i));
                 j >= 0 && k < M; j--, k++) {
                temp = temp + y[k] * x[j];
            }
            z[i] = temp;
        }
        return z;
  }


	private void detectRPeaks(double[] ecg, ArrayList<Double> peaks, ArrayList<Integer> index)
			throws VitalsLicenseException
	{
	    // Works on a copy because the derivative, squaring and integration stages reshape the
	    // signal, while ecg must stay intact for R amplitudes and the filtered-signal thresholds.
	    double[] ecgData = new double[ecg.length];
	    System.arraycopy(ecg, 0, ecgData, 0, ecg.length);

        // Weights for a five-point slope estimate. The convolution adds four samples, so ecgData
        // grows to ecg.length + 4.
        double[] x = new double[] {-0.125, -0.25, 0, 0.25, 0.125};

        //Five-point derivative
        ecgData = convolve(ecgData, x);

        //Scale by the maximum and square each sample
        Extremes max = LicenseCheck.arrayMax(ecgData);
        // Scaling by the maximum before squaring keeps values at or below 1, which lets thresholds
        // use the same scale for every recording.
        for (int indice = 0; indice < ecgData.length; indice++)
        {
            ecgData[indice] = ecgData[indice] / max.value;
            ecgData[indice] = ecgData[indice] * ecgData[indice];
        }

        //Moving window integration
        double windowSize = windowFraction * samplingRate;
        // 0.15 * 500 = 75 samples of ones; convolving sums each 75-sample window and the division
        // below turns the sums into averages.
        int windowSizeRounded = (int) Math.round(windowSize);
        double[] kernel = new double[windowSizeRounded];
        for (int indice = 0; indice < windowSizeRounded; indice++)
        {
            kernel[indice] = 1.0f;
        }

        ecgData = convolve(ecgData, kernel);

        //Normalize
        for (int indice = 0; indice < ecgData.length; indice++)
        {
            ecgData[indice] = ecgData[indice] / windowSizeRounded;
        }

        // Find peaks of the integrated signal
        ArrayList<Double> filteredSignalPeaks = new ArrayList<>();
        ArrayList<Integer> filteredSignalIndices = new ArrayList<>();
        // Candidates must be the strict maximum within ±100 samples (0.2 s) of the integrated
        // signal.
        findPeaks(ecgData, (int)(samplingRate * 0.2), filteredSignalPeaks, filteredSignalIndices);

        //Initial levels of the integrated (I) and the filtered (F) signal
        double signalLevelI = LicenseCheck.arrayMax(ecgData).value * 1.0 / 3.0;
        double noiseThresholdI = LicenseCheck.arrayMean(ecgData) * 1.0 / 2.0;
        double signalLevelF = LicenseCheck.arrayMax(ecg).value * 1.0 / 3.0;
        double noiseThresholdF = LicenseCheck.arrayMean(ecg) * 1.0 / 2.0;

        // 0.15 * 500 = 75 samples, the window searched before each candidate for the matching R in
        // ecg.
        int refractoryPeriod = (int) Math.round(samplingRate * 0.15);

        //Candidates
        ArrayList<Double> peakCandidates = new ArrayList<>();
        ArrayList<Integer> peakCandidateIndices = new ArrayList<>();
        ArrayList<Double> noisePeaks = new ArrayList<>();
        ArrayList<Integer> noisePeakIndices = new ArrayList<>();

        // The mean RR uses the last nine candidates, which gives eight intervals.
        int SINGLE_PEAK_RR = 9;
        double noiseLevelF = noiseThresholdF;
        double noiseLevelI = noiseThresholdI;
        double meanRR = 0.0;
        double selectedRR = 0.0;
        boolean pFirst = false;
        double signalThresholdF = signalLevelF;
        double signalThresholdI = signalLevelI;

        for (int k = 0; k < filteredSignalPeaks.size(); k++)
        {
            //Largest sample of the filtered signal before this candidate
            Extremes mainPeak;
            // mainPeak is the largest ecg sample in the refractory window before the candidate.
            // Its index is made relative by subtracting the window start from the index rangeMax
            // reports.
            if ((filteredSignalIndices.get(k) - refractoryPeriod) > 0 && filteredSignalIndices.get(k) < ecg.length)
            {
                mainPeak = LicenseCheck.rangeMax(ecg, filteredSignalIndices.get(k) - refractoryPeriod - 1, filteredSignalIndices.get(k));
                mainPeak.setIndex(mainPeak.getIndex() - (filteredSignalIndices.get(k) - refractoryPeriod - 1));
            }
            else if (k == 0)
            {
                mainPeak = LicenseCheck.rangeMax(ecg, 0, filteredSignalIndices.get(k));
                pFirst = true;
            }
            else if (filteredSignalIndices.get(k) >= ecg.length - 1)
            {
                mainPeak = LicenseCheck.rangeMax(ecg, filteredSignalIndices.get(k) - refractoryPeriod - 1, ecg.length - 1);
                mainPeak.setIndex(mainPeak.getIndex() - (filteredSignalIndices.get(k) - refractoryPeriod - 1));
            }
            else
            {
                mainPeak = null;
            }

            //Mean RR interval of the last detected beats
            if (peakCandidates.size() >= SINGLE_PEAK_RR)
            {
                // listOfRr is filled oldest first, so differences yields positive intervals
                // between consecutive candidates.
                double[] listOfRr = new double[SINGLE_PEAK_RR];
                for (int i = 1; i <= SINGLE_PEAK_RR; i++)
                {
                    listOfRr[SINGLE_PEAK_RR - i] = peakCandidateIndices.get(peakCandidateIndices.size() - i);
                }
                meanRR = LicenseCheck.arrayMean(LicenseCheck.differences(listOfRr));
                double lastRR = peakCandidateIndices.get(peakCandidateIndices.size() - 1)
                        - peakCandidateIndices.get(peakCandidateIndices.size() - 2);

                // The last interval counts as regular only strictly inside 0.92 to 1.16 times the
                // mean. A mean of 400 needs a gap between 368 and 464. Otherwise both signal
                // thresholds are halved so weaker beats can still qualify.
                if (!(lastRR <= 0.92 * meanRR) && !(lastRR >= 1.16 * meanRR))
                {
                    selectedRR = meanRR;
                }
                else
                {
                    //Irregular rhythm: lower the thresholds
                    signalThresholdI = signalThresholdI * 0.5;
                    signalThresholdF = signalThresholdF * 0.5;
                }

                // selectedRR keeps the last regular mean across iterations, so an irregular gap
                // reuses it; meanRR is zeroed only while no regular mean has been seen.
                if (selectedRR > 0.0)
                {
                    meanRR = selectedRR;
                }
                else if (meanRR != 0.0 || selectedRR != 0.0)
                {
                    meanRR = 0.0;
                }
            }

            //Search back for a missed beat
            if ((meanRR > 0.0) && (filteredSignalIndices.get(k) - peakCandidateIndices.get(peakCandidateIndices.size() - 1) >= Math.round(1.66 * meanRR)))
            {
                // A search-back starts when the gap since the last candidate reaches round(1.66 *
                // meanRR), e.g. 664 for a mean of 400. The integrated signal between 0.2 s after
                // the last candidate and 0.2 s before the current one is searched for its maximum.
                int windowSizePeaks = (int) Math.round(samplingRate * 0.2);
                Extremes interval = LicenseCheck.rangeMax(ecgData, peakCandidateIndices.get(peakCandidateIndices.size() - 1) + windowSizePeaks - 1, filteredSignalIndices.get(k) - windowSizePeaks);
                double maxA = interval.value;
                int indexA = interval.getIndex() - (peakCandidateIndices.get(peakCandidateIndices.size() - 1) + windowSizePeaks - 1);
                indexA = peakCandidateIndices.get(peakCandidateIndices.size() - 1) + windowSizePeaks + indexA - 1;

                // The missed beat is accepted only above the integrated noise threshold. Its R is
                // then sought in the 75 ecg samples before it.
                if (maxA > noiseThresholdI)
                {
                    peakCandidates.add(maxA);
                    peakCandidateIndices.add(indexA);

                    windowSize = samplingRate * 0.15;
                    windowSizeRounded = (int) Math.round(windowSize);

                    Extremes rPeak;
                    if (indexA <= ecg.length - 1)
                    {
                        int start = indexA - windowSizeRounded;
                        rPeak = LicenseCheck.rangeMax(ecg, start, indexA);
                        rPeak.setIndex(rPeak.getIndex() - start);
                    }
                    else
                    {
                        int start = indexA - windowSizeRounded;
                        rPeak = LicenseCheck.rangeMax(ecg, start, ecg.length - 1);
                        rPeak.setIndex(rPeak.getIndex() - start);
                    }

                    if (rPeak.value > noiseThresholdF)
                    {
                        // Search-back beats update the filtered signal level with weight 0.25,
                        // faster than the 0.125 used for regular detections.
                        index.add(indexA - windowSizeRounded + (rPeak.getIndex() - 1));
                        peaks.add(rPeak.value);
                        signalLevelF = rPeak.value * 0.25 + signalLevelF * 0.75;
                    }

                    // The integrated level is updated for any accepted search-back beat, even when
                    // no R is recorded in ecg.
                    signalLevelI = maxA * 0.25 + signalLevelI * 0.75;
                }
            }

            if (filteredSignalPeaks.get(k).doubleValue() >= signalThresholdI)
            {
                int tWave;
                if (peakCandidates.size() >= 3)
                {
                    // Within 0.36 s (180 samples) of the last candidate, slopes are compared over
                    // round(37.5) = 38 samples of the integrated signal.
                    int winsz = (int) Math.round(samplingRate * 0.36);
                    int winWidth = (int) Math.round(samplingRate * 0.075);

                    if (filteredSignalIndices.get(k) - peakCandidateIndices.get(peakCandidateIndices.size() - 1) <= winsz)
                    {
                        //Compare slopes to tell a T wave from a QRS
                        double slope1 = LicenseCheck.arrayMean(LicenseCheck.differencesInRange(ecgData, filteredSignalIndices.get(k) - winWidth, filteredSignalIndices.get(k) + 1));
                        double slope2 = LicenseCheck.arrayMean(LicenseCheck.differencesInRange(ecgData, peakCandidateIndices.get(peakCandidateIndices.size() - 1) - winWidth,
                                peakCandidateIndices.get(peakCandidateIndices.size() - 1)));

                        // The candidate stays a QRS only when its slope exceeds half the previous
                        // one and it lies more than 0.4 * meanRR after it. Otherwise it is taken
                        // as a T wave and feeds the noise levels.
                        if (!(Math.abs(slope1) <= Math.abs(slope2 * 0.5)) && filteredSignalIndices.get(k)
                                - peakCandidateIndices.get(peakCandidateIndices.size() - 1) > Math.round(0.4 * meanRR))
                        {
                            tWave = 0;
                        }
                        else
                        {
                            noisePeaks.add(filteredSignalPeaks.get(k));
                            noisePeakIndices.add(filteredSignalIndices.get(k));
                            noiseLevelF = mainPeak.value * 0.125 + noiseLevelF * 0.875;
                            noiseLevelI = filteredSignalPeaks.get(k) * 0.125 + noiseLevelI * 0.875;
                            tWave = 1;
                        }
                    }
                    else
                    {
                        tWave = 0;
                    }
                }
                else
                {
                    tWave = 0;
                }

                if (tWave == 0)
                {
                    peakCandidates.add(filteredSignalPeaks.get(k));
                    peakCandidateIndices.add(filteredSignalIndices.get(k));

                    // An R is recorded only when the filtered peak reaches its own threshold and
                    // the candidate lies past the first refractory window. The candidate itself is
                    // kept either way, so RR statistics still see it.
                    if (mainPeak.value >= signalThresholdF && filteredSignalIndices.get(k) > refractoryPeriod)
                    {
                        if (pFirst)
                        {
                            index.add(filteredSignalIndices.get(k) - refractoryPeriod + mainPeak.getIndex() - 1);
                        }
                        else
                        {
                            index.add(filteredSignalIndices.get(k) - refractoryPeriod + mainPeak.getIndex() - 1);
                        }
                        peaks.add(mainPeak.value);
                        signalLevelF = mainPeak.value * 0.125 + signalLevelF * 0.875;
                    }
                    signalLevelI = filteredSignalPeaks.get(k) * 0.125 + signalLevelI * 0.875;
                }
                else if (noiseThresholdI <= filteredSignalPeaks.get(k) && filteredSignalPeaks.get(k) < signalThresholdI)
                {
                    noiseLevelF = mainPeak.value * 0.125 + noiseLevelF * 0.875;
                    noiseLevelI = filteredSignalPeaks.get(k) * 0.125 + noiseLevelI * 0.875;
                }
                else if (filteredSignalPeaks.get(k) < noiseThresholdI)
                {
                    noisePeaks.add(filteredSignalPeaks.get(k));
                    noisePeakIndices.add(filteredSignalIndices.get(k));
                    noiseLevelF = mainPeak.value * 0.125 + noiseLevelF * 0.875;
                    noiseLevelI = filteredSignalPeaks.get(k) * 0.125 + noiseLevelI * 0.875;
                }

                //Adapt the thresholds
                if (noiseLevelI != 0.0 || signalLevelI != 0.0)
                {
                    // Example: signal level 0.8 and noise level 0.2 give a threshold of 0.2 + 0.6
                    // * 0.25 = 0.35, and a noise threshold of 0.175. Adaptation only happens for
                    // candidates that reached the integrated threshold.
                    signalThresholdI = noiseLevelI + Math.abs(signalLevelI - noiseLevelI) * 0.25;
                    noiseThresholdI = signalThresholdI * 0.5;
                }
                if (noiseLevelF != 0.0 || signalLevelF != 0.0)
                {
                    signalThresholdF = noiseLevelF + Math.abs(signalLevelF - noiseLevelF) * 0.25;
                    noiseThresholdF = signalThresholdF * 0.5;
                }

                pFirst = false;
            }
        }
    }

    /**
     * Searches the span from endS to the next Q for the T wave, first upright and then inverted.
     * Once T is placed it runs locatePWaves on the rest of the span. The method also zeroes parts
     * of the shared array ecg (tempArr in diagnose) between waves; later segments read those
     * zeros, but result.ECG was copied earlier and keeps the original values.
     */
    private void locateTWave(ECGSegment segment, double[] ecg) throws VitalsLicenseException
    {

        while (true)
        {
            // The copy runs from endS to startnQ - 1 inclusive; the caller guarantees startnQ >
            // endS, so it holds at least one sample.
            int startRange = segment.endS;
            int endRange = segment.startnQ - 1;

            //Copy the span between the end of S and the start of the next Q
            double[] filteredEcg = new double[endRange - startRange + 1];

            System.arraycopy(ecg, startRange, filteredEcg, 0, filteredEcg.length);

            // TInverted persists on the segment between passes of the loop and into the recursive
            // call, so it decides whether this pass searches the flipped span.
            if (segment.TInverted)
            {
                int indice = 0;

                //Invert axis
                while (indice < filteredEcg.length)
                {
                    filteredEcg[indice] = -1.0 * filteredEcg[indice];
                    indice = indice + 1;
                }
            }

            ArrayList<Double> filteredPeaks = new ArrayList<>();
            ArrayList<Integer> filteredPeakIndices = new ArrayList<>();

            // Crests must be the strict maximum within ±10 samples of the copied span.
            findPeaks(filteredEcg, 10, filteredPeaks, filteredPeakIndices);

            int indice = filteredPeaks.size() - 1;
            while (indice >= 0)
            {
                //Remove peaks less than 0V
                if ((filteredPeaks.get(indice).doubleValue() < 0.0))
                {
                    filteredPeaks.remove(indice);
                    filteredPeakIndices.remove(indice);
                }
                indice = indice - 1;
            }

            if ((filteredPeakIndices.size() > 0))
            {
                //Find the highest crest
                Extremes maxim = LicenseCheck.findMax(filteredPeaks);
                //Take it if it lies in the first half
                if ((filteredPeakIndices.get(maxim.getIndex()) < (filteredEcg.length - filteredPeakIndices.get(maxim.getIndex()))))
                {
                    // Example: a 200-sample span with the highest crest at 60 passes, since 60 <
                    // 140. T becomes endS + 60 in signal coordinates.
                    segment.T = filteredPeakIndices.get(maxim.getIndex());
                    segment.T += startRange;
                }
                //if more than 2 crests
                else if (filteredPeaks.size() > 2)
                {
                    //Default to the first crest
                    segment.T = filteredPeakIndices.get(0);
                    segment.T += startRange;
                    segment.TInverted = false;
                    // Falls back to the first crest, then repeatedly drops the current maximum and
                    // tries the next highest. It stops at the first one in the first half, or once
                    // two crests remain.
                    while (filteredPeaks.size() > 2)
                    {
                        filteredPeaks.remove(maxim.getIndex());
                        filteredPeakIndices.remove(maxim.getIndex());
                        maxim = LicenseCheck.findMax(filteredPeaks);
                        if ((filteredPeakIndices.get(maxim.getIndex()) < (filteredEcg.length - filteredPeakIndices.get(maxim.getIndex()))))
                        {
                            segment.T = filteredPeakIndices.get(maxim.getIndex());
                            segment.T += startRange;
                            break;
                        }
                    }
                }
                //Check inversion
                else if (!segment.TInverted)
                {
                    // The recursive call sees TInverted already true, so it cannot recurse again;
                    // nesting is at most one level deep.
                    segment.TInverted = true;
                    // The recursive call searches the inverted span and may already set T, P and
                    // the cleared samples. If it finds neither T nor P, the first upright crest is used.
                    locateTWave(segment, ecg);
                    if (segment.T <= 0 && segment.P.isEmpty())
                    {
                        segment.TInverted = false;
                        segment.T = filteredPeakIndices.get(0);
                        segment.T += startRange;
                    }
                    else
                    {
                        break;
                    }
                }

                //Set T Wave end points
                if (segment.T <= 0)
                {
                    // No T could be placed, so the P search is skipped for this segment.
                    break;
                }

                // startT walks back while each earlier sample is lower, stopping at the span
                // start; the increment then moves it one sample forward of that stop.
                segment.startT = segment.T - 1;
                //Move start back along the rising edge
                while (segment.startT > startRange)
                {
                    if ((ecg[segment.startT] > ecg[segment.startT - 1]))
                    {
                        --segment.startT;
                    }
                    else
                    {
                        break;
                    }
                }
                segment.startT++;
                //Locate end of T
                segment.endT = segment.T + 1;
                // endT walks forward while each next sample is lower, bounded by endRange, then
                // steps back one sample.
                while (segment.endT < endRange)
                {
                    if ((ecg[segment.endT] > ecg[segment.endT + 1]))
                    {
                        ++segment.endT;
                    }
                    else
                    {
                        break;
                    }
                }

                segment.endT--;
                //Clear the samples between S and T
                for (indice = startRange; indice < (segment.startT - 1); indice++)
                {
                    // Zeroes from endS up to two samples before startT, removing S-to-T residue
                    // from the shared signal.
                    ecg[indice] = 0;
                }

                //Copy the span after T
                double[] newEcg = new double[endRange - segment.endT + 1];
                // The copy starts at endT, and locatePWaves shifts its positions back by endT - 1.
                System.arraycopy(ecg, segment.endT, newEcg, 0, newEcg.length);
                //Find P after T
                locatePWaves(newEcg, segment);
                //If not found, retry on the inverted signal
                if ((segment.P.size() <= 0))
                {
                    segment.PInverted = true;
                    //Invert axis
                    indice = 0;
                    while (indice < (newEcg.length))
                    {
                        newEcg[indice] = -1.0 * newEcg[indice];
                        indice = indice + 1;
                    }
                    //Find P Again
                    locatePWaves(newEcg, segment);
                }

                // Neither polarity found a P, so the inverted flag is cleared and the signal after
                // T is left unchanged.
                if (segment.P.size() == 0)
                {
                    segment.PInverted = false;
                    break;
                }

                // Starts at j = 2, so it zeroes the gaps after the second P wave onward, between
                // each P and the one before it.
                for (int j = 2; j < segment.P.size(); j++)
                {
                    int k = segment.P.get(j - 1).endP + 1;
                    for (k = segment.P.get(j - 1).endP + 1; k < (segment.P.get(j).startP - 1); k++)
                    {
                        ecg[k] = 0;
                    }
                }

                // locatePWaves may have turned T into a P and zeroed it, so this clearing only
                // runs while a T remains. Any U is skipped over.
                if (segment.T > 0)
                {
                    //Clear the samples between T and P, leaving U in place
                    int k = segment.endT + 1;
                    if (segment.U > 0)
                    {
                        for (; k < (segment.startU - 1); k++)
                        {
                            ecg[k] = 0;
                        }
                        k = segment.endU + 1;
                    }
                    for (; k < (segment.P.get(0).startP - 1); k++)
                    {
                        ecg[k] = 0;
                    }
                }

                //Clear the samples after the last P
                for (int k = segment.P.get(segment.P.size() - 1).endP + 1; k < endRange; k++)
                {
                    ecg[k] = 0;
                }
                // A T was placed, so the loop ends after a single successful pass.
                break;
            }
            else if (segment.TInverted)
            {
                //Unable to detect,leave
                segment.TInverted = false;
                break;
            }
            else
            {
                // No upright crest was found, so the loop repeats on the inverted span; the branch
                // above ends the loop if that also fails.
                segment.TInverted = true;
            }
        }
    }

    /**
     * Positions inside ecg are relative to the copy starting at segment.endT and are shifted by
     * endT - 1 before being stored. P waves are prepended while crests are visited from last to
     * first, so segment.P ends up in ascending position. P_BPM is summed per P and averaged at the
     * end.
     */
    private void locatePWaves(double[] ecg, ECGSegment segment) throws VitalsLicenseException
    {
        ArrayList<Double> filteredPeaks = new ArrayList<>();
        ArrayList<Integer> filteredPeakIndices = new ArrayList<>();
        // Crests must be the strict maximum within ±10 samples; those under 0.000025 are then
        // dropped.
        findPeaks(ecg, 10, filteredPeaks, filteredPeakIndices);

        //Remove peaks less than 0.000025
        int indice = filteredPeakIndices.size() - 1;
        while (indice >= 0)
        {
            if ((filteredPeaks.get(indice).doubleValue() < (0.000025)))
            {
                filteredPeaks.remove(indice);
                filteredPeakIndices.remove(indice);
            }
            indice = indice - 1;
        }
        //Nothing is found, return
        if (filteredPeakIndices.size() <= 0)
        {
            return;
        }

        //Find primary crest.
        Extremes maxim = LicenseCheck.findMax(filteredPeaks);

        //If more than 1 crest, a primary crest in the first half is taken as U
        if (filteredPeaks.size() > 1)
        {
            // With two or more crests, a highest crest in the first half of the span is taken as
            // U. At least one crest remains after it is removed, so the next findMax has input.
            if (filteredPeakIndices.get(maxim.getIndex()) < (ecg.length - filteredPeakIndices.get(maxim.getIndex())))
            {
                segment.U = filteredPeakIndices.get(maxim.getIndex());
                segment.startU = segment.U;
                //Move start back to the beginning of U
                while ((segment.startU > 2) && ((ecg[segment.startU] > 0) || (ecg[segment.startU] < ecg[segment.startU - 1])))
                {
                    --segment.startU;
                }

                segment.endU = segment.U + 1;
                while (segment.endU < (ecg.length - 1))
                {
                    if ((ecg[segment.endU] > ecg[segment.endU + 1]))
                    {
                        ++segment.endU;
                    }
                    else
                    {
                        break;
                    }
                }

                //Recalibrate
                segment.U += (segment.endT - 1);

                //Recalibrate
                segment.startU = segment.startU + segment.endT - 1;

                //Recalibrate
                segment.endU = segment.endU + segment.endT - 1;

                // U's position and bounds were already shifted to signal coordinates above; the
                // next highest crest now becomes the primary used for the 40 % cut.
                filteredPeaks.remove(maxim.getIndex());
                filteredPeakIndices.remove(maxim.getIndex());
                maxim = LicenseCheck.findMax(filteredPeaks);
            }
        }

        // The primary crest itself always passes the 40 % cut because it is positive.
        indice = filteredPeakIndices.size() - 1;
        while (indice >= 0)
        {
            //Remove all p peaks not above 40% of primary peak.
            if ((filteredPeaks.get(indice).doubleValue() <= (maxim.value) * 0.4))
            {
                filteredPeaks.remove(indice);
                filteredPeakIndices.remove(indice);
                indice = indice - 1;
                continue;
            }

            int k = filteredPeakIndices.get(indice).intValue();

            //P wave identification
            ECGP ecgP = new ECGP();

            ecgP.P = k;

            ecgP.startP = ecgP.P - 1;

            ecgP.crests = 0;

            // startP walks back until a negative sample lower than its predecessor, or index 1.
            // Positive dips passed on the way count as crests, which marks the segment with
            // PCrestsFound.
            while (ecgP.startP > 1)
            {
                //Move start back to the beginning of P
                if ((ecg[ecgP.startP] < 0) && ecg[ecgP.startP] < ecg[ecgP.startP - 1])
                {
                    break;
                }
                if ((ecg[ecgP.startP] > 0) && (ecg[ecgP.startP] < ecg[ecgP.startP - 1]))
                {
                    ecgP.crests++;
                }
                --ecgP.startP;
            }

            // endP walks forward while the sample is negative or still falling, stopping one
            // before the end of the copy.
            ecgP.endP = ecgP.P + 1;

            //Move end forward to the end of P
            while ((ecgP.endP < ecg.length - 1) && (ecg[ecgP.endP] < 0 || ecg[ecgP.endP] > ecg[ecgP.endP + 1]))
            {
                ++ecgP.endP;
            }

            // Example: a P 50 samples wide gives 30000 / 50 = 600.
            ecgP.bpm = Math.round(60.0 * samplingRate / (ecgP.endP - ecgP.startP)); //samplingRate * 60 = One Minute

            //Recalibrate
            ecgP.P += (segment.endT - (1));

            //Recalibrate
            ecgP.startP = ecgP.startP + (segment.endT - (1));

            //Recalibrate
            ecgP.endP = ecgP.endP + (segment.endT - (1));

            segment.P.add(0, ecgP);

            if(ecgP.crests > 0)
            {
                segment.PCrestsFound = true;
            }

            segment.P_BPM += ecgP.bpm;

            indice = indice - 1;
        }



        //Keep P waves from overlapping the preceding wave
        for (int j = segment.P.size() - 1; j >= 0; j--)
        {
            // Runs from the last P backwards. Each P's start is pushed to the previous P's end;
            // the first P is pushed past U if one exists, else past endT.
            if ((j == 0))
            {
                if ((segment.endU > 0) && (segment.P.get(j).startP < segment.endU))
                {
                    segment.P.get(j).startP = segment.endU;
                }
                //Normal
                else if (segment.P.get(j).startP < segment.endT)
                {
                    segment.P.get(j).startP = segment.endT;
                }
            }
            else if (segment.P.get(j).startP < segment.P.get(j - 1).endP)
            {
                segment.P.get(j).startP = segment.P.get(j - 1).endP;
            }
        }

        //Combine U with P

        if (segment.P.size() > 0)
        {
            // Without a U, the earliest of several P waves becomes the U and its rate leaves the
            // P_BPM sum.
            if ((segment.U <= 0) && segment.P.size() > 1)
            {
                segment.startU = segment.P.get(0).startP;
                segment.U = segment.P.get(0).P;
                segment.endU = segment.P.get(0).endP;

                segment.P_BPM -= segment.P.get(0).bpm;
                segment.P.remove(0);
            }

            // A U ending within 5 samples of the first P is merged back as a P at the front, and U
            // is cleared.
            if ((segment.U > 0) && ((segment.P.get(0).startP - segment.endU) < 5))
            {
                ECGP ecgP = new ECGP();

                ecgP.startP = segment.startU;
                ecgP.P = segment.U;
                ecgP.endP = segment.endU;

                ecgP.bpm = Math.round(60.0 * samplingRate / (ecgP.endP - ecgP.startP)); //samplingRate * 60 = One Minute

                segment.P_BPM += ecgP.bpm;
                segment.P.add(0, ecgP);

                segment.startU = 0;
                segment.U = 0;
                segment.endU = 0;
            }

            // A first P starting within 30 samples of endT turns the T into a P and clears T. The
            // caller's segment.T > 0 check then skips the T-to-P clearing.
            if ((segment.P.get(0).startP - segment.endT) < 30)
            {
                ECGP ecgP = new ECGP();

                ecgP.startP = segment.startT;
                ecgP.P = segment.T;
                ecgP.endP = segment.endT;

                ecgP.bpm = Math.round(60.0 * samplingRate / (ecgP.endP - ecgP.startP));

                segment.P_BPM += ecgP.bpm;

                segment.P.add(0, ecgP);

                segment.startT = 0;
                segment.T = 0;
                segment.endT = 0;
            }

            // Averages the summed rates over the final P count, which includes any U or T turned
            // into a P.
            segment.P_BPM = segment.P_BPM / segment.P.size();
            segment.P_BPM = Math.round(segment.P_BPM);
        }
    }

    /**
     * Appends to peaks and indices each sample that is strictly greater than every other sample
     * within ±N, clamped to the signal. The first and last samples never qualify. Ties give no
     * peak: in [0, 3, 1, 3, 0] with N = 2, neither 3 qualifies. Inputs shorter than three samples
     * add nothing.
     */
    private static void findPeaks(double[] signal, int N, ArrayList<Double> peaks, ArrayList<Integer> indices)
    {
        if (signal.length < 3)
        {
            return;
        }

        //Collect the indices of all samples above negative infinity
        ArrayList<Integer> peakIndices = new ArrayList<Integer>();
        // Every sample except negative infinity and NaN is a candidate; callers pass finite
        // signals, so this normally lists all indices.
        for (int i = 0; i < signal.length; i++)
        {
            if ((signal[i] > Double.NEGATIVE_INFINITY))
            {
                peakIndices.add(i);
            }
        }

        // N is a half-width, so the comparison window spans up to 2N + 1 samples.
        int halfWindow = N;

        int maxLen1 = peakIndices.size() - 1;
        int maxLen2 = signal.length - 1;
        int maxLen3 = signal.length - 1;
        int maxLen4 = signal.length - 1;
        int i = -1;
        int AP = -1;
        // AP is the index of the last accepted peak in indices. The loop ends when candidates run
        // out or the accepted count reaches the bound.
        while (i < maxLen1 && AP < maxLen3)
        {
            i = i + 1;
            int k = peakIndices.get(i);

            int maxstartIndex = Math.max(0, k - halfWindow);

            //Skip a candidate inside the window of the previous peak
            if (AP >= 0 && (k - Math.min(indices.get(AP) + halfWindow, maxLen4 - 1)) < 0)
            {
                // Skips one extra candidate after a recent peak. Correctness does not rest on
                // this, because any sample within N of an accepted peak has that larger peak in
                // its own window and fails the strict test anyway.
                i = i + 1;
                while (i < peakIndices.size() && peakIndices.get(i) == 0)
                {
                    i = i + 1;
                }
                if (i == peakIndices.size())
                {
                    return;
                }
                k = peakIndices.get(i);
            }

            // The window is clamped at both ends, so a candidate near the start compares against
            // fewer than N samples on its left.
            int minendIndex = Math.min(k + halfWindow, maxLen4);

            int len = minendIndex - maxstartIndex + 1;

            // Create new temp array
            double[] newArray = new double[len];

            // Copy subsection to new temp array
            System.arraycopy(signal, maxstartIndex, newArray, 0, len);
            // Remove peak itself
            newArray[k - maxstartIndex] = Double.NEGATIVE_INFINITY;

            boolean cond = true;
            // Edge samples are rejected outright because they lack a neighbour on one side.
            if ((k == 0) || (k == maxLen2))
            {
                cond = false;
            }
            else
            {
                // The candidate's own slot was set to negative infinity, so it only fails against
                // other samples that are equal or higher.
                for (int l = 0; l < newArray.length; l++)
                {
                    if (signal[k] > newArray[l] + 0)
                    {
                        continue;
                    }
                    cond = false;
                    break;
                }
            }

            if (cond)
            {
                AP = AP + 1;
                indices.add(k);
                peaks.add(signal[k]);
            }
        }
    }

	/**
	 * The meaning of each level as a setting is defined entirely by shouldLog.
	 */
	public enum LogLevel
	{
		NONE,
		INFO,
		WARN,
		ERROR,
		DEBUG,
		VERBOSE
	}

	/**
	 * Used for the 0.01 Hz high-pass and the 51 Hz low-pass; the baseline low-pass is fixed at
	 * order 1.
	 */
	static int filterOrder = 4;
	/**
	 * Integration window in seconds, 75 samples at 500 Hz.
	 */
	private static double windowFraction = 0.15;
	public static double unitGain = 1.0f;

	/**
	 * Package-visible and NONE by default, so no diagnostic printing happens unless it is changed.
	 */
	LogLevel logLevel = LogLevel.NONE;
	/**
	 * Every window size, cutoff and time conversion in this class assumes this value; it is fixed
	 * at 500 by the constructor.
	 */
	private int samplingRate;
	/**
	 * Seconds spent in the last filterSamples or analyzeEcg call; the two share it, so it reflects
	 * whichever ran last.
	 */
	public double processTime = 0.0;
	public double lastMeasure = 0.0;
	public double lastScore = 0.0;
	/**
	 * True until filterSamples has seeded warmupBuffer, and again after reset.
	 */
	private boolean needsReset;
	/**
	 * Null until the first filterSamples call with enough samples; afterwards it always holds 3 *
	 * samplingRate samples.
	 */
	private ArrayList<Double> warmupBuffer = null;
    /**
     * Replaced in place on each filterSamples call and copied out by getProcessedSamples.
     */
    private ArrayList<Double> processedSamples = new ArrayList<>();

}
