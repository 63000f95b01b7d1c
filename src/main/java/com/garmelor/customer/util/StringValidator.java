/*
 * Validates resident ID numbers by form, birth date and, for 18 characters, the check character; a
 * text matching neither form is false, and an 18-character one failing its checks is not tried as
 * 15.
 */
package com.garmelor.customer.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Checks of the numbers people type in.
 */
public final class StringValidator {

    private static final Pattern ID_18 = Pattern.compile("^\\d{17}[\\dXx]$");
    private static final Pattern ID_15 = Pattern.compile("^\\d{15}$");
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    private StringValidator() {
    }

    /**
     * A resident ID number: 18 characters with a real birth date and the right check character,
     * or the older 15 digits with a real birth date.
     */
    public static boolean isLegalId(String id) {
        if (id == null) {
            return false;
        }
        if (ID_18.matcher(id).matches()) {
            int sum = 0;
            // Each of the first 17 digits is multiplied by its weight. A sum of 100, for example,
            // gives 100 % 11 = 1, so the last character must be CHECK_CODES.charAt(1), which is
            // '0'.
            for (int i = 0; i < 17; i++) {
                sum += (id.charAt(i) - '0') * WEIGHTS[i];
            }
            return isDate(id.substring(6, 14), "yyyyMMdd")
                    && Character.toUpperCase(id.charAt(17)) == CHECK_CODES.charAt(sum % 11);
        }
        return ID_15.matcher(id).matches() && isDate(id.substring(6, 12), "yyMMdd");
    }

    private static boolean isDate(String text, String pattern) {
        // A new format is made on each call because SimpleDateFormat instances must not be shared
        // between threads; strict parsing rejects dates such as 0230.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setLenient(false);
        try {
            format.parse(text);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
