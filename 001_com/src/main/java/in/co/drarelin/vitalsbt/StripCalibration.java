/*
 * Holds one strip type's display and range settings together with three sets of four cubic
 * coefficients, and turns an uncalibrated reading plus a temperature into a calibrated value. The
 * constructor copies the first four entries of each coefficient array into its own arrays. The
 * getters return the settings unchanged, and computeCalibration combines the three cubics into one
 * result.
 */
package in.co.drarelin.vitalsbt;

final class StripCalibration {

    private VitalsBTClient.GLUCHOBIN_STRIP_TYPE stripType;
    private String label;
    private byte unitCode;
    private int minValue;
    private int maxValue;
    private int defaultValue;
    private int decimals;
    private int lowLimit;
    private int highLimit;
    private int timeout;
    /**
     * Coefficients of the cubic in the uncalibrated value, with index 0 for the cube term down to
     * index 3 for the constant.
     */
    private double[] coeffA;
    /**
     * Same ordering as coeffA, for the cubic in the shifted temperature that multiplies the raw
     * term.
     */
    private double[] coeffB;
    /**
     * Same ordering as coeffA, for the cubic in the shifted temperature that is added after
     * scaling.
     */
    private double[] coeffC;

    public final VitalsBTClient.GLUCHOBIN_STRIP_TYPE getStripType() {
        return stripType;
    }

    /**
     * Maps each of the three strip types to a fixed code byte; any other value, including a null
     * stripType, gives 0.
     */
    public final byte getStripCode() {
        if (stripType == VitalsBTClient.GLUCHOBIN_STRIP_TYPE.GLUCOSE) {
            return (byte) 71;
        }
        if (stripType == VitalsBTClient.GLUCHOBIN_STRIP_TYPE.CHOLESTROL) {
            return (byte) 67;
        }
        if (stripType == VitalsBTClient.GLUCHOBIN_STRIP_TYPE.HEAMOGLOBIN) {
            return (byte) 72;
        }
        return (byte) 0;
    }

    public final String getLabel() {
        return label;
    }

    public final byte getUnitCode() {
        return unitCode;
    }

    public final int getMinValue() {
        return minValue;
    }

    public final int getMaxValue() {
        return maxValue;
    }

    public final int getDefaultValue() {
        return defaultValue;
    }

    public final int getDecimals() {
        return decimals;
    }

    public final int getLowLimit() {
        return lowLimit;
    }

    public final int getHighLimit() {
        return highLimit;
    }

    public final int getTimeout() {
        return timeout;
    }

    /**
     * a, b and c must each hold at least four entries, else ArrayIndexOutOfBoundsException is
     * thrown; entries past index 3 are ignored. Values are copied into arrays this object owns, so
     * later changes to the caller's arrays do not reach it.
     */
    public StripCalibration(VitalsBTClient.GLUCHOBIN_STRIP_TYPE gluchobin_strip_type, String label, byte unit, int minimum, int maximum, int defaultVal, int decimals, int low, int high, int timeout, double[] a, double[] b, double[] c) {
        int i;
        coeffA = new double[4];
        coeffB = new double[4];
        coeffC = new double[4];
        stripType = gluchobin_strip_type;
        this.label = label;
        unitCode = unit;
        minValue = minimum;
        maxValue = maximum;
        defaultValue = defaultVal;
        this.decimals = decimals;
        lowLimit = low;
        highLimit = high;
        this.timeout = timeout;
        i = 0;
        while (i < coeffA.length) {
            coeffC[i] = 0.0;
            coeffB[i] = 0.0;
            coeffA[i] = 0.0;
            if (i < 4) {
                coeffA[i] = a[i];
            }
            if (i < 4) {
                coeffB[i] = b[i];
            }
            if (i < 4) {
                coeffC[i] = c[i];
            }
            coeffA[i] = a[i];
            coeffB[i] = b[i];
            coeffC[i] = c[i];
            i++;
        }
    }

    // Cubic in the raw value, scaled and offset by cubics in the shifted temperature
    public final double computeCalibration(double uncalibratedValue, double temperature) {
        // The shift by 2 changes only the local copy, and both temperature cubics use the shifted
        // value.
        temperature += 2.0d;
        double raw = (coeffA[0] * (uncalibratedValue * uncalibratedValue * uncalibratedValue)) + (coeffA[1] * (uncalibratedValue * uncalibratedValue)) + (coeffA[2] * uncalibratedValue) + coeffA[3];
        double slope = (this.coeffB[0] * (temperature * temperature * temperature)) + (this.coeffB[1] * (temperature * temperature)) + (this.coeffB[2] * temperature) + this.coeffB[3];
        double offset = (this.coeffC[0] * (temperature * temperature * temperature)) + (this.coeffC[1] * (temperature * temperature)) + (this.coeffC[2] * temperature) + this.coeffC[3];
        // Worked example: a = {0,0,1,0}, b = {0,0,0,1}, c = {0,0,1,0}, value 100, temperature 25
        // give t = 27, raw = 100, slope = 1, offset = 27, result 127. If the slope is exactly 0,
        // raw is returned alone and the offset is dropped as well.
        return slope != 0.0d ? raw * slope + offset : raw;
    }
}
