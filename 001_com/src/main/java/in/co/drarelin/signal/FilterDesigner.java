package in.co.drarelin.signal;

import in.co.drarelin.vitalslicense.VitalsLicenseException;

import java.util.ArrayList;

/**
 * Designs Butterworth-style digital filters. Analog prototype poles are placed, mapped to the
 * requested type, then moved to the z-plane by the bilinear transform.
 */
public final class FilterDesigner {
	public enum FilterType {
		LOWPASS,
		HIGHPASS,
		BANDPASS
	}

	/**
	 * Returns null for order <= 0, a null type or a zero gain. cutoffs needs at least two entries
	 * and is overwritten with the pre-warped values. The returned array is the gain times the
	 * polynomial whose roots are the ±1 zeros, leading coefficient first. denominator is appended
	 * to, never cleared, with the polynomial whose roots are the transformed poles.
	 */
	public static double[] designFilter(int order, double[] cutoffs, FilterType type, ArrayList<Double> denominator) throws VitalsLicenseException {
		LicenseCheck.checkLicense();
		int i;
		double[] complex_real;
		int[] analogZeros;
		double[] complex_imag;
		int[] zeros;
		int[] numeratorCoeffs;
		double[] result;
		double prototypeGain;
		double gain;
		if (order <= 0) {
			return null;
		} else if (type != FilterType.HIGHPASS && type != FilterType.LOWPASS && type != FilterType.BANDPASS) {
			return null;
		} else {
			// Pre-warp the normalized cutoff frequencies for the bilinear transform.
			cutoffs[0] = (1.0D * Math.tan(Math.PI * cutoffs[0] / 2.0D));
			cutoffs[1] = (1.0D * Math.tan(Math.PI * cutoffs[1] / 2.0D));
			complex_real = new double[order];
			complex_imag = new double[order];

			// Analog prototype poles on the unit circle.
			for (i = 0; i < order; i++) {
				// Angles run from π(order+1)/(2·order) to π(3·order-1)/(2·order), so every pole is
				// in the left half-plane; order 2 gives 3π/4 and 5π/4.
				complex_real[i] = Math.cos(Math.PI * (double) (2 * (i + 1) + order - 1) / (double) (2 * order));
				complex_imag[i] = Math.sin(Math.PI * (double) (2 * (i + 1) + order - 1) / (double) (2 * order));
			}

			// For odd order the middle angle is exactly π. Forcing -1 + 0i drops the rounding
			// residue of sin(π), so that pole stays purely real.
			if (order % 2 == 1) {
				i = (order + 1) / 2 - 1;
				complex_real[i] = -1.0D;
				complex_imag[i] = 0.0D;
			}

			// analogZeros stays empty for LOWPASS and gets one zero-filled entry per pole for
			// HIGHPASS and BANDPASS. Its length decides the zero signs later.
			analogZeros = new int[0];
			if (type == FilterType.HIGHPASS) {
				analogZeros = new int[complex_real.length];
			}

			if (type == FilterType.BANDPASS) {
				analogZeros = new int[complex_real.length];
			}

			ArrayList<Double> real = new ArrayList();
			ArrayList<Double> imag = new ArrayList();
			// The bandpass mapping is chosen by cutoffs[1] being non-zero, not by type. LOWPASS
			// and HIGHPASS therefore need cutoffs[1] of 0, and BANDPASS needs it non-zero.
			prototypeGain = prewarpRoots(analogZeros, complex_real, complex_imag, cutoffs, type, real, imag);
			// The bandpass mapping doubles the pole count, so the working arrays are replaced by
			// the 2·order roots it produced.
			if (type == FilterType.BANDPASS) {
				complex_real = new double[real.size()];
				complex_imag = new double[imag.size()];

				for (i = 0; i < complex_real.length; i++) {
					complex_real[i] = real.get(i);
					complex_imag[i] = imag.get(i);
				}
			}

			real.clear();
			imag.clear();
			// A zero gain, such as equal band edges or a lowpass cutoff of 0, yields null.
			if (prototypeGain == 0.0D) {
				return null;
			} else {
				ArrayList<Integer> signs = new ArrayList();
				gain = normalizeRoots(analogZeros, complex_real, complex_imag, prototypeGain, signs);
				zeros = new int[signs.size()];

				for (i = 0; i < signs.size(); i++) {
					zeros[i] = signs.get(i);
				}

				numeratorCoeffs = polyFromIntRoots(zeros);
				if (type == FilterType.BANDPASS) {
					// polyFromIntRoots returns one more coefficient than there are zeros: 2·order
					// zeros for bandpass, order otherwise.
					result = new double[order * 2 + 1];
				} else {
					result = new double[order + 1];
				}

				for (i = 0; i < numeratorCoeffs.length; i++) {
					result[i] = (gain * (double) numeratorCoeffs[i]);
				}

				double[] poly = polyFromRoots(complex_real, complex_imag);

				for (i = 0; i < poly.length; i++) {
					denominator.add(poly[i]);
				}

				return result;
			}
		}
	}

