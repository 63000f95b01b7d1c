/*
 * URL constants, built once when the class loads from Config.Http.BASE_URL plus a fixed path.
 */
package com.garmelor.customer.application;

import com.garmelor.basecore.grobal.Config;

/**
 * App-wide constants.
 */
public final class Constant {

    /**
     * Holds constants only, so no instances.
     */
    private Constant() {
    }

    /**
     * H5 pages, served by the backend at the default base address.
     */
    public static final class H5 {
        /**
         * 征信授权
         */
        public static final String H5_Credit_Auth = Config.Http.BASE_URL + "h5/creditAuth";
    }
}
