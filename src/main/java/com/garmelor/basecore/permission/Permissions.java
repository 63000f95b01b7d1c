/*
 * Constant arrays of Android permission names, grouped so that a screen can pass a whole group to
 * one runtime request. CAMERA and LOCATION serve single features, while REQUEST_PERMISSIONS also
 * repeats both location entries.
 */
package com.garmelor.basecore.permission;

import android.Manifest;

/**
 * The permission groups the screens ask for together.
 */
public final class Permissions {

    private Permissions() {
    }

    public static final String[] CAMERA = {Manifest.permission.CAMERA};

    /**
     * Fine and coarse location are listed together, so a request for this group asks for both.
     */
    public static final String[] LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Asked for once the main screen opens: storage, phone state and location.
     */
    public static final String[] REQUEST_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
}