	// Expands the product of (x - root) over the given complex roots; returns the real parts.
	private static double[] polyFromRoots(double[] complex_real, double[] complex_imag) throws VitalsLicenseException {
		double[] array_r = new double[complex_real.length + 1];
		double[] array_i = new double[complex_real.length + 1];

		int i;
		int j;
		Complex temp_product;
		double[] temp_real;
		double[] temp_imag;
		for (j = 0; j < array_r.length; j++) {
			array_r[j] = 0.0D;
			array_i[j] = 0.0D;
		}

		array_r[0] = 1.0D;

		for (j = 0; j < complex_real.length; j++) {
			temp_real = new double[j + 1];
			temp_imag = new double[j + 1];

			// Products are taken against the old coefficients before any are updated, because the
			// update below needs them unchanged.
			for (i = 0; i < temp_real.length; i++) {
				temp_product = (new Complex(-complex_real[j], -complex_imag[j])).multiply(new Complex(array_r[i], array_i[i]));
				temp_real[i] = temp_product.getReal();
				temp_imag[i] = temp_product.getImag();
			}

			for (i = 1; i <= j + 1; i++) {
				temp_product = (new Complex(temp_real[i - 1], temp_imag[i - 1])).add(new Complex(array_r[i], array_i[i]));
				array_r[i] = temp_product.getReal();
				array_i[i] = temp_product.getImag();
			}
		}

		// Imaginary parts are dropped, which is exact only when the roots come in conjugate pairs.
		return array_r;
	}

	/**
	 * Same expansion for integer roots, leading coefficient first. Roots {-1, -1} give [1, 2, 1],
	 * {1, -1} give [1, 0, -1], and no roots give [1].
	 */
	private static int[] polyFromIntRoots(int[] roots) {
		int[] array = new int[roots.length + 1];

		int i;
		int j;
		int[] temp;
		for (j = 0; j < array.length; j++) {
			array[j] = 0;
		}

		array[0] = 1;

		for (j = 0; j < roots.length; j++) {
			temp = new int[j + 1];

			for (i = 0; i < temp.length; i++) {
				temp[i] = -roots[j] * array[i];
			}

			for (i = 1; i <= j + 1; i++) {
				array[i] += temp[i - 1];
			}
		}

		return array;
	}

	// Bilinear transform of the poles; fills the zero signs and returns the gain.
	private static double normalizeRoots(int[] analogZeros, double[] z_real, double[] z_imag, double k, ArrayList<Integer> zeroSigns) throws VitalsLicenseException {
		int poleCount = z_real.length;
		double[] wp_real = new double[z_real.length];
		double[] wp_imag = new double[z_real.length];

		int i;
		Complex temp;
		double k1;
		for (i = 0; i < z_real.length; i++) {
			// The gain is k·k1 times the real part of 1 / product of (1 - p) over all poles.
			wp_real[i] = ((2.0D - 2.0D * z_real[i]) / 2.0D) * 1.0D;
			wp_imag[i] = (-(2.0D * z_imag[i]) / 2.0D) * 1.0D;
		}

		Complex product;
		if (wp_real.length == 1) {
			temp = (new Complex(1.0D, 0.0D)).divide((new Complex(wp_real[0], wp_imag[0])));
		} else {
			product = Complex.product(wp_real, wp_imag);
			temp = (new Complex(1.0D, 0.0D)).divide(product);
		}

		k1 = 1.0D;
		// Integer division here; with every analogZeros entry 0, as prewarpRoots leaves them, k1 is
		// 1.
		if (analogZeros.length != 0) {
			for (i = 0; i < analogZeros.length; i++) {
				k1 *= (2 - 2 * analogZeros[i]) / 2;
			}
		}

		double k2 = k * k1 * temp.getReal();

		for (i = 0; i < z_real.length; i++) {
			wp_real[i] = 2.0D * z_real[i] + 2.0D;
			wp_imag[i] = 2.0D * z_imag[i];
		}

		double[] wz_real = new double[z_real.length];
		double[] wz_imag = new double[z_real.length];

		for (i = 0; i < z_real.length; i++) {
			wz_real[i] = 2.0D - 2.0D * z_real[i];
			wz_imag[i] = -2.0D * z_imag[i];
		}

		for (i = 0; i < z_real.length; i++) {
			// Bilinear transform with unit sample period: z = (1 + s) / (1 - s).
			Complex divide = (new Complex(wp_real[i], wp_imag[i])).divide((new Complex(wz_real[i], wz_imag[i])));
			z_real[i] = divide.getReal();
			z_imag[i] = divide.getImag();
		}

		int[] zeros;
		// Lowpass puts every zero at -1. Otherwise the first analogZeros.length zeros are +1 and the
		// rest -1, so highpass is all +1 and bandpass has order of each.
		if (analogZeros.length == 0) {
			zeros = new int[z_real.length];

			for (i = 0; i < zeros.length; i++) {
				zeros[i] = -1;
			}
		} else {
			zeros = new int[z_real.length];

			for (i = 0; i < analogZeros.length; i++) {
				zeros[i] = 1;
			}

			for (i = analogZeros.length; i < poleCount; i++) {
				zeros[i] = -1;
			}
		}

		for (i = 0; i < zeros.length; i++) {
			zeroSigns.add(zeros[i]);
		}

		return k2;
	}

