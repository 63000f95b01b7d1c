/*
 * Maps each letter a to z by position onto A to Z for display only; the field's stored text keeps
 * what was typed, so getText still returns lower-case letters.
 */
package com.garmelor.customer.util;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows typed letters in upper case (plate, frame and engine numbers).
 */
public class UpperCaseTransformUtil extends ReplacementTransformationMethod {

    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
