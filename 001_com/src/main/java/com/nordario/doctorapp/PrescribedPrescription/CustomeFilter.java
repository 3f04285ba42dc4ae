package com.nordario.doctorapp.PrescribedPrescription;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CustomeFilter implements InputFilter {

    Pattern mPattern;

    public CustomeFilter(int digits, int decimals) {
        // With digits=5 and decimals=3, up to 4 integer digits and 2 decimals match, and so do an
        // empty string or a lone ".".
        mPattern = Pattern.compile("[0-9]{0," + (digits - 1) + "}+((\\.[0-9]{0," + (decimals - 1) + "})?)||(\\.)?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {

        // This checks only the text already in the field, before the new input; a mismatch rejects
        // the incoming characters.
        Matcher matcher = mPattern.matcher(dest);
        if (!matcher.matches())
            return "";
        return null;
    }
}
