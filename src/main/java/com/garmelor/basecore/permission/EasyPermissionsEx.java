/*
 * Static helper around the support library's permission calls that resolves any host to its
 * Activity and uses the Fragment's own methods when the host is a Fragment, so results reach the
 * right callback. executeRequest records each requested permission in private shared preferences
 * before asking, and somePermissionPermanentlyDenied reads that record to tell a permanent refusal
 * apart from a permission never asked, since neither shows a rationale. A host that resolves to no
 * Activity makes every method except hasPermissions return without doing anything.
 */
package com.garmelor.basecore.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permissions: check, request (with a rationale dialog when the system advises one) and,
 * once the user has refused for good, a dialog that leads to the app's settings page.
 * <p>
 * A host is an Activity, a support Fragment or a Context of an Activity; request results come to
 * the host's onRequestPermissionsResult, the settings page's return to its onActivityResult.
 */
public final class EasyPermissionsEx {

    /**
     * Which permissions have been requested before; the system only tells "refused for good" apart
     * from "never asked" for permissions that were asked for.
     */
    private static final String PREFS_NAME = "easy_permissions_ex";

    private EasyPermissionsEx() {
    }

    /**
     * True for an empty list; otherwise false at the first permission that is not granted.
     */
    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when one of the permissions is refused and the system will no longer ask the user for
     * it: it was requested before and the system advises no rationale any more. A permission never
     * requested is not refused for good.
     */
    public static boolean somePermissionPermanentlyDenied(Object host, String... perms) {
        Activity activity = getActivity(host);
        if (activity == null) {
            return false;
        }
        // The same preferences file that executeRequest writes, keyed by permission name with true
        // meaning asked before.
        SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        for (String perm : perms) {
            // All three must hold for one permission: not granted, asked before, and no rationale
            // advised. E.g. CAMERA refused once while the system still advises a rationale gives
            // false, and refused after that advice has gone gives true.
            if (ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED
                    && prefs.getBoolean(perm, false)
                    && !shouldShowRationale(host, activity, perm)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks the system for the permissions; when the system advises a rationale for one of them,
     * the rationale is shown first and the request follows its OK.
     */
    public static void requestPermissions(final Object host, String rationale, final int requestCode, final String... perms) {
        final Activity activity = getActivity(host);
        if (activity == null) {
            return;
        }
        boolean showRationale = false;
        // Every permission is checked, and a single one advising a rationale is enough to show the
        // dialog for the whole request.
        for (String perm : perms) {
            showRationale |= shouldShowRationale(host, activity, perm);
        }
        if (!showRationale) {
            executeRequest(host, activity, requestCode, perms);
            return;
        }
        // Cancelling or dismissing the dialog sends no request, so the host's
        // onRequestPermissionsResult is not called in that case.
        new AlertDialog.Builder(activity)
                .setMessage(rationale)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executeRequest(host, activity, requestCode, perms);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Explains why the permission is needed and offers the app's settings page on the button.
     */
    public static void goSettings2Permissions(final Object host, String rationale, String buttonText, final int requestCode) {
        final Activity activity = getActivity(host);
        if (activity == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(rationale)
                .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system details page for this app's package; returning from it
                        // reaches the host's onActivityResult with requestCode, where the
                        // permissions can be checked again.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        // A Fragment host starts the page itself, so the result comes back to that
                        // Fragment.
                        if (host instanceof Fragment) {
                            ((Fragment) host).startActivityForResult(intent, requestCode);
                        } else {
                            activity.startActivityForResult(intent, requestCode);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private static void executeRequest(Object host, Activity activity, int requestCode, String... perms) {
        // Marked as asked before the request is made, with apply writing in the background; a
        // permission stays marked from then on.
        SharedPreferences.Editor editor = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        for (String perm : perms) {
            editor.putBoolean(perm, true);
        }
        editor.apply();
        if (host instanceof Fragment) {
            ((Fragment) host).requestPermissions(perms, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, perms, requestCode);
        }
    }

    private static boolean shouldShowRationale(Object host, Activity activity, String perm) {
        if (host instanceof Fragment) {
            return ((Fragment) host).shouldShowRequestPermissionRationale(perm);
        }
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
    }

    /**
     * A Fragment gives its attached activity; any other object is unwrapped through
     * ContextWrapper.getBaseContext until an Activity appears. E.g. a ContextThemeWrapper around
     * an activity yields that activity, while the application context or a host that is no Context
     * yields null.
     */
    private static Activity getActivity(Object host) {
        if (host instanceof Fragment) {
            return ((Fragment) host).getActivity();
        }
        Object context = host;
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
