/*
 * Small field and string helpers: phone and digit checks, an empty-field warning toast, and
 * masking of a phone number's middle four digits.
 */
package com.garmelor.customer.util;

import android.text.TextUtils;
import android.widget.EditText;

import com.garmelor.basecore.widget.nicetoast.Toasty;

/**
 * Checks and formats of typed text.
 */
public final class TextUtil {

    private TextUtil() {
    }

    public static boolean isPhone(String phone) {
        return PhoneUtil.isMobile(phone);
    }

    public static boolean isDigit(String text) {
        // isDigitsOnly is true for an empty string, hence the emptiness test first.
        return !TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text);
    }

    /**
     * False, with msg shown, when the field holds nothing but blanks.
     */
    public static boolean check(EditText editText, String msg) {
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            Toasty.warning(editText.getContext(), msg);
            return false;
        }
        return true;
    }

    /**
     * 13812345678 -> 138****5678
     */
    public static String hidenPhoneNum(String phone) {
        // Null and anything shorter than 11 come back unchanged; longer text keeps everything from
        // index 7 on.
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
