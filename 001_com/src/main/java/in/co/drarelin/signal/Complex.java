/*
 * Immutable complex-number value used by the FFT code in this package. Every arithmetic method
 * builds its result from the two final parts and returns a new instance, leaving this one
 * unchanged. Every constructor runs the license check first, so any method that returns a new
 * value throws VitalsLicenseException until a license has been validated. magnitude and the
 * getters work without one.
 */
package in.co.drarelin.signal;

import in.co.drarelin.vitalslicense.VitalsLicenseException;

public final class Complex {

    private final double real;   // the real part
    private final double imag;   // the imaginary part

    // create a new object with value zero
    public Complex() throws VitalsLicenseException {
       // The check runs before the fields are set, so a failed check aborts construction and no
       // instance is returned.
       LicenseCheck.checkLicense();
        real = 0;
        imag = 0;
    }

    // create a new object with the given real and imaginary parts
    public Complex(double real, double imag) throws VitalsLicenseException {
       LicenseCheck.checkLicense();
        this.real = real;
        this.imag = imag;
    }

    // return a new Complex object whose value is (this + b)
    public final Complex add(Complex b) throws VitalsLicenseException {
        double real = this.real + b.real;
        double imag = this.imag + b.imag;
        return new Complex(real, imag);
    }

    public final double magnitude() {
        return Math.sqrt((real * real) + (imag * imag));
    }

    // return a new Complex object whose value is (this - b)
    public final Complex subtract(Complex b) throws VitalsLicenseException {
        double real = this.real - b.real;
        double imag = this.imag - b.imag;
        return new Complex(real, imag);
    }

    // return a new Complex object whose value is (this * b)
    public final Complex multiply(Complex b) throws VitalsLicenseException {
        // (a+bi)(c+di) = (ac−bd) + (ad+bc)i; for example (1+2i)(3+4i) gives 3−8 = −5 real and 4+6
        // = 10 imaginary.
        double real = this.real * b.real - this.imag * b.imag;
        double imag = this.real * b.imag + this.imag * b.real;
        return new Complex(real, imag);
    }

    // return a new object whose value is (this * alpha)
    public final Complex scale(double alpha) throws VitalsLicenseException {
        return new Complex(alpha * real, alpha * imag);
    }

    // return a new Complex object whose value is the conjugate of this
    public final Complex conjugate() throws VitalsLicenseException {
        return new Complex(real, -imag);
    }

    // return a new Complex object whose value is the reciprocal of this
    public final Complex inverse() throws VitalsLicenseException {
        // The reciprocal is the conjugate divided by the squared magnitude; for 3+4i the norm is
        // 25, giving 0.12−0.16i.
        double norm = real * real + imag * imag;
        return new Complex(real / norm, -imag / norm);
    }

    public final double getReal() {
        return real;
    }

    public final double getImag() {
        return imag;
    }

    // return a / b
    public final Complex divide(Complex b) throws VitalsLicenseException {
        // Division is multiplication by b's reciprocal, so it relies on inverse's handling of b.
        return this.multiply(b.inverse());
    }

    // return square root
    public final Complex sqrt() throws VitalsLicenseException {
        // Half-angle formulas: with modulus r, the real part is sqrt((r+x)/2) and the imaginary
        // magnitude is sqrt((r−x)/2). For −4+0i, r = 4, which gives 0 and 2, so the result is 2i.
        double r = StrictMath.sqrt(this.real * this.real + this.imag * this.imag);
        double real = StrictMath.sqrt(0.5 * (r + this.real));
        double imag = StrictMath.sqrt(0.5 * (r - this.real));
        // Both square roots are non-negative, so the input's imaginary sign is copied to pick the
        // root with real part at least zero.
        if (this.imag < 0.0) imag = -imag;
        return new Complex(real, imag);
    }

    // return the product of the complex numbers formed from the given real and imaginary parts
    public static Complex product(double[] a, double[] b) throws VitalsLicenseException {
        // a and b hold the real and imaginary parts of each factor at the same index; with fewer
        // than two entries in a the loop never runs and 0+0i is returned.
        Complex result = new Complex(0, 0);
        boolean first = true;
        int i = 0;
        while (i < a.length - 1) {
            Complex r1 = new Complex(a[i], b[i]);
            // The pre-increment advances i so the next pass pairs this factor with its successor,
            // and after the first pass only r2 is multiplied in; parts at indices 0, 1, 2 give
            // z0·z1·z2.
            Complex r2 = new Complex(a[++i], b[i]);
            if (first) {
                result = r1.multiply(r2);
                first = false;
            } else {
                result = result.multiply(r2);
            }

        }
        return result;
    }
}
