package com.nordario.doctorapp.PrescribedPrescription;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Despite the name, this accepts only whole numbers that stay inside the range min to max once the
 * new input is added.
 */
public class DecimalDigitsInputFilter implements InputFilter {

    private int min,max;

    public DecimalDigitsInputFilter(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public DecimalDigitsInputFilter(String min, String max) {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // The new text is added at the end and dstart is ignored, so edits in the middle are
            // checked as if typed at the end.
            int input = Integer.parseInt(dest.toString() + source.toString());
            if (isInRange(min, max, input))
                return null;
        } catch (NumberFormatException nfe) { }
        return "";
    }

    private boolean isInRange(int a, int b, int c) {
        // The bounds can be given in either order; for example (10, 1) still allows 1 to 10
        // inclusive.
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }

}
