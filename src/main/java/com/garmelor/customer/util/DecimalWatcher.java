/*
 * Trims the field after every edit: first the integer part if it has too many digits, otherwise
 * the fraction. Removing text calls the watcher again, so a text over both limits is cut in two
 * passes.
 */
package com.garmelor.customer.util;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps a number field to at most the given digits before and after the decimal point; what goes
 * beyond is taken out again.
 */
public class DecimalWatcher implements TextWatcher {

    private int mIntegerDigits;
    private int mDecimalDigits;

    public DecimalWatcher(int integerDigits, int decimalDigits) {
        mIntegerDigits = integerDigits;
        mDecimalDigits = decimalDigits;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        int dot = text.indexOf('.');
        // With no dot, the whole text counts as the integer part.
        int integerLength = dot < 0 ? text.length() : dot;
        if (integerLength > mIntegerDigits) {
            // With limits (3, 2), "1234.5" has integerLength 4, so delete(3, 4) leaves "123.5".
            s.delete(mIntegerDigits, integerLength);
        } else if (dot >= 0 && text.length() - dot - 1 > mDecimalDigits) {
            // With limits (3, 2), "12.345" has its dot at 2 and three decimals, so delete(5, 6)
            // leaves "12.34".
            s.delete(dot + 1 + mDecimalDigits, text.length());
        }
    }
}
