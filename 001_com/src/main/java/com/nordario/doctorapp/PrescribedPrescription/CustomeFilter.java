package com.nordario.doctorapp.PrescribedPrescription;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CustomeFilter implements InputFilter {

    Pattern mPattern;

    public CustomeFilter(int digits, int decimals) {
        // With digits=5 and decimals=3, up to 5 integer digits and 3 decimals match, and so do an
        // empty string or a lone ".".
        mPattern = Pattern.compile("[0-9]{0," + digits + "}+((\\.[0-9]{0," + decimals + "})?)||(\\.)?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {

        // This checks the text the field would hold after the new input; a mismatch rejects
        // the incoming characters.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        Matcher matcher = mPattern.matcher(result);
        if (!matcher.matches())
            return "";
        return null;
    }
}
