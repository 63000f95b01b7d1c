/*
 * Checks a string against the mobile pattern, and starts a phone call or opens the dialer with a
 * tel: URI.
 */
package com.garmelor.customer.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;

import java.util.regex.Pattern;

/**
 * Mobile numbers: the check, and calling one.
 */
public final class PhoneUtil {

    /**
     * A mainland mobile number: 11 digits, starting 13 to 19.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private PhoneUtil() {
    }

    public static boolean isMobile(String number) {
        // Null gives false rather than an error; spaces, dashes or a +86 prefix fail the match.
        return number != null && MOBILE.matcher(number).matches();
    }

    /**
     * direct calls the number at once when the app may place calls; otherwise the dialer opens
     * with it.
     */
    public static void callPhone(Context context, String number, boolean direct) {
        // Checked on every call, so ACTION_CALL is chosen only while the permission is granted at
        // that moment; without it, direct still opens the dialer.
        boolean mayCall = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED;
        Intent intent = new Intent(direct && mayCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL,
                Uri.parse("tel:" + number));
        context.startActivity(intent);
    }
}
