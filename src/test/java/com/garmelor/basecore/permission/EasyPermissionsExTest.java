/*
 * Each test gets a new resumed Activity and uses Robolectric's shadows to set what the system
 * would report: granted permissions and whether a rationale should be shown. It then checks
 * EasyPermissionsEx's answers and actions by reading the last permission request, the latest
 * AlertDialog and the next activity started for result. Request codes differ between calls, so the
 * assertions can tell which call reached the system.
 */
package com.garmelor.basecore.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The branches the location, camera and contacts screens take: granted, asked, asked again with a
 * rationale, refused for good and sent to the settings page.
 */
@RunWith(RobolectricTestRunner.class)
public class EasyPermissionsExTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void granted_hasPermissionsAndIsNotDenied() {
        // Granting every location permission on the application makes both checks come out as
        // granted.
        shadowOf(activity.getApplication()).grantPermissions(Permissions.LOCATION);

        assertTrue(EasyPermissionsEx.hasPermissions(activity, Permissions.LOCATION));
        assertFalse(EasyPermissionsEx.somePermissionPermanentlyDenied(activity, Permissions.LOCATION));
    }

    /**
     * Never asked: the system advises no rationale, yet this must not count as refused for good,
     * or the screens would send the user to settings before ever asking.
     */
    @Test
    public void neverAsked_isNotPermanentlyDenied_andTheRequestGoesStraightToTheSystem() {
        assertFalse(EasyPermissionsEx.hasPermissions(activity, Permissions.CAMERA));
        assertFalse(EasyPermissionsEx.somePermissionPermanentlyDenied(activity, Permissions.CAMERA));

        // The request code and the permissions array reach the system unchanged, with no dialog in
        // between.
        EasyPermissionsEx.requestPermissions(activity, "rationale", 101, Permissions.CAMERA);

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        assertEquals(101, request.requestCode);
        assertArrayEquals(Permissions.CAMERA, request.requestedPermissions);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void deniedOnce_showsTheRationaleFirst_andRequestsOnItsOk() {
        // This first request, code 101, goes straight to the system because no rationale is due
        // yet.
        EasyPermissionsEx.requestPermissions(activity, "rationale", 101, Permissions.LOCATION);
        for (String permission : Permissions.LOCATION) {
            // After an earlier request, a rationale flag of true is how the system reports a
            // refusal that may still be asked again.
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }

        assertFalse(EasyPermissionsEx.somePermissionPermanentlyDenied(activity, Permissions.LOCATION));

        EasyPermissionsEx.requestPermissions(activity, "rationale", 18, Permissions.LOCATION);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        // The second call showed the rationale dialog instead of asking, so the last system
        // request is still the first one, 101.
        assertEquals(101, shadowOf(activity).getLastRequestedPermission().requestCode);

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Only the dialog's OK sends the deferred request, carrying the code 18 given to the
        // second call.
        assertEquals(18, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void refusedForGood_isPermanentlyDenied_andTheSettingsDialogOpensTheAppSettings() {
        EasyPermissionsEx.requestPermissions(activity, "rationale", 101, Permissions.LOCATION);

        // Asked before and no rationale due now: this is the only difference from the never-asked
        // test, and here it counts as refused for good.
        assertTrue(EasyPermissionsEx.somePermissionPermanentlyDenied(activity, Permissions.LOCATION));

        // the system's permission request was started for result too: skip it
        shadowOf(activity).getNextStartedActivityForResult();
        EasyPermissionsEx.goSettings2Permissions(activity, "go to settings", "to settings", 99);
        // The settings page opens only after the dialog's OK is clicked and the looper has run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(99, started.requestCode);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.intent.getAction());
        // The intent opens this app's own details page and carries the request code 99 given to
        // goSettings2Permissions.
        assertEquals("package:" + activity.getPackageName(), started.intent.getDataString());
    }
}
