package in.co.drarelin.spirometer;

import java.util.ArrayList;

import in.co.drarelin.signal.ZeroPhaseFilter;

/**
 * Smooths a sampled signal with a fixed second-order filter applied through filtfilt.
 */
public final class SignalFilter {
	/**
	 * Never throws: any failure, including a null list or a null element, yields an empty list
	 * instead.
	 */
	public static ArrayList<Double> filter(ArrayList<Double> dataout ) {

		try {
			double[] ya = new double[dataout.size()];
			//convert arraylist of Double into double[] for filtfilt() method
			for (int i=0 ; i < ya.length ; i++){
				// Auto-unboxing throws NullPointerException on a null element, which the catch
				// turns into an empty result.
				ya[i] = dataout.get(i);
			}
			// zero-phase filtering with numerator (b) and denominator (a) coefficients
			double[] b = {0.131106439916626,  0.262212879833252, 0.131106439916626};
			// Unit gain at zero frequency: b sums to 0.5244 and a sums to 1 - 0.7478 + 0.2722 =
			// 0.5244, so a constant input keeps its level.
			double[] a = {1.0, -0.747789178258503, 0.272214937925007};

			double[] z = ZeroPhaseFilter.filtfilt(b,a,ya);

			// Here is filtered signal transferred into ArrayList<Double>
			ArrayList<Double> filtered = new ArrayList<>();
			for (double aZ : z) {
				filtered.add(aZ);
			}

			return filtered;
		}
		catch (Exception e)
		{
			// An empty list signals failure, so callers cannot tell failed input from empty input.
			return new ArrayList<>();
		}
	}
}
