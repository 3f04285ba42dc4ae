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
	 * polynomial whose roots are the ±1 zeros, leading coefficient first. numerator is appended
	 * to, never cleared, with the polynomial whose roots are the transformed poles.
	 */
	public static double[] designFilter(int order, double[] cutoffs, FilterType type, ArrayList<Double> numerator) throws VitalsLicenseException {
		LicenseCheck.checkLicense();
		int i;
		double[] complex_real;
		int[] pole_deg;
		double[] complex_imag;
		int[] zero_deg;
		int[] denom;
		double[] result;
		double cut1;
		double cut2;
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

			// pole_deg stays empty for LOWPASS and gets one zero-filled entry per pole for
			// HIGHPASS and BANDPASS. Its length decides the zero signs later.
			zero_deg = new int[0];
			denom = zero_deg;
			if (type == FilterType.HIGHPASS) {
				denom = new int[complex_real.length];
			}

			pole_deg = denom;
			if (type == FilterType.BANDPASS) {
				pole_deg = new int[complex_real.length];
			}

			ArrayList<Double> real = new ArrayList();
			ArrayList<Double> imag = new ArrayList();
			// The bandpass mapping is chosen by cutoffs[1] being non-zero, not by type. LOWPASS
			// and HIGHPASS therefore need cutoffs[1] of 0, and BANDPASS needs it non-zero.
			cut1 = prewarpRoots(pole_deg, complex_real, complex_imag, cutoffs, type, real, imag);
			// The bandpass mapping doubles the pole count, so the working arrays are replaced by
			// the 2·order roots it produced.
			if (type == FilterType.BANDPASS) {
				complex_real = new double[real.size()];
				complex_imag = new double[imag.size()];

				for (i = 0; i < complex_real.length; i++) {
					complex_real[i] = (Double) real.get(i);
					complex_imag[i] = (Double) imag.get(i);
				}
			}

			real.clear();
			imag.clear();
			// A zero gain, such as equal band edges or a lowpass cutoff of 0, yields null.
			if (cut1 == 0.0D) {
				return null;
			} else {
				ArrayList<Integer> signs = new ArrayList();
				cut2 = normalizeRoots(pole_deg, complex_real, complex_imag, cut1, signs);
				zero_deg = new int[signs.size()];

				for (i = 0; i < signs.size(); i++) {
					zero_deg[i] = (Integer) signs.get(i);
				}

				denom = polyFromIntRoots(zero_deg);
				if (type == FilterType.BANDPASS) {
					// polyFromIntRoots returns one more coefficient than there are zeros: 2·order
					// zeros for bandpass, order otherwise.
					result = new double[order * 2 + 1];
				} else {
					result = new double[order + 1];
				}

				for (i = 0; i < denom.length; i++) {
					result[i] = (cut2 * (double) denom[i]);
				}

				double[] poly = polyFromRoots(complex_real, complex_imag);

				for (i = 0; i < poly.length; i++) {
					numerator.add(poly[i]);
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
		int i2;
		Complex temp_product;
		double[] temp_real;
		double[] temp_imag;
		for (i2 = 0; i2 < array_r.length; i2++) {
			array_r[i2] = 0.0D;
			array_i[i2] = 0.0D;
		}

		array_r[0] = 1.0D;

		for (i2 = 0; i2 < complex_real.length; i2++) {
			temp_real = new double[i2 + 1];
			temp_imag = new double[i2 + 1];

			// Products are taken against the old coefficients before any are updated, because the
			// update below needs them unchanged.
			for (i = 0; i < temp_real.length; i++) {
				temp_product = (new Complex(-complex_real[i2], -complex_imag[i2])).multiply(new Complex(array_r[i], array_i[i]));
				temp_real[i] = temp_product.getReal();
				temp_imag[i] = temp_product.getImag();
			}

			for (i = 1; i <= i2 + 1; i++) {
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
	private static int[] polyFromIntRoots(int[] complex_real) {
		int[] array = new int[complex_real.length + 1];

		int i;
		int i2;
		int[] temp;
		for (i2 = 0; i2 < array.length; i2++) {
			array[i2] = 0;
		}

		array[0] = 1;

		for (i2 = 0; i2 < complex_real.length; i2++) {
			temp = new int[i2 + 1];

			for (i = 0; i < temp.length; i++) {
				temp[i] = -complex_real[i2] * array[i];
			}

			for (i = 1; i <= i2 + 1; i++) {
				array[i] += temp[i - 1];
			}
		}

		return array;
	}

	// Bilinear transform of the poles; fills the zero signs and returns the gain.
	private static double normalizeRoots(int[] poles, double[] z_real, double[] z_imag, double k, ArrayList<Integer> zero_deg) throws VitalsLicenseException {
		int i = z_real.length;
		double[] wp_real = new double[z_real.length];
		double[] wp_imag = new double[z_real.length];

		int i2;
		Complex temp;
		double k1;
		for (i2 = 0; i2 < z_real.length; i2++) {
			// The gain is k·k1 times the real part of 1 / product of (1 - p) over all poles.
			wp_real[i2] = ((2.0D - 2.0D * z_real[i2]) / 2.0D) * 1.0D;
			wp_imag[i2] = (-(2.0D * z_imag[i2]) / 2.0D) * 1.0D;
		}

		Complex product;
		if (wp_real.length == 1) {
			temp = (new Complex(1.0D, 0.0D)).divide((new Complex(wp_real[0], wp_imag[0])));
		} else {
			product = Complex.product(wp_real, wp_imag);
			temp = (new Complex(1.0D, 0.0D)).divide(product);
		}

		k1 = 1.0D;
		// Integer division here; with every pole_deg entry 0, as prewarpRoots leaves them, k1 is
		// 1.
		if (poles.length != 0) {
			for (i2 = 0; i2 < poles.length; i2++) {
				k1 *= (2 - 2 * poles[i2]) / 2;
			}
		}

		double k2 = k * k1 * temp.getReal();

		for (i2 = 0; i2 < z_real.length; i2++) {
			wp_real[i2] = 2.0D * z_real[i2] + 2.0D;
			wp_imag[i2] = 2.0D * z_imag[i2];
		}

		double[] wz_real = new double[z_real.length];
		double[] wz_imag = new double[z_real.length];

		for (i2 = 0; i2 < z_real.length; i2++) {
			wz_real[i2] = 2.0D - 2.0D * z_real[i2];
			wz_imag[i2] = -2.0D * z_imag[i2];
		}

		for (i2 = 0; i2 < z_real.length; i2++) {
			// Bilinear transform with unit sample period: z = (1 + s) / (1 - s).
			Complex divide = (new Complex(wp_real[i2], wp_imag[i2])).divide((new Complex(wz_real[i2], wz_imag[i2])));
			z_real[i2] = divide.getReal();
			z_imag[i2] = divide.getImag();
		}

		int[] zeros_deg;
		// Lowpass puts every zero at -1. Otherwise the first pole_deg.length zeros are +1 and the
		// rest -1, so highpass is all +1 and bandpass has order of each.
		if (poles.length == 0) {
			zeros_deg = new int[z_real.length];

			for (i2 = 0; i2 < zeros_deg.length; i2++) {
				zeros_deg[i2] = -1;
			}
		} else {
			zeros_deg = new int[z_real.length];

			for (i2 = 0; i2 < poles.length; i2++) {
				zeros_deg[i2] = 1;
			}

			for (i2 = poles.length; i2 < i; i2++) {
				zeros_deg[i2] = -1;
			}
		}

		for (i2 = 0; i2 < zeros_deg.length; i2++) {
			zero_deg.add(zeros_deg[i2]);
		}

		return k2;
	}

	// Maps the prototype poles to the requested filter type; returns the gain factor.
	private static double prewarpRoots(int[] poles, double[] z_real, double[] z_imag, double[] cutoffs, FilterType type, ArrayList<Double> zz_real, ArrayList<Double> zz_imag) throws VitalsLicenseException {
		int i = z_real.length;
		int i2 = poles.length;
		if (cutoffs[1] != 0.0D) {
			// The bandpass gain is (w2 - w1)^order, with order counted before the poles are
			// doubled.
			double k = Math.pow(1.0D / (cutoffs[1] - cutoffs[0]), 0 - i);
			double[] real = new double[z_real.length];
			double[] imag = new double[z_imag.length];

			int i21;
			for (i21 = 0; i21 < z_real.length; i21++) {
				real[i21] = (z_real[i21] * ((cutoffs[1] - cutoffs[0]) / 2.0D));
				imag[i21] = (z_imag[i21] * ((cutoffs[1] - cutoffs[0]) / 2.0D));
			}

			double[] tmp_r = new double[z_real.length * 2];
			double[] tmp_i = new double[z_imag.length * 2];

			Complex c;
			for (i21 = 0; i21 < real.length; i21++) {
				// Each scaled pole p yields p ± sqrt(p² - w1·w2); the + roots fill the first half
				// and the - roots the second.
				c = (new Complex(real[i21], imag[i21])).multiply(new Complex(real[i21], imag[i21]));
				c = new Complex(c.getReal() - cutoffs[1] * cutoffs[0], c.getImag());
				c = c.sqrt();
				tmp_r[i21] = real[i21] + c.getReal();
				tmp_i[i21] = imag[i21] + c.getImag();
				tmp_r[real.length + i21] = real[i21] - c.getReal();
				tmp_i[real.length + i21] = imag[i21] - c.getImag();
			}

			if (poles.length == i) {
				for (i21 = 0; i21 < i; i21++) {
					poles[i21] = 0;
				}
			}

			for (i21 = 0; i21 < tmp_r.length; i21++) {
				zz_real.add(tmp_r[i21]);
				zz_imag.add(tmp_i[i21]);
			}

			return k;
		} else {
			double k = cutoffs[0];
			double[] real;
			if (type == FilterType.HIGHPASS) {
				real = new double[z_real.length];
				double[] imag = new double[z_imag.length];

				Complex c;
				for (i2 = 0; i2 < z_real.length; i2++) {
					real[i2] = (z_real[i2] * -1.0D);
					imag[i2] = (z_imag[i2] * -1.0D);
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

				for (i2 = 0; i2 < z_real.length; i2++) {
					// Highpass mapping: each pole p becomes wc / p.
					c = (new Complex(z_real[i2], z_imag[i2])).inverse();
					z_real[i2] = c.getReal();
					z_imag[i2] = c.getImag();
				}

				for (i2 = 0; i2 < z_real.length; i2++) {
					z_real[i2] = (z_real[i2] * k);
					z_imag[i2] = (z_imag[i2] * k);
				}

				if (poles.length == i) {
					for (i2 = 0; i2 < i; i2++) {
						poles[i2] = 0;
					}

				}

				return num;
			} else {
				// i2 is 0 for lowpass, because pole_deg is empty, so the gain is wc^order.
				double k1 = Math.pow(1.0D / k, i2 - i);

				for (i2 = 0; i2 < z_real.length; i2++) {
					z_real[i2] = (z_real[i2] * k);
					z_imag[i2] = (z_imag[i2] * k);
				}

				return k1;
			}
		}
	}
}