	// Maps the prototype poles to the requested filter type; returns the gain factor.
	private static double prewarpRoots(int[] analogZeros, double[] z_real, double[] z_imag, double[] cutoffs, FilterType type, ArrayList<Double> zz_real, ArrayList<Double> zz_imag) throws VitalsLicenseException {
		int poleCount = z_real.length;
		int zeroCount = analogZeros.length;
		if (cutoffs[1] != 0.0D) {
			// The bandpass gain is (w2 - w1)^order, with order counted before the poles are
			// doubled.
			double k = Math.pow(1.0D / (cutoffs[1] - cutoffs[0]), 0 - poleCount);
			double[] real = new double[z_real.length];
			double[] imag = new double[z_imag.length];

			int i;
			for (i = 0; i < z_real.length; i++) {
				real[i] = (z_real[i] * ((cutoffs[1] - cutoffs[0]) / 2.0D));
				imag[i] = (z_imag[i] * ((cutoffs[1] - cutoffs[0]) / 2.0D));
			}

			double[] tmp_r = new double[z_real.length * 2];
			double[] tmp_i = new double[z_imag.length * 2];

			Complex c;
			for (i = 0; i < real.length; i++) {
				// Each scaled pole p yields p ± sqrt(p² - w1·w2); the + roots fill the first half
				// and the - roots the second.
				c = (new Complex(real[i], imag[i])).multiply(new Complex(real[i], imag[i]));
				c = new Complex(c.getReal() - cutoffs[1] * cutoffs[0], c.getImag());
				c = c.sqrt();
				tmp_r[i] = real[i] + c.getReal();
				tmp_i[i] = imag[i] + c.getImag();
				tmp_r[real.length + i] = real[i] - c.getReal();
				tmp_i[real.length + i] = imag[i] - c.getImag();
			}

			if (analogZeros.length == poleCount) {
				for (i = 0; i < poleCount; i++) {
					analogZeros[i] = 0;
				}
			}

			for (i = 0; i < tmp_r.length; i++) {
				zz_real.add(tmp_r[i]);
				zz_imag.add(tmp_i[i]);
			}

			return k;
		} else {
			double k = cutoffs[0];
			double[] real;
			int i;
			if (type == FilterType.HIGHPASS) {
				real = new double[z_real.length];
				double[] imag = new double[z_imag.length];

				Complex c;
				for (i = 0; i < z_real.length; i++) {
					real[i] = (z_real[i] * -1.0D);
					imag[i] = (z_imag[i] * -1.0D);
				}

				double num;
				// The highpass gain is the real part of 1 / product(-p) over the prototype poles.
				if (real.length == 1) {
					c = (new Complex(1.0D, 0.0D)).divide((new Complex(real[0], imag[0])));
					num = c.getReal();
				} else {
					c = Complex.product(real, imag);
					c = (new Complex(1.0D, 0.0D)).divide(c);
					num = c.getReal();
				}

				num *= 1.0D;

				for (i = 0; i < z_real.length; i++) {
					// Highpass mapping: each pole p becomes wc / p.
					c = (new Complex(z_real[i], z_imag[i])).inverse();
					z_real[i] = c.getReal();
					z_imag[i] = c.getImag();
				}

				for (i = 0; i < z_real.length; i++) {
					z_real[i] = (z_real[i] * k);
					z_imag[i] = (z_imag[i] * k);
				}

				if (analogZeros.length == poleCount) {
					for (i = 0; i < poleCount; i++) {
						analogZeros[i] = 0;
					}

				}

				return num;
			} else {
				// zeroCount is 0 for lowpass, because analogZeros is empty, so the gain is wc^order.
				double k1 = Math.pow(1.0D / k, zeroCount - poleCount);

				for (i = 0; i < z_real.length; i++) {
					z_real[i] = (z_real[i] * k);
					z_imag[i] = (z_imag[i] * k);
				}

				return k1;
			}
		}
	}
}
