package com.nordario.doctorapp.PrescribedPrescription;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Despite the name, this accepts only whole numbers that stay inside the range min to max once the
 * new input is placed, or that can still grow into that range as more digits are typed.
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
            // The new text replaces dstart to dend, so edits in the middle are checked where typed.
            String text = dest.toString();
            int input = Integer.parseInt(text.substring(0, dstart)
                    + source.subSequence(start, end).toString() + text.substring(dend));
            if (isInRange(min, max, input) || canReachRange(min, max, input))
                return null;
        } catch (NumberFormatException nfe) { }
        return "";
    }

    private boolean isInRange(int a, int b, int c) {
        // The bounds can be given in either order; for example (10, 1) still allows 1 to 10
        // inclusive.
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }

    private boolean canReachRange(int a, int b, int c) {
        long lo = Math.min(a, b), hi = Math.max(a, b);
        if (c <= 0) return false;
        for (long low = c, high = c; low <= hi; low = low * 10, high = high * 10 + 9) {
            if (high >= lo) return true;
        }
        return false;
    }

}
